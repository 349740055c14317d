package util.lib.text.cipher;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class StringCipher {
    public static final Object LOCK = new Object();
    public static int keyIndex;
    public static int position;
    public static char[] prepare(long seed, char[] chars, int offset) {
        return chars;
    }

    private StringCipher() {
    }
}
