package util.keyvault.session;

import util.codec.ByteUtils;

final class ByteWiper {
    private byte[] keyB;
    private byte[] keyA;
    private long nonce;

    void wipe() {
        ByteUtils.wipe(keyA, keyB);
        nonce = 0L;
    }
}
