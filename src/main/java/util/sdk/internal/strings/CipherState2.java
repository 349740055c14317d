package util.sdk.internal.strings;

public final class CipherState2 {
    public static int index;
    public static int left;
    public static final Object lock = new Object();
    public static int right;

    public static int mix(int value) {
        return value;
    }

    public static void mixKeys(int[] keys) {
    }
}
