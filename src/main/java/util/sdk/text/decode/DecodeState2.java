package util.sdk.text.decode;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class DecodeState2 {
    public static int length;
    public static int pos;
    public static final Object sync = new Object();

    private DecodeState2() {
    }
}
