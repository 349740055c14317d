package util.sdk.support.text;

public final class DecodeState3 {
    public static final Object LOCK = new Object();
    public static int position;
}
