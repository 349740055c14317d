package util.secure.text.decoding;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class StringDecodeState {
    public static final Object lock = new Object();
    public static int position;

    private StringDecodeState() {
    }
}
