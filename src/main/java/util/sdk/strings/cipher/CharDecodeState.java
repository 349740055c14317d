package util.sdk.strings.cipher;

public final class CharDecodeState {
    public static final Object lock = new Object();
    public static int index;
}
