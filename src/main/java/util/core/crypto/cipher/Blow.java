package util.core.crypto.cipher;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class Blow {
    public static int index;
    public static final Object lock = new Object();

    private Blow() {
    }
}
