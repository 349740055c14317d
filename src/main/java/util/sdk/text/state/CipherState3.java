package util.sdk.text.state;

public final class CipherState3 {
    public static int index;
    public static char lastValue;
    public static final Object lock = new Object();
}
