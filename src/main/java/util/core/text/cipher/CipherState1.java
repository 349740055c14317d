package util.core.text.cipher;

public final class CipherState1 {
    public static int current;
    public static int index;
    public static final Object lock = new Object();
    public static int rotation;
}
