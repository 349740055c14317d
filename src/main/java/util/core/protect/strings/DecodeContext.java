package util.core.protect.strings;

public final class DecodeContext {
    public static int count;
    public static int current;
    public static final Object lock = new Object();
    public static int position;
    public static int previous;
}
