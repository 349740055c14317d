package util.core.text.decode;

public final class CharDecodeState {
    public static int index;
    public static int position;
    public static final Object lock = new Object();
}
