package util.core.text.state;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class BitDecodeState {
    public static int index;
    public static final Object lock = new Object();

    private BitDecodeState() {
    }
}
