package util.core.text.decode;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class DecodeState3 {
    public static int index;
    public static final Object lock = new Object();

    private DecodeState3() {
    }
}
