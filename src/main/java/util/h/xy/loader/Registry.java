package util.h.xy.loader;

/**
 * Resolves the status byte that the native engine puts first in its output.
 */
public final class Registry {
    private static final Registry INSTANCE = new Registry();

    private Registry() {
    }

    public static Registry getInstance() {
        return INSTANCE;
    }

    public int resolveCode(byte code) {
        return code;
    }
}
