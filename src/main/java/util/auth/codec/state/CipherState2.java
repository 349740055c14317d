package util.auth.codec.state;

public final class CipherState2 {
    public static int index;
    public static int left;
    public static final Object lock = new Object();
    public static int right;

    public static void mixKeys(int[] keys) {
    }

    public static int round(int value) {
        return value;
    }
}
