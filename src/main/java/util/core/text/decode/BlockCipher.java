package util.core.text.decode;

public final class BlockCipher {
    public static int count;
    public static int current;
    public static int index;
    public static final Object lock = new Object();
    public static int previous;
}
