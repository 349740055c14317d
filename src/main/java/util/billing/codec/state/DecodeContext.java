package util.billing.codec.state;

public final class DecodeContext {
    public static int count;
    public static int current;
    public static int index;
    public static final Object lock = new Object();
    public static int previous;
}
