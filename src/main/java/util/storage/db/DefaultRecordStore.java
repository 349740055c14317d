package util.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.app.AppContextHolder;

/**
 * The SQLite record store: one database file per record name, tables of rows whose first column is the
 * key and whose second holds the bytes.
 */
final class DefaultRecordStore implements RecordStore {

    private SQLiteDatabase open(StorageRecord record) throws StorageException {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null || record == null || record.getName() == null) {
            throw new StorageException("no context or record");
        }
        try {
            return context.openOrCreateDatabase(record.getName(), Context.MODE_PRIVATE, null);
        } catch (SQLiteException e) {
            throw new StorageException(e.getMessage());
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    @Override
    public void create(StorageRecord record) throws StorageException {
        open(record).close();
    }

    @Override
    public boolean exists(StorageRecord record, String name) throws StorageException {
        SQLiteDatabase db = open(record);
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[] {name})) {
            return c.moveToFirst();
        } finally {
            db.close();
        }
    }

    private static void ensureTable(SQLiteDatabase db, String table, ContentValues values) {
        StringBuilder columns = new StringBuilder();
        boolean first = true;
        // The key column comes first whatever the map's order: the bytes go after it.
        List<String> keys = new ArrayList<>(values.keySet());
        Collections.sort(keys, (a, b) -> Boolean.compare(values.get(a) instanceof byte[], values.get(b) instanceof byte[]));
        for (String key : keys) {
            columns.append(first ? "" : ", ").append(quote(key)).append(first ? " PRIMARY KEY" : "");
            first = false;
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + columns + ")");
    }

    @Override
    public void insert(StorageRecord record, String table, ContentValues values) throws StorageException {
        SQLiteDatabase db = open(record);
        try {
            ensureTable(db, table, values);
            if (db.insert(quote(table), null, values) == -1) {
                throw new StorageException("insert failed");
            }
        } finally {
            db.close();
        }
    }

    @Override
    public void update(StorageRecord record, String table, ContentValues values) throws StorageException {
        SQLiteDatabase db = open(record);
        try {
            ensureTable(db, table, values);
            if (db.insertWithOnConflict(quote(table), null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                throw new StorageException("update failed");
            }
        } finally {
            db.close();
        }
    }

    @Override
    public boolean remove(StorageRecord record, String table) throws StorageException {
        boolean present = exists(record, table);
        SQLiteDatabase db = open(record);
        try {
            db.execSQL("DROP TABLE IF EXISTS " + quote(table));
        } finally {
            db.close();
        }
        return present;
    }

    @Override
    public void delete(StorageRecord record) throws StorageException {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null || !context.deleteDatabase(record.getName())) {
            throw new StorageException("delete failed");
        }
    }

    @Override
    public Map<String, byte[]> readAll(StorageRecord record, String table) throws StorageException {
        Map<String, byte[]> rows = new HashMap<>();
        if (!exists(record, table)) {
            return rows;
        }
        SQLiteDatabase db = open(record);
        try (Cursor c = db.query(quote(table), null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                rows.put(c.getString(0), c.getType(1) == Cursor.FIELD_TYPE_BLOB ? c.getBlob(1)
                        : c.getString(1) == null ? null : c.getString(1).getBytes());
            }
        } finally {
            db.close();
        }
        return rows;
    }
}
