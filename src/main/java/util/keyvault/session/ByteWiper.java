/*
 * Clears two held key arrays through ByteArrays.wipe and zeroes the nonce.
 */
package util.keyvault.session;

import util.arrays.ByteArrays;

final class ByteWiper {
    private byte[] keyB;
    private byte[] keyA;
    private long nonce;

    void wipe() {
        ByteArrays.wipe(keyA, keyB);
        nonce = 0L;
    }
}
