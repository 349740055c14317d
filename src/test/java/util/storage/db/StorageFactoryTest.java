package util.storage.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.app.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class StorageFactoryTest {
    @Test
    public void recordsAreStoredReadAndRemoved() throws Exception {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        RecordStore store = StorageFactory.getStore();
        StorageRecord record = new StorageRecord("cards.db", null, null);
        store.create(record);
        ContentValues values = new ContentValues();
        values.put("id", "card-1");
        values.put("data", new byte[] {1, 2, 3});
        store.insert(record, "tokens", values);

        Map<String, byte[]> rows = store.readAll(record, "tokens");
        assertArrayEquals(new byte[] {1, 2, 3}, rows.get("card-1"));
        assertTrue(store.remove(record, "tokens"));
        assertFalse(store.exists(record, "tokens"));

        // the map gives "data" before "token": the key column is still the token, and an update replaces its row
        ContentValues byToken = new ContentValues();
        byToken.put("token", "card-2");
        byToken.put("data", new byte[] {4});
        store.insert(record, "cards", byToken);
        byToken.put("data", new byte[] {5});
        store.update(record, "cards", byToken);
        rows = store.readAll(record, "cards");
        assertEquals(1, rows.size());
        assertArrayEquals(new byte[] {5}, rows.get("card-2"));
        store.delete(record);
    }

    @Test(expected = StorageException.class)
    public void deletingAnUnknownDatabaseFails() throws Exception {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        StorageFactory.getStore().delete(new StorageRecord("none.db", null, null));
    }
}
