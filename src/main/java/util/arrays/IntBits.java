/*
 * Thin wrappers over Integer boxing, bit rotation and leading-zero counting, each also advancing
 * the shared static counters guardState and guardCount modulo 128.
 */
package util.arrays;

@SuppressWarnings({"unused", "PointlessBitwiseExpression", "RedundantCast"})
public final class IntBits {

    private static int guardState = 1, guardCount;

    @SuppressWarnings("UnnecessaryBoxing")
    public static Integer boxInt(int s) {
        int current = guardState;
        // 2 * (x | c) - (x ^ c) equals x + c, so this adds 27; for example 1 gives 28.
        int counter = ((current | 0x1b) << 1) - (current ^ 0x1b);
        guardCount = counter % 128;
        Integer boxed = s;
        int next = guardState + 53;
        guardCount = next % 128;
        return boxed;
    }

    public static int rotateLeftBits(int i, int distance) {
        int current = guardCount;
        // (x & c) + (x | c) equals x + c, so this adds 115.
        int counter = (current & 0x73) + (current | 0x73);
        guardState = counter % 128;
        // Integer.rotateLeft uses only the low 5 bits of distance, so 33 rotates by 1.
        final int rotated = Integer.rotateLeft(i, distance);
        int state = guardState;
        int next = (state & 0x3d) + (state | 0x3d);
        guardCount = next % 128;
        return rotated;
    }

    public static int countLeadingZeros(int word) {
        int current = guardCount;
        int counter = (current ^ 7) + ((current & 7) << 1);
        guardState = counter % 128;
        if (counter % 2 != 0) {
            return Integer.numberOfLeadingZeros(word);
        } else {
            Integer.numberOfLeadingZeros(word);
            throw null;
        }
    }
}
