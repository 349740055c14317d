package util.sdk.crypto.cipher;

public final class BlockCipher {
    public static final Object lock = new Object();
    public static int position;
}
