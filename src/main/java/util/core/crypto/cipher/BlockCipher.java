package util.core.crypto.cipher;

public final class BlockCipher {
    public static int index;
    public static final Object lock = new Object();
}
