package util.crypto.support.text;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class DecodeState {
    public static final Object lock = new Object();
    public static int position;

    private DecodeState() {
    }
}
