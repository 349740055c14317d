package util.sdk.support.strings;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class BlockCipher {
    public static int index;
    public static final Object lock = new Object();

    private BlockCipher() {
    }
}
