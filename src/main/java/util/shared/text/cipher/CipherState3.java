package util.shared.text.cipher;

// String-decoder state holder: only the static fields and lock its decoder uses.
public final class CipherState3 {
    public static final Object lock = new Object();
    public static int index;
    public static char lastChar;

    private CipherState3() {
    }
}
