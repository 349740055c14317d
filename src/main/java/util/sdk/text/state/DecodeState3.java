package util.sdk.text.state;

public final class DecodeState3 {
    public static final Object lock = new Object();
    public static int position;
}
