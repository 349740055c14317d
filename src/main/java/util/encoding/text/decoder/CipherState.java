package util.encoding.text.decoder;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class CipherState {
    public static int first;
    public static int firstColumn;
    public static int firstRow;
    public static final Object lock = new Object();
    public static int position;
    public static int second;
    public static int secondColumn;
    public static int secondRow;

    private CipherState() {
    }
}
