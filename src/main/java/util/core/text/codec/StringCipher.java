package util.core.text.codec;

public final class StringCipher {
    public static final Object LOCK = new Object();
    public static int index;
    public static int position;

    public static char[] transform(long key, char[] chars, int seed) {
        return chars;
    }
}
