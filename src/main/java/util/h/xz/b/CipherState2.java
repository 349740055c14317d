package util.h.xz.b;

// String-decoder state holder: only the static fields, lock and round functions its decoder uses.
public final class CipherState2 {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    public static void expandKey(int[] keys) {
    }

    public static int mix(int value) {
        return value;
    }

    private CipherState2() {
    }
}
