package util.billing.text.decode;

public final class ShiftDecodeState {
    public static int index;
    public static final Object lock = new Object();
}
