package util.core.text.codec;

public final class CipherState2 {
    public static final Object LOCK = new Object();
    public static int index;
    public static int left;
    public static int right;

    public static int mix(int value) {
        return value;
    }

    public static void permute(int[] keys) {
    }
}
