package util.core.codec.strings;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class StringCipher {
    public static int index;
    public static final Object lock = new Object();
    public static int position;

    public static char[] transform(long key, char[] chars, int seed) {
        return chars;
    }

    private StringCipher() {
    }
}
