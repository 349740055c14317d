package util.crypto.text.cipher;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class CipherState2 {
    public static final Object LOCK = new Object();
    public static int index;
    public static int left;
    public static int right;
    public static void mix(int[] keys) {
    }
    public static int round(int value) {
        return value;
    }

    private CipherState2() {
    }
}
