package util.device;

/**
 * Holds a static boolean flag.
 */
public class FlagStore {

    private static int counter = 1;
    private static int offset;
    private static boolean flag;
    private static final String label = "";

    static {
        int seed = counter + 88 - 1;
        offset = seed % 128;
        if ((seed % 2 != 0 ? 0 : 1) != 1) {
            try {
                int zero = 99 / 0;
            } catch (Throwable ex) {
                throw ex;
            }
        }
    }

    private FlagStore() {}

    /**
     * Sets the stored flag to the given value.
     * Uses even/odd branching for obfuscation.
     *
     * @param value the new flag value
     */
    public static void setFlag(boolean value) {
        int current = counter;
        int sum = current + 20;
        int next = sum - 1;
        offset = next % 128;
        // Even/odd check for branch folding
        int handler = (next % 2 != 0) ? 41 : 20;
        flag = value;
        if (handler == 20) {
            int step = ((current | 13) << 1) - (current ^ 13);
            offset = step % 128;
            int parity = step % 2;
        } else {
            // Dead code for control-flow obfuscation; never reached at runtime
            try {
                throw null;
            } catch (Throwable ex) {
                throw ex;
            }
        }
    }

    /**
     * Returns the current boolean flag.
     *
     * @return the stored flag value
     */
    public static boolean getFlag() {
        int current = counter;
        int sum = ((current | 63) << 1) - (current ^ 63);
        offset = sum % 128;
        int parity = sum % 2;
        boolean result = flag;
        int next = current + 63;
        offset = next % 128;
        int nextParity = next % 2;
        return result;
    }
}
