package util.h.xz.cipher;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class StringCipher {
    public static int index;
    public static final Object lock = new Object();
    public static int position;
    // The callers read the text after a four-character header, as util.sdk.strings.cipher.StringCipher gives it.
    public static char[] transform(long seed, char[] chars, int offset) {
        return util.sdk.strings.cipher.StringCipher.prepare(seed, chars, offset);
    }

    private StringCipher() {
    }
}
