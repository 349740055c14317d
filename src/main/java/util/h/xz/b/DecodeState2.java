package util.h.xz.b;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class DecodeState2 {
    public static int index;
    public static int length;
    public static final Object lock = new Object();

    private DecodeState2() {
    }
}
