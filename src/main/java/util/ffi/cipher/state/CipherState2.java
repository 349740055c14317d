package util.ffi.cipher.state;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class CipherState2 {
    public static final Object LOCK = new Object();
    public static int left;
    public static int position;
    public static int right;
    public static void mix(int[] keys) {
    }
    public static int rotate(int value) {
        return value;
    }

    private CipherState2() {
    }
}
