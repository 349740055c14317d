package util.internal.crypto.core;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class CipherCore {
    public static int index;
    public static int lValue;
    public static final Object lock = new Object();
    public static int rValue;
    public static void permuteKeys(int[] keys) {
    }
    public static int fFunction(int value) {
        return value;
    }

    private CipherCore() {
    }
}
