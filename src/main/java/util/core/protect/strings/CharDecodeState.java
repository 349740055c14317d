package util.core.protect.strings;

public final class CharDecodeState {
    public static int index;
    public static final Object lock = new Object();
}
