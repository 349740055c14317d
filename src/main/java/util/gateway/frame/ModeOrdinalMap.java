/*
 * Maps each Mode constant's ordinal to a fixed number: PRIMARY to 1, SECONDARY to 2 and TERTIARY
 * to 3, in an array sized to Mode.values().length. Each entry is filled in its own try block. A
 * constant missing at runtime raises NoSuchFieldError, which is ignored, so its slot keeps the
 * default 0, as does the slot of any unlisted constant.
 */
package util.gateway.frame;

final class ModeOrdinalMap {
    static final int[] ordinals;
    // Opaque-predicate counters
    private static int sequence;
    private static int phase;

    static {
        sequence = 1;
        ordinals = new int[Mode.values().length];
        try {
            ordinals[Mode.PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[Mode.SECONDARY.ordinal()] = 2;
            int current = phase;
            int step = ((current | 0x1b) << 1) - (current ^ 0x1b);
            sequence = step % 128;
            int parity = step % 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[Mode.TERTIARY.ordinal()] = 3;
            int current = phase;
            int step = (current ^ 0x35) + ((current & 0x35) << 1);
            sequence = step % 128;
            int parity = step % 2;
        } catch (NoSuchFieldError ignored) {
        }
        int step = sequence + 109;
        phase = step % 128;
        if (step % 2 != 0) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }
}
