package util.billing.codec.state;

public final class XorState {
    public static int index;
    public static final Object lock = new Object();
    public static int offset;

    public static char[] prepare(long key, char[] chars, int seed) {
        return chars;
    }
}
