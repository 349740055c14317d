package util.sdk.crypto.cipher;

public final class CipherState2 {
    public static int left;
    public static final Object lock = new Object();
    public static int position;
    public static int right;

    public static void reverseKeys(int[] keys) {
    }

    public static int round(int value) {
        return value;
    }
}
