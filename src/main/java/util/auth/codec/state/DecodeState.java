package util.auth.codec.state;

public final class DecodeState {
    public static int index;
    public static int key;
    public static final Object lock = new Object();
}
