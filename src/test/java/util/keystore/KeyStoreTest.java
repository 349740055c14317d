package util.keystore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import util.crypto.keys.CryptoException;

public class KeyStoreTest {

    @Test
    public void entriesAreStoredReadAndRemoved() throws Exception {
        KeyStore store = KeyStoreProvider.getInstance();
        byte[] secret = {1, 2, 3};
        store.setEntry("card-key", secret);
        secret[0] = 9;
        assertArrayEquals(new byte[] {1, 2, 3}, store.getEntry("card-key"));
        assertTrue(store.verifyPassword("pin".toCharArray(), "pin".toCharArray()));
        assertFalse(store.verifyPassword("pin".toCharArray(), "pun".toCharArray()));
        store.removeEntry("card-key");
        assertFalse(store.containsEntry("card-key"));
    }

    @Test
    public void anEmptyAliasIsRefused() {
        CryptoException error = assertThrows(CryptoException.class,
                () -> KeyStoreProvider.getInstance().setEntry("", new byte[] {1}));
        assertEquals("alias is empty", error.getMessage());
    }
}
