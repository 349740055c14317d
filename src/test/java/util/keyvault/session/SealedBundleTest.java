package util.keyvault.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import util.crypto.wrap.KeyFormatException;
import util.keyvault.core.api.ApiException;
import util.keyvault.core.api.ErrorType;
import util.keyvault.core.config.SettingKey;
import util.keyvault.core.config.Settings;

public class SealedBundleTest {

    private static SealedBundle bundle() {
        return new SealedBundle(filled(5), filled(1), filled(2), filled(3), filled(4));
    }

    private static byte[] filled(int value) {
        byte[] key = new byte[16];
        java.util.Arrays.fill(key, (byte) value);
        return key;
    }

    @Test
    public void registerWrapsAndStoresTheKeysThenWipesThem() throws Exception {
        Settings.instance().set(SettingKey.MASTER_KEY, filled(9));
        SealedBundle bundle = bundle();
        assertTrue(bundle.isReady());
        bundle.register(filled(7));
        assertArrayEquals(new byte[16], bundle.getDigest());
        assertArrayEquals(new byte[16], bundle.getKey());
    }

    @Test
    public void aWrapKeyOfTheWrongSizeIsRefused() {
        Settings.instance().set(SettingKey.MASTER_KEY, filled(9));
        assertThrows(KeyFormatException.class, () -> bundle().register(new byte[5]));
    }

    @Test
    public void aServiceAddressWithoutHostIsRefused() {
        ApiException error = assertThrows(ApiException.class, () -> new Envelope("mailto:x").validateUri());
        assertEquals(ErrorType.INVALID_URI, error.getType());
    }
}
