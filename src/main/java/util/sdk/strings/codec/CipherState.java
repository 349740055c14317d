package util.sdk.strings.codec;

public final class CipherState {
    public static int first;
    public static int firstCol;
    public static int firstRow;
    public static int index;
    public static final Object lock = new Object();
    public static int second;
    public static int secondCol;
    public static int secondRow;
}
