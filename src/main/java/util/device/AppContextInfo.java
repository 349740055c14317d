package util.device;

import android.content.Context;

import util.app.AppContextHolder;

/**
 * Static utility that inspects the application context held by
 * {@link AppContextHolder}.
 */
public class AppContextInfo {
    private static int state;
    private static final String label = "";
    private static int counter = 1;

    static {
        int seed = counter;
        int next = (seed ^ 21) + ((seed & 21) << 1);
        state = next % 128;
        int parity = next % 2;
    }

    /**
     * Looks up the application context managed by {@link AppContextHolder}.
     * Every path that completes normally returns {@code null}; the others throw
     * {@link ArithmeticException}.
     *
     * @return {@code null}
     */
    public static String getContextName() {
        int current = state;
        int step = current + 71;
        counter = step % 128;
        if (step % 2 != 0) {
            if (AppContextHolder.getInstance().getContext() != null) {
                return null;
            }
        } else {
            Context context = AppContextHolder.getInstance().getContext();
            int present;
            try {
                int zero = 99 / 0;
                present = context == null ? 0 : 1;
            } catch (Throwable t) {
                throw t;
            }
            if (present != 0) {
                return null;
            }
        }
        int base = state;
        int mixed = (base & 51) + (base | 51);
        counter = mixed % 128;
        if (mixed % 2 != 0) {
            return null;
        }
        try {
            int zero = 14 / 0;
            return null;
        } catch (Throwable t) {
            throw t;
        }
    }
}
