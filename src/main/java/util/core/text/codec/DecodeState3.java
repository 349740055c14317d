package util.core.text.codec;

public final class DecodeState3 {
    public static final Object LOCK = new Object();
    public static int index;
}
