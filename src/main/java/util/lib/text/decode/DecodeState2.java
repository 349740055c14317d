package util.lib.text.decode;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class DecodeState2 {
    public static int length;
    public static final Object lock = new Object();
    public static int position;

    private DecodeState2() {
    }
}
