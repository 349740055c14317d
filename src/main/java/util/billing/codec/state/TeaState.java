package util.billing.codec.state;

public final class TeaState {
    public static int index;
    public static final Object lock = new Object();
}
