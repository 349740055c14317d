package util.core.text.decode;

public final class DecodeState2 {
    public static int index;
    public static int length;
    public static final Object lock = new Object();
}
