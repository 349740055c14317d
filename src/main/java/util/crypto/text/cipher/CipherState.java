package util.crypto.text.cipher;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class CipherState {
    public static int charA;
    public static int charB;
    public static int colA;
    public static int colB;
    public static final Object lock = new Object();
    public static int pos;
    public static int rowA;
    public static int rowB;

    private CipherState() {
    }
}
