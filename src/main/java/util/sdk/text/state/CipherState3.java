package util.sdk.text.state;

public final class CipherState3 {
    public static int index;
    public static int lastValue;
    public static final Object lock = new Object();
}
