package util.arrays;

import java.math.BigInteger;
import java.security.SecureRandom;

/** Random big integers. */
public final class RandomBigIntegers {

    private RandomBigIntegers() {
    }

    /** A uniformly random value in [min, max]. */
    public static BigInteger randomInRange(BigInteger min, BigInteger max, SecureRandom random) {
        int cmp = min.compareTo(max);
        if (cmp > 0) {
            throw new IllegalArgumentException("'min' may not be greater than 'max'");
        }
        if (cmp == 0) {
            return min;
        }
        BigInteger span = max.subtract(min);
        BigInteger value;
        do {
            value = new BigInteger(span.bitLength(), random);
        } while (value.compareTo(span) > 0);
        return value.add(min);
    }
}
