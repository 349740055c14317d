package util.crypto.text.decode;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class DecodeState3 {
    public static final Object lock = new Object();
    public static int position;

    private DecodeState3() {
    }
}
