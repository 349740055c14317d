package util.core.text.decode;

public final class BlockCipherState {
    public static int index;
    public static int left;
    public static final Object lock = new Object();
    public static int right;

    public static void expandKey(int[] keys) {
    }

    public static int round(int value) {
        return value;
    }
}
