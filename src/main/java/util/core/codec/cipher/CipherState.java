package util.core.codec.cipher;

public final class CipherState {
    public static int first;
    public static int firstColumn;
    public static int firstRow;
    public static int index;
    public static final Object lock = new Object();
    public static int second;
    public static int secondColumn;
    public static int secondRow;
}
