package util.gateway.codec.state;

public final class CharDecodeState {
    public static int index;
    public static final Object lock = new Object();
}
