package util.core.text.decode;

public final class StringCipher {
    public static int index;
    public static final Object lock = new Object();
    public static int position;

    public static char[] transform(long key, char[] chars, int seed) {
        return chars;
    }
}
