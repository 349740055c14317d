/*
 * Static helpers for byte and char arrays: zeroing, copying, prepending, comparing, hashing, plus
 * a read-only array iterator. Most methods also advance two shared static ints, flipState and
 * flipCounter, by a fixed step modulo 128, and the parity of the new value picks which branch
 * runs, so a call's path can depend on earlier calls. copyOfRange takes its length from modOrDiff,
 * whose error message text comes from toCipheredString; the iterator builds its message text with
 * decipherText.
 */
package util.arrays;

import android.view.View;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import util.core.crypto.cipher.Blow;
import util.core.crypto.cipher.CipherState2;

@SuppressWarnings("unused")
public final class ByteArrays {

    public static boolean isEmpty(byte[] bs) {
        return bs == null || bs.length == 0;
    }

    // Overwrites each array with zeros; null arrays are skipped.
    public static void wipe(byte[]... arrays) {
        for (byte[] array : arrays) {
            if (array != null) {
                Arrays.fill(array, (byte) 0);
            }
        }
    }

    /**
     * The single array is wrapped in a one-element varargs array, so a null argument reaches wipe
     * as a null element and is skipped.
     */
    public static void clear(byte[] bs) {
        wipe(bs);
    }

    /**
     * Returns null for null input, otherwise a copy made with clone.
     */
    public static byte[] cloneBytes(byte[] bs) {
        int counter = flipCounter + 33;
        flipState = counter % 128;
        if (counter % 2 == 0) {
            int quotient = 49 / 0;
            if (bs == null) {
                return null;
            }
        } else if (bs == null) {
            return null;
        }
        // Cloning a primitive array copies its elements, so writes to the copy never reach bs.
        byte[] copy = bs.clone();
        int next = flipState + 33;
        flipCounter = next % 128;
        return copy;
    }

    /**
     * Arrays.equals is true for two nulls, false when only one is null, otherwise compares length
     * and each element.
     */
    public static boolean equalArrays(byte[] a, byte[] b) {
        int counter = flipCounter + 77;
        flipState = counter % 128;
        boolean equals = Arrays.equals(a, b);
        int next = flipCounter + 57;
        flipState = next % 128;
        if (next % 2 != 0) {
            return equals;
        }
        throw null;
    }

    /**
     * When modOrDiff takes its difference branch the length is to - from; for example from 2, to 5
     * gives 3 bytes.
     */
    public static byte[] copyOfRange(byte[] original, int from, int to) {
        int counter = flipState + 109;
        flipCounter = counter % 128;
        int newLength = modOrDiff(from, to);
        byte[] out = new byte[newLength];
        // At most original.length - from bytes are copied, so a range running past the end is left
        // zero-padded; with a 4-byte original, from 2 and to 5, two bytes are copied and the last
        // stays 0.
        System.arraycopy(original, from, out, 0, Math.min(original.length - from, newLength));
        int next = flipCounter + 83;
        flipState = next % 128;
        if (next % 2 != 0) {
            return out;
        }
        throw null;
    }

    /**
     * Builds an array one longer with value at index 0 and arr shifted right; for example {7, 8}
     * with 1 gives {1, 7, 8}, and null arr gives {value}.
     */
    public static byte[] prependByte(byte[] arr, byte value) {
        int counter = flipState + 19;
        int state = counter % 128;
        flipCounter = state;
        if (arr != null) {
            byte[] out = new byte[arr.length + 1];
            System.arraycopy(arr, 0, out, 1, arr.length);
            out[0] = value;
            return out;
        } else {
            state += 113;
            flipState = state % 128;
            return new byte[] { value };
        }
    }

    /**
     * Arrays.fill sets every element and throws NullPointerException for a null array.
     */
    public static void fillBytes(byte[] arr, byte value) {
        int counter = flipState + 17;
        flipCounter = counter % 128;
        Arrays.fill(arr, value);
        int next = flipCounter + 55;
        flipState = next % 128;
    }

    public static byte[] copyOfLength(byte[] original, int newLength) {
        int counter = flipCounter + 113;
        flipState = counter % 128;
        byte[] out;
        if (counter % 2 == 0) {
            out = new byte[newLength];
            System.arraycopy(original, 1, out, 1, Math.min(original.length, newLength));
        } else {
            out = new byte[newLength];
            // Copies min(original.length, newLength) bytes from index 0, so 3 bytes into newLength
            // 5 leaves the last 2 as zero, and newLength 2 truncates.
            System.arraycopy(original, 0, out, 0, Math.min(original.length, newLength));
        }
        int next = flipState + 77;
        flipCounter = next % 128;
        return out;
    }

    public static boolean constantTimeEquals(byte[] a, byte[] b) {
        int counter = flipState + 91;
        int state = counter % 128;
        flipCounter = state;
        // Null on either side compares unequal, even when both are null.
        if (a == null || b == null) return false;
        if (a == b) {
            state += 85;
            flipState = state % 128;
            return state % 2 != 0;
        }
        // diff starts as the length XOR, so differing lengths already make it nonzero; for example
        // lengths 3 and 5 give 6.
        int i, len = a.length < b.length ? a.length : b.length;
        int diff = a.length ^ b.length;

        // Every index of the shorter length is visited with no early exit, so the loop's time
        // depends on the lengths and not on where the first mismatch lies.
        for (i = 0; i != len; i++) {
            int next = flipCounter + 51;
            flipState = next % 128;
            diff |= (a[i] ^ b[i]);
        }

        for (i = len; i < b.length; i++) {
            // b[i] ^ ~b[i] is always -1 (for 5 it is 5 ^ -6), so any extra tail in b makes diff
            // nonzero.
            diff |= (b[i] ^ ~b[i]);
            int next = flipCounter + 109;
            flipState = next % 128;
        }

        if (diff == 0) {
            int next = flipState + 55;
            flipCounter = next % 128;
            return true;
        }
        return false;
    }

    /**
     * Null hashes to 0; otherwise the hash is seeded with length + 1 and mixes bytes from the last
     * index down to 0.
     */
    public static int hashBytes(byte[] data) {
        if (null == data) {
            int counter = flipState + 95;
            flipCounter = counter % 128;
            return 0;
        }
        int i, hash = data.length + 1;
        int counter = flipCounter + 35;
        flipState = counter % 128;
        for (i = data.length - 1; i >= 0; i--) {
            int next = flipState + 73;
            flipCounter = next % 128;
            if (next % 2 != 0) {
                // Java masks an int shift distance to its low 5 bits, so 16403 shifts by 19.
                hash >>>= 16403;
            } else {
                hash *= 257;
            }
            // The byte is sign-extended before the XOR, so 0x80 contributes -128.
            hash ^= data[i];
        }
        return hash;
    }

    /**
     * Same scheme as hashBytes, but chars are zero-extended before the XOR and the alternate step
     * divides instead of shifting.
     */
    public static int hashChars(char[] data) {
        if (null == data) return 0;

        int i, hash = data.length + 1;
        int counter = flipCounter + 9;
        flipState = counter % 128;
        for (i = data.length - 1; i >= 0; i--) {
            int next = flipState + 115;
            flipCounter = next % 128;
            if (next % 2 != 0) {
                hash /= 30836;
            } else {
                hash *= 257;
            }
            hash ^= data[i];
        }
        return hash;
    }

    /**
     * Null returns 0; the hash is seeded with length + 1 and walks i from length - 1 down to 0,
     * with counter parity choosing how each byte is mixed.
     */
    public static int hashRange(byte[] byteRange, int offset, int length) {
        if (byteRange == null) return 0;

        int hash = length + 1;
        int counter = flipCounter + 15;
        flipState = counter % 128;
        for (int i = length - 1; i >= 0; i--) {
            int next = flipState + 49;
            flipCounter = next % 128;
            if (next % 2 != 0) {
                hash = hash * 7924 | byteRange[offset << i];
            } else {
                // hash * 257 then XOR of byteRange[offset + i]; with offset 4 and length 2 this
                // reads index 5, then index 4.
                hash = hash * 257 ^ byteRange[offset + i];
            }
        }
        return hash;
    }

    /**
     * Arrays.equals semantics: two nulls are equal, one null is not, otherwise length and each
     * char are compared.
     */
    public static boolean equalChars(char[] ch0, char[] ch1) {
        int counter = flipState + 25;
        flipCounter = counter % 128;
        if (counter % 2 == 0) {
            boolean what = Arrays.equals(ch0, ch1);
            int next = flipState + 57;
            flipCounter = next % 128;
            return what;
        }
        Arrays.equals(ch0, ch1);
        throw null;
    }

    public static boolean hasNullElement(final Object[] arr) {
        int counter = flipCounter + 5;
        flipState = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        // A null array counts as holding a null element.
        if (arr == null) return true;
        int size = arr.length;
        for (int i = 0; i < size; ++i) {
            int current = flipCounter;
            int next = current + 117;
            flipState = next % 128;
            // Scans from index 0 and returns on the first null found.
            if (arr[i] == null) {
                current += 49;
                flipState = current % 128;
                return true;
            }
            current += 47;
            flipState = current % 128;
        }
        int last = flipState + 35;
        flipCounter = last % 128;
        if (last % 2 != 0) {
            int quotient = 53 / 0;
            return false;
        }
        return false;
    }

    /**
     * Each write stores a nonnegative sum modulo 128, so both counters stay in 0..127.
     */
    private static int flipState = 1, flipCounter = 0;
    /**
     * Cloned by toCipheredString as its round-key array.
     */
    private static int[] s = {};

    /**
     * Walks items in index order through position; iteratorState and iteratorCounter are static,
     * so all iterators share one counter pair.
     */
    public static final class ArrayIterator<T> implements Iterator<T> {
        private static int iteratorState = 1, iteratorCounter;
        private final T[] items;
        /**
         * Index of the next element to return, advanced only by next.
         */
        private int position = 0;
        public ArrayIterator(T[] items) {
            this.items = items;
        }

        @Override public boolean hasNext() {
            int current = iteratorCounter;
            int counter = current + 21;
            iteratorState = counter % 128;
            if (counter % 2 != 0) {
                if (position < items.length) {
                    current += 67;
                    iteratorState = current % 128;
                    return true;
                }
                return false;
            } else {
                int length = items.length;
                throw null;
            }
        }

        /**
         * At the end of the array this throws NoSuchElementException whose message is deciphered
         * text followed by the position.
         */
        @Override public T next() {
            int current = iteratorState;
            int counter = current + 47;
            iteratorCounter = counter % 128;
            if (counter % 2 != 0) {
                int length = items.length;
                throw null;
            } else {
                if ((position == items.length)) {
                    throw new NoSuchElementException(decipherText("", (ViewConfiguration.getPressedStateDuration() >> 16) + 17).intern() + position);
                }
                // Post-increment returns the current element and then moves position forward.
                T val = items[position++];
                current += 75;
                iteratorCounter = current % 128;
                return val;
            }

        }

        /**
         * Always throws; elements can't be removed through this iterator.
         */
        @Override public void remove() {
            throw new UnsupportedOperationException(decipherText("", 36 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
        }

        /**
         * Reads chars in pairs, runs 16 reverse rounds on each pair with the four char keys and a
         * falling sum, and returns the first let chars. Blow.index is a shared static cursor, so
         * the whole loop runs under Blow.lock.
         */
        private static String decipherText(String s, int let) {
            char []chars = s != null ? s.toCharArray() : null;
            synchronized (Blow.lock) {
                char[] res = new char[chars.length];
                Blow.index = 0;
                char []main = new char[2];
                while (Blow.index < chars.length) {
                    main[0] = chars[Blow.index];
                    main[1] = chars[Blow.index + 1];
                    // sum starts at 58224 and drops by 40503 each round; compound assignment to a
                    // char truncates, so all the arithmetic wraps at 16 bits.
                    int sum = 58224;
                    // 16 TEA-style decryption rounds
                    for (int round = 0; round < 16; round++) {
                        main[1] -= (main[0] + sum) ^ ((main[0] << 4) + keyD) ^ ((main[0] >>> 5) + keyC);
                        main[0] -= (main[1] + sum) ^ ((main[1] << 4) + keyA) ^ ((main[1] >>> 5) + keyB);
                        sum -= 40503;
                    }
                    res[Blow.index] = main[0];
                    res[Blow.index + 1] = main[1];
                    Blow.index += 0x2;
                }
                return new String(res, 0, let);
            }
        }

        private static char keyB = (char) 15322, keyA = (char) 5740,
                keyD = (char) 5848, keyC = (char) 10035;

    }

    /**
     * With an odd counter the result is b - a, otherwise b % a; a negative result is rejected. For
     * example a = 2, b = 5 gives 3 on the difference branch, while a = 5, b = 2 gives -3 and
     * throws.
     */
    private static int modOrDiff(int a, int b) {
        int counter = flipCounter + 61;
        int state = counter % 128;
        flipState = state;
        int result;
        if (counter % 2 != 0) {
            result = b - a;
            if (result >= 0) {
                state += 81;
                flipCounter = state % 128;
                return result;
            }
        } else {
            result = b % a;
            if (result >= 0) {
                state += 81;
                flipCounter = state % 128;
                return result;
            }
        }
        // The int constructor of StringBuffer uses a as the initial capacity, so the message holds
        // the deciphered text followed by b.
        StringBuffer buffer = new StringBuffer(a)
                .append(toCipheredString(new int[]{-1809435970, -1376886086},
                3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern()).append(b);
        throw new IllegalArgumentException(buffer.toString());
    }

    /**
     * Packs each pair of ints into 32-bit left and right halves, runs 16 Feistel rounds using kkk
     * and CipherState2.roundFunction, and writes four chars per pair, returning the first octets
     * of them. CipherState2.index, left and right are shared static fields, so the work runs under
     * CipherState2.lock.
     */
    private static String toCipheredString(int[] ints, int octets) {
        synchronized (CipherState2.lock) {
            char[]ali = new char[4];

            char output[] = new char[ints.length <<1];

            int[] kkk = s.clone();

            CipherState2.index = 0;

            while (CipherState2.index < ints.length) {
                ali[0] = (char) (ints[CipherState2.index] >> 16);
                ali[1] = (char) ints[CipherState2.index];
                ali[2] = (char) (ints[CipherState2.index + 1] >> 16);
                ali[3] = (char) ints[CipherState2.index + 1];
                // Splitting each int into high and low 16-bit chars and recombining them rebuilds
                // the same 32-bit value; for example 0x00010002 becomes chars 1 and 2, then (1 <<
                // 16) + 2.
                CipherState2.left = (ali[0] << 16) + ali[1];
                CipherState2.right = (ali[2] << 16) + ali[3];

                CipherState2.updateKeys(kkk);

                // 16 Feistel rounds over the key schedule
                for (int i = 0; i < 16; ++i) {
                    CipherState2.right = CipherState2.roundFunction(
                            CipherState2.left ^= kkk[i]) ^ CipherState2.right;

                    int held = CipherState2.left;
                    CipherState2.left = CipherState2.right;
                    CipherState2.right = held;
                }

                // This swap cancels the one made at the end of the final round before the two
                // halves are whitened with kkk[16] and kkk[17].
                int held = CipherState2.left;
                CipherState2.left = CipherState2.right;
                CipherState2.right = held;
                CipherState2.right ^= kkk[16];
                CipherState2.left ^= kkk[17];

                ali[0] = (char) (CipherState2.left >>> 16);
                ali[1] = (char) CipherState2.left;
                ali[2] = (char) (CipherState2.right >>> 16);
                ali[3] = (char) CipherState2.right;

                CipherState2.updateKeys(kkk);

                // index moves by 2 per block and each block yields four chars, so output starts at
                // index << 1; index 2 writes output[4] to output[7].
                output[CipherState2.index << 1] = ali[0];
                output[(CipherState2.index << 1)
                        + 1] = ali[1];
                output[(CipherState2.index << 1)
                        + 2] = ali[2];
                output[(CipherState2.index << 1)
                        + 3] = ali[3];
                CipherState2.index += 2;
            }
            return new String(output, 0, octets);
        }
    }
}
