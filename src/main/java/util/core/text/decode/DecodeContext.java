package util.core.text.decode;

public final class DecodeContext {
    public static int counter;
    public static int current;
    public static int index;
    public static final Object lock = new Object();
    public static int pointer;
    public static int position;
    public static int previous;
    public static int step;
}
