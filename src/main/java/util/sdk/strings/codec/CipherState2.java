package util.sdk.strings.codec;

public final class CipherState2 {
    public static int index;
    public static int left;
    public static final Object lock = new Object();
    public static int right;

    public static int feistel(int value) {
        return value;
    }

    public static void reverse(int[] keys) {
    }
}
