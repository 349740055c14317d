package util.lib.codec.text;

public final class CredentialSupport {
    public static int index;
    public static final Object lock = new Object();
    public static int offset;

    public static char[] prepare(long key, char[] chars, int seed) {
        return chars;
    }
}
