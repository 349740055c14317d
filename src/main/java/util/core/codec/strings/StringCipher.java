package util.core.codec.strings;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class StringCipher {
    public static int index;
    public static final Object lock = new Object();
    public static int position;

    // The callers read the text after a four-character header.
    public static char[] transform(long key, char[] chars, int seed) {
        char[] out = new char[chars.length + 4];
        System.arraycopy(chars, 0, out, 4, chars.length);
        return out;
    }

    private StringCipher() {
    }
}
