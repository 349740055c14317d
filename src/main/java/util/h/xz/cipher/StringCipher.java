package util.h.xz.cipher;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class StringCipher {
    public static int index;
    public static final Object lock = new Object();
    public static int position;
    public static char[] transform(long seed, char[] chars, int offset) {
        return chars;
    }

    private StringCipher() {
    }
}
