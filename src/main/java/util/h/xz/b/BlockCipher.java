package util.h.xz.b;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class BlockCipher {
    public static final Object lock = new Object();
    public static int position;

    private BlockCipher() {
    }
}
