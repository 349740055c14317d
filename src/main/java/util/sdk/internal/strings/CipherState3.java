package util.sdk.internal.strings;

public final class CipherState3 {
    public static int index;
    public static char lastChar;
    public static final Object lock = new Object();
}
