package util.keyvault.session;

import util.keyvault.core.memory.ByteArrays;

final class ByteWiper {
    private byte[] keyB;
    private byte[] keyA;
    private long nonce;

    void wipe() {
        ByteArrays.wipe(keyA, keyB);
        nonce = 0L;
    }
}
