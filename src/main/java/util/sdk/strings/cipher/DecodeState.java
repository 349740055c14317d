package util.sdk.strings.cipher;

public final class DecodeState {
    public static int key;
    public static final Object lock = new Object();
    public static int position;
}
