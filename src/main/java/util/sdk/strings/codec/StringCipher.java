package util.sdk.strings.codec;

public final class StringCipher {
    public static int index;
    public static final Object lock = new Object();
    public static int position;

    public static char[] prepare(long key, char[] chars, int seed) {
        return chars;
    }
}
