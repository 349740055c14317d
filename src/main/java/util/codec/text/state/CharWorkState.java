package util.codec.text.state;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class CharWorkState {
    public static int current;
    public static int index;
    public static final Object lock = new Object();
    public static int shift;

    private CharWorkState() {
    }
}
