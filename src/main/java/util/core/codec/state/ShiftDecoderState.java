package util.core.codec.state;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class ShiftDecoderState {
    public static int current;
    public static int index;
    public static final Object lock = new Object();
    public static int rotation;

    private ShiftDecoderState() {
    }
}
