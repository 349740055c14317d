package util.billing.codec.state;

public final class LcgState {
    public static int index;
    public static final Object lock = new Object();
    public static char value;
}
