package util.gateway.codec.state;

public final class DecodeState3 {
    public static int index;
    public static final Object lock = new Object();
}
