package util.core.strings.cipher;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class CipherState {
    public static final Object LOCK = new Object();
    public static int col1;
    public static int col2;
    public static int first;
    public static int index;
    public static int row1;
    public static int row2;
    public static int second;

    private CipherState() {
    }
}
