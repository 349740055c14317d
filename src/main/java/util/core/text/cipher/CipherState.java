package util.core.text.cipher;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class CipherState {
    public static int c1;
    public static int c2;
    public static int col1;
    public static int col2;
    public static int first;
    public static int firstColumn;
    public static int firstRow;
    public static int index;
    public static final Object lock = new Object();
    public static int pos;
    public static int row1;
    public static int row2;
    public static int second;
    public static int secondColumn;
    public static int secondRow;

    private CipherState() {
    }
}
