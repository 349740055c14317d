/*
 * Wraps a two-dimensional byte array given at construction. The constructor stores the reference
 * without copying, and getTable returns that same reference, so changes made through either side
 * are shared; getTable also advances the static sequence counter.
 */
package util.gateway.frame;

public final class ByteTable {
    // Opaque-predicate counters
    private static int sequence = 1;
    private static int phase;
    private byte[][] table;

    public ByteTable(byte[][] table) {
        this.table = table;
    }

    public byte[][] getTable() {
        int step = phase + 25;
        sequence = step % 128;
        byte[][] result;
        if (step % 2 == 0) {
            result = this.table;
            try {
                int trap = 22 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            result = this.table;
        }
        return result;
    }
}
