package util.core.text.cipher;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class DecodeContext {
    public static int count;
    public static int current;
    public static int index;
    public static final Object lock = new Object();
    public static int previous;

    private DecodeContext() {
    }
}
