package util.codec.cipher.state;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class CipherState3 {
    public static final Object LOCK = new Object();
    public static int position;
    public static char lastValue;

    private CipherState3() {
    }
}
