/*
 * Keeps copies of five key arrays. register wraps the second, third and fourth keys with
 * KeyWrapper. It then hands the master key from Settings, the wrapped fourth key and a label map
 * to the KeyManager store. The first and fifth keys go into the map unwrapped. register wipes
 * every array in its finally block, whether or not the store call succeeds. Call getDigest, getKey
 * and isReady before register, because afterwards they only see wiped arrays.
 */
package util.keyvault.session;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import util.keyvault.core.arrays.ArrayCopier;
import util.keyvault.core.config.SettingKey;
import util.keyvault.core.config.Settings;
import util.crypto.keys.CryptoException;
import util.keyvault.core.keys.KeyLabels;
import util.crypto.keys.KeyManager;
import util.arrays.ByteArrays;
import util.crypto.wrap.KeyFormatException;
import util.keyvault.core.wrap.KeyWrapper;

final class SealedBundle {
    private static final String logTag = "util.h.xy.cl.mb";

    private final byte[] keyOne;
    private final byte[] keyTwo;
    private final byte[] keyThree;
    private final byte[] keyFour;
    private final byte[] keyFive;

    public SealedBundle(byte[] kOne, byte[] kTwo, byte[] kThree, byte[] kFour, byte[] kFive) {
        // The copies keep register from wiping the caller's arrays. A null argument throws
        // NullPointerException on .length.
        keyOne = ArrayCopier.copyOfLength(kOne, kOne.length);
        keyTwo = ArrayCopier.copyOfLength(kTwo, kTwo.length);
        keyThree = ArrayCopier.copyOfLength(kThree, kThree.length);
        keyFour = ArrayCopier.copyOfLength(kFour, kFour.length);
        keyFive = ArrayCopier.copyOfLength(kFive, kFive.length);
    }

    public byte[] getDigest() {
        return ArrayCopier.copyOfLength(keyTwo, keyTwo.length);
    }

    // Wraps three of the keys with an all-zero IV, stores them under the master key
    // and wipes every key held by this bundle afterwards.
    public void register(byte[] wrapKey) throws KeyFormatException, UnsupportedEncodingException, CryptoException {
        byte[] iv = null;
        byte[] keyTwoWrapped = null, keyThreeWrapped = null, keyFourWrapped = null;

        try {
            // One 16-byte array serves as the IV for all three wrap calls.
            iv = new byte[16];

            keyTwoWrapped    = KeyWrapper.wrap(wrapKey, iv, keyTwo);
            keyThreeWrapped  = KeyWrapper.wrap(wrapKey, iv, keyThree);
            keyFourWrapped   = KeyWrapper.wrap(wrapKey, iv, keyFour);

            HashMap regMap = new HashMap<>();
            regMap.put(KeyLabels.Label.KEY_ONE,   keyOne);
            regMap.put(KeyLabels.Label.KEY_TWO,   keyTwoWrapped);
            regMap.put(KeyLabels.Label.KEY_THREE, keyThreeWrapped);
            // The KEY_FOUR label holds keyFive, not keyFour.
            regMap.put(KeyLabels.Label.KEY_FOUR,  keyFive);

            byte[] masterKey = Settings.instance().get(SettingKey.MASTER_KEY);
            KeyManager.getStore().put(masterKey, keyFourWrapped, regMap);
        } finally {
            // keyOne and keyFive are the same arrays placed in the map, so they are wiped here
            // too. The store has to use or copy them during put.
            ByteArrays.wipe(keyTwo, keyThree, keyFour, keyFive, keyOne,
                    iv, keyTwoWrapped, keyFourWrapped, keyThreeWrapped);
        }
    }

    public byte[] getKey() {
        return ArrayCopier.copyOfLength(keyOne, keyOne.length);
    }

    public boolean isReady() {
        // Returns true only when none of the five keys is empty according to ByteArrays.isEmpty.
        return !ByteArrays.isEmpty(keyTwo)   && !ByteArrays.isEmpty(keyThree) &&
               !ByteArrays.isEmpty(keyFour)  && !ByteArrays.isEmpty(keyFive) &&
               !ByteArrays.isEmpty(keyOne);
    }
}
