/*
 * Holds two ints: of passes its first argument as high and its second as low.
 */
package util.core.encoding.primitives;

final class IntPair {

    static IntPair of(int first, int second) {
        IntPair pair = new IntPair(first, second);
        return pair;
    }


    private final int high, low;

    private IntPair(int high, int low) {
        this.high = high;
        this.low = low;
    }

}
