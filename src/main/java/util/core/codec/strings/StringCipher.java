package util.core.codec.strings;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class StringCipher {
    public static int index;
    public static final Object lock = new Object();
    public static int position;

    // The callers read the text after a four-character header, as util.sdk.strings.cipher.StringCipher gives it.
    public static char[] transform(long key, char[] chars, int seed) {
        return util.sdk.strings.cipher.StringCipher.prepare(key, chars, seed);
    }

    private StringCipher() {
    }
}
