package util.core.text.state;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class KeyDecodeState {
    public static int index;
    public static int key;
    public static final Object lock = new Object();

    private KeyDecodeState() {
    }
}
