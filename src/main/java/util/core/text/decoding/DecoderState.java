package util.core.text.decoding;

// String-decoder state holder: only the static fields and lock its decoder uses.
public final class DecoderState {
    public static final Object lock = new Object();
    public static int index;
    public static char current;
    public static int rotation;

    private DecoderState() {
    }
}
