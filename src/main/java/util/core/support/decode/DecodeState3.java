package util.core.support.decode;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class DecodeState3 {
    public static final Object LOCK = new Object();
    public static int index;

    private DecodeState3() {
    }
}
