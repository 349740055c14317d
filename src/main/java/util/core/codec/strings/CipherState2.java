package util.core.codec.strings;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class CipherState2 {
    public static int index;
    public static int left;
    public static final Object lock = new Object();
    public static int right;

    public static void schedule(int[] keys) {
    }

    public static int round(int value) {
        return value;
    }

    private CipherState2() {
    }
}
