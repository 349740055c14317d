package util.billing.codec.state;

public final class ShiftState {
    public static int current;
    public static int index;
    public static final Object lock = new Object();
    public static int rotation;
}
