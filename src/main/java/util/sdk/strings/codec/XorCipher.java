package util.sdk.strings.codec;

public final class XorCipher {
    public static int index;
    public static int key;
    public static final Object lock = new Object();
}
