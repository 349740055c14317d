package util.sdk.text.state;

public final class CipherState {
    public static int index;
    public static final Object lock = new Object();
}
