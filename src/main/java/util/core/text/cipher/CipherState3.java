package util.core.text.cipher;

public final class CipherState3 {
    public static char current;
    public static int index;
    public static final Object lock = new Object();
}
