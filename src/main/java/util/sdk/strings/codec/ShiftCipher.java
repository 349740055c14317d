package util.sdk.strings.codec;

public final class ShiftCipher {
    public static int current;
    public static int index;
    public static final Object lock = new Object();
    public static int rotation;
}
