package util.guard.strings.cipher;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class StringCipher {
    public static final Object lock = new Object();
    public static int index;
    public static int offset;

    public static char[] prepare(long seed, char[] chars, int offset) {
        return chars;
    }

    private StringCipher() {
    }
}
