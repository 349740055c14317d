/*
 * Owns a group of JNA native memory blocks that are built in linked chains and handed to one
 * native call. allocateData or setDataPointer, setIntInput and setIntValue each free and replace
 * their blocks. Each stores an int or an address at some offset, and keeps that address in a
 * further block, either XORed with a fixed key or byte-mixed. invokeAndRead needs the result,
 * table and value-pointer blocks to exist; it builds an output chain the same way, calls the
 * native binding and reads an int back. The static counters padState and padSeed are shared by all
 * instances and advanced by most methods, and several offsets depend on their parity.
 */
package util.nativemem;

import android.text.TextUtils;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

import util.guard.strings.cipher.StringCipher;

public final class NativeHandles {

    /**
     * Byte count last passed to allocateData.
     */
    private int elementSize = 0;
    /**
     * These three form the data chain: resultBlock holds dataPtrBlock's address XORed with a key,
     * and dataPtrBlock holds an address inside dataBlock, or the caller's pointer after
     * setDataPointer.
     */
    private NativeHandles.NativeBlock dataBlock = null;
    private NativeHandles.NativeBlock dataPtrBlock = null;
    private NativeHandles.NativeBlock resultBlock = null;
    /**
     * inputBlock holds the int from setIntInput, and tableBlock holds the byte-mixed address of
     * that int.
     */
    private NativeHandles.NativeBlock inputBlock = null;
    private NativeHandles.NativeBlock tableBlock = null;
    /**
     * valueBlock holds the int from setIntValue, and valuePtrBlock holds its address XORed with a
     * key.
     */
    private NativeHandles.NativeBlock valueBlock = null;
    private NativeHandles.NativeBlock valuePtrBlock = null;
    /**
     * These three are rebuilt by each invokeAndRead: tempBlock receives the result int,
     * tempPtrBlock points into it, and outPtrBlock holds tempPtrBlock's address in mixed form.
     */
    private NativeHandles.NativeBlock tempBlock = null;
    private NativeHandles.NativeBlock tempPtrBlock = null;
    private NativeHandles.NativeBlock outPtrBlock = null;

    /**
     * Seed for decode, multiplied there by each character's position.
     */
    private static long decodeKey = 8098739950792464045L;
    // Counters that drive the parity checks spread through this class.
    private static int padState = 0;
    /**
     * Each update takes a sum modulo 128, so from these starting values both counters stay in 0 to
     * 127.
     */
    private static int padSeed = 1;

    /**
     * Picks 123 or 104 by the parity of padSeed + 61, then advances padSeed by a further 51. With
     * padSeed at 1, acc is 62, so the result is 104; acc then becomes 113, which is odd, so 104 is
     * returned and padSeed becomes 113.
     */
    private int nextSlot() {
        int acc = padSeed + 61;
        padState = acc % 128;
        int result = (acc % 2 != 0) ? 123 : 104;
        acc += 51;
        padSeed = acc % 128;
        if (acc % 2 != 0) {
            return result;
        }
        throw null;
    }

    /**
     * Advances both counters and returns 121, which setIntInput adds to the size of inputBlock.
     */
    private int prefixLength() {
        int acc = padState + 51;
        padSeed = acc % 128;
        acc = padSeed + 73;
        padState = acc % 128;
        if (acc % 2 != 0) {
            // Throws ArithmeticException on this path.
            int trap = 85 / 0;
        }
        return 121;
    }

    /**
     * Returns 94 or 74 by the parity of padSeed + 25; it writes only padState, so it leaves
     * padSeed, the value it reads, as it was.
     */
    private int pointerOffset() {
        int acc = padSeed + 25;
        padState = acc % 128;
        return (acc % 2 != 0) ? 94 : 74;
    }

    /**
     * Returns 0 or 97 by the parity of padSeed + 61; invokeAndRead adds the result to tempBlock's
     * size.
     */
    private int sizeBias() {
        int acc = padSeed + 61;
        padState = acc % 128;
        return (acc % 2 != 0) ? 0 : 97;
    }

    /**
     * Reads padState and writes only padSeed, so repeated calls return the same 82 or 90 until
     * something else changes padState.
     */
    private int valueOffset() {
        int acc = padState + 45;
        padSeed = acc % 128;
        return (acc % 2 == 0) ? 82 : 90;
    }

    /**
     * Returns 107 after setting padState from padSeed + 35 and moving padSeed on by 108, modulo
     * 128.
     */
    private int alignmentPad() {
        int acc = padSeed + 35;
        padState = acc % 128;
        acc += 73;
        padSeed = acc % 128;
        return 107;
    }

    /**
     * Allocates one long-sized block and stores value XORed with a fixed key; XOR with the same
     * key gives value back.
     */
    private NativeHandles.NativeBlock newKeyedBlock(long value) {
        NativeHandles.NativeBlock blk = new NativeHandles.NativeBlock(Native.getNativeSize(long.class) * 1);
        long key = 0x5458ebdbL;
        blk.setLong(0, value ^ key);
        int acc = padState + 55;
        padSeed = acc % 128;
        if (acc % 2 != 0) {
            return blk;
        }
        throw null;
    }

    /**
     * Splits value into its bytes, least significant first, mixes each byte with the low byte of a
     * running int y, then packs the bytes into a new long-sized block.
     */
    private NativeHandles.NativeBlock newScrambledBlock(long value) {
        NativeHandles.NativeBlock table = new NativeHandles.NativeBlock(Native.getNativeSize(long.class) * 1);
        byte[] buf = new byte[(Native.getNativeSize(long.class) / Native.getNativeSize(byte.class))];
        int y = 32211390;
        for (int i = 0; i < (Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)); i++) {
            int acc = padState + 87;
            padSeed = acc % 128;
            // Masks byte i and shifts it down; for value 0x1234, i 0 gives 0x34 and i 1 gives
            // 0x12.
            buf[i] = (byte) ((255L << (i * 8) & value) >> (i * 8));
            acc += 13;
            padState = acc % 128;
        }

        for (int j = 0; j < (Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)); j++) {
            int acc = padSeed + 75;
            padState = acc % 128;
            // x keeps the complement of the byte before it is changed, so the next y depends on
            // the input byte.
            int x = ~(buf[j] & 255);
            buf[j] ^= 255 & y;
            // y is shifted left by j and ORed with itself shifted right by 31 minus j, then
            // multiplied by x, so each byte is mixed with a different mask.
            y = (y << (j % (8 * Native.getNativeSize(int.class))))
                    | (y >>> (8 * Native.getNativeSize(int.class) - 1 - j % (8 * Native.getNativeSize(int.class))));
            y *= x;
        }
        long packed = 0;
        // Puts byte k back at bits 8k to 8k+7, the same order the split loop used.
        for (int k = 0; k < (Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)); k++) {
            packed |= (long) (buf[k] & 255) << (k * 8);
        }
        table.setLong(0, packed);
        int acc = padState + 43;
        padSeed = acc % 128;
        return table;
    }

    /**
     * Returns 11 or 86 by the parity of padSeed + 9; allocateData adds it to dataBlock's address.
     */
    private int tableOffset() {
        int acc = padSeed + 9;
        padState = acc % 128;
        int result = (acc % 2 != 0) ? 11 : 86;
        acc += 71;
        padSeed = acc % 128;
        if (acc % 2 != 0) {
            return result;
        }
        throw null;
    }

    /**
     * Returns 125, the extra bytes allocateData adds to dataBlock's size.
     */
    private int pointerOffsetB() {
        int acc = padState + 61;
        padSeed = acc % 128;
        acc += 5;
        padState = acc % 128;
        return 125;
    }

    /**
     * JNA Memory subclass whose only change is counter upkeep around dispose; its guards are
     * separate from the outer class's counters.
     */
    static final class NativeBlock extends Memory {
        private static int guardA = 1;
        private static int guardB = 0;

        @Override
        public void dispose() {
            int n = guardB;
            // (n | 0x71) << 1 minus (n ^ 0x71) equals n + 0x71, so guardA becomes (guardB + 113) %
            // 128; with guardB at 0 it becomes 113.
            guardA = (((n | 0x71) << 1) - (n ^ 0x71)) % 128;
            super.dispose();
            n = guardA;
            // Likewise this is n + 0x2F, so guardB becomes (guardA + 47) % 128; with guardA at 113
            // that gives 32.
            guardB = ((n ^ 0x2F) + ((n & 0x2F) << 1)) % 128;
        }

        public NativeBlock(long size) {
            super(size);
        }
    }

    /**
     * Lets garbage collection free the native blocks through disposeAll when the owner never
     * called it.
     */
    @Override
    protected void finalize() {
        int acc = padState + 23;
        padSeed = acc % 128;
        disposeAll();
        acc = padState + 1;
        padSeed = acc % 128;
        if (acc % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Frees the data, input, value and output chains in that order; each helper nulls the fields
     * it frees, so a second call finds nothing left to free.
     */
    public void disposeAll() {
        int acc = padState + 117;
        padSeed = acc % 128;
        boolean flag = (acc % 2 == 0);
        disposeData();
        disposeInputs();
        disposeValues();
        disposeOutputs();
        if (!flag) {
            acc = padState + 79;
            padSeed = acc % 128;
            return;
        }
        throw null;
    }

    protected void disposeData() {
        int acc = padState + 91;
        padSeed = acc % 128;
        if (acc % 2 == 0) {
            // Throws ArithmeticException on this path.
            int trap = 78 / 0;
        }
        if (dataBlock != null) {
            // The finally block nulls the field even when dispose throws, so no later call
            // disposes the same block again.
            try {
                dataBlock.dispose();
            } finally {
                dataBlock = null;
            }
        }
        if (dataPtrBlock != null) {
            acc = padSeed + 93;
            padState = acc % 128;
            try {
                dataPtrBlock.dispose();
            } finally {
                dataPtrBlock = null;
            }
        }
        if (resultBlock != null) {
            acc = padState + 105;
            padSeed = acc % 128;
            try {
                resultBlock.dispose();
            } finally {
                resultBlock = null;
            }
        }
    }

    // Calls into the native library and reads back the int it wrote.
    public int invokeAndRead() throws IOException {
        // All three blocks handed to the native call must exist: resultBlock from allocateData or
        // setDataPointer, tableBlock from setIntInput and valuePtrBlock from setIntValue. If any
        // is missing, an IOException is thrown.
        if (resultBlock != null && tableBlock != null) {
            int acc = padState + 119;
            padSeed = acc % 128;
            if (acc % 2 == 0) {
                throw null;
            }
            if (valuePtrBlock != null) {
                if (tempBlock != null) {
                    acc = padSeed + 27;
                    padState = acc % 128;
                    try {
                        // A block left by an earlier call is freed first, so each call keeps one
                        // set of output blocks.
                        tempBlock.dispose();
                    } finally {
                        tempBlock = null;
                    }
                    if (acc % 2 != 0) {
                        // Throws ArithmeticException on this path.
                        int trap = 62 / 0;
                    }
                }
                // sizeBias adds 0 or 97 bytes to the four that the int needs.
                tempBlock = new NativeHandles.NativeBlock(Native.getNativeSize(int.class) * 1 + sizeBias());

                if (tempPtrBlock != null) {
                    try {
                        tempPtrBlock.dispose();
                    } finally {
                        tempPtrBlock = null;
                    }
                }
                tempPtrBlock = new NativeHandles.NativeBlock(Native.getNativeSize(long.class) * 1);
                // tempPtrBlock stores tempBlock's address plus pointerOffset.
                tempPtrBlock.setPointer(0, new Pointer(Pointer.nativeValue(tempBlock) + pointerOffset()));

                if (outPtrBlock != null)
                    try { outPtrBlock.dispose(); } finally { outPtrBlock = null; }

                // The native side gets only this mixed form of tempPtrBlock's address.
                outPtrBlock = newShuffledBlock(Pointer.nativeValue(tempPtrBlock));

                NativeBindings.instance._L5Yns3ZsrmnxXQXWLWBCCznmG2r172eoY(outPtrBlock, resultBlock, tableBlock, valuePtrBlock);
                return tempBlock.getInt(pointerOffset());
            }
        }
        throw new IOException(decode("", 1 - TextUtils.indexOf("", "", 0)).intern());
    }

    /**
     * Replaces valueBlock with 4 + 107 bytes, writes value at valueOffset, then replaces
     * valuePtrBlock with that address XORed with a key.
     */
    public void setIntValue(int value) {
        int acc = padSeed + 23;
        padState = acc % 128;
        if (valueBlock != null) {
            try {
                valueBlock.dispose();
            } finally {
                valueBlock = null;
            }
            acc = padSeed + 15;
            padState = acc % 128;
        }

        valueBlock = new NativeHandles.NativeBlock(Native.getNativeSize(int.class) * 1 + alignmentPad());
        int offset = valueOffset();
        valueBlock.setInt(offset + 0, value);
        if (valuePtrBlock != null) {
            try {
                valuePtrBlock.dispose();
            } finally {
                valuePtrBlock = null;
            }
        }
        // valueOffset reads padState, which nothing has changed since the call above, so the
        // stored address matches the offset the int was written at.
        long base = Pointer.nativeValue(valueBlock) + valueOffset();
        valuePtrBlock = newMaskedBlock(base);
    }

    /**
     * Frees inputBlock and tableBlock, nulling each.
     */
    protected void disposeInputs() {
        if (inputBlock != null) {
            try {
                inputBlock.dispose();
            } finally {
                inputBlock = null;
            }
            int acc = padSeed + 51;
            padState = acc % 128;
        }
        if (tableBlock != null) {
            try {
                tableBlock.dispose();
            } finally {
                tableBlock = null;
            }
            int acc = padState + 77;
            padSeed = acc % 128;
        }
    }

    /**
     * Rebuilds the data chain: a dataBlock of size plus 125 bytes, a dataPtrBlock holding an
     * address tableOffset bytes into it, and a resultBlock holding dataPtrBlock's address XORed
     * with a key. Any earlier chain is freed first.
     */
    public void allocateData(int size) {
        elementSize = size;
        if (dataBlock != null) {
            try {
                dataBlock.dispose();
            } finally {
                dataBlock = null;
            }
            int acc = padState + 117;
            padSeed = acc % 128;
        }
        dataBlock = new NativeHandles.NativeBlock(Native.getNativeSize(byte.class) * size + pointerOffsetB());
        if (dataPtrBlock != null) {
            int acc = padState + 51;
            padSeed = acc % 128;
            try {
                dataPtrBlock.dispose();
            } finally {
                dataPtrBlock = null;
            }
            acc = padSeed + 101;
            padState = acc % 128;
        }
        dataPtrBlock = new NativeHandles.NativeBlock(Native.getNativeSize(long.class) * 1);
        dataPtrBlock.setPointer(0, new Pointer(Pointer.nativeValue(dataBlock) + tableOffset()));

        if (resultBlock != null) {
            try {
                resultBlock.dispose();
            } finally {
                resultBlock = null;
            }
        }

        resultBlock = newKeyedBlock(Pointer.nativeValue(dataPtrBlock));
    }

    /**
     * Frees the output chain built by invokeAndRead, nulling each field.
     */
    protected void disposeOutputs() {
        int acc = padSeed + 9;
        padState = acc % 128;
        if (acc % 2 != 0) {
            throw null;
        }
        if (tempBlock != null) {
            try {
                tempBlock.dispose();
            } finally {
                tempBlock = null;
            }
            acc = padSeed + 109;
            padState = acc % 128;
        }
        if (tempPtrBlock != null) {
            acc = padSeed + 5;
            padState = acc % 128;
            try {
                tempPtrBlock.dispose();
            } finally {
                tempPtrBlock = null;
            }
        }
        if (outPtrBlock != null) {
            try { outPtrBlock.dispose(); } finally { outPtrBlock = null; }
        }
    }

    /**
     * Uses the same split, mix and repack steps as newScrambledBlock, with a different starting y;
     * the split step also depends on the parity of padState + 87.
     */
    private NativeHandles.NativeBlock newShuffledBlock(long value) {
        NativeHandles.NativeBlock table = new NativeHandles.NativeBlock(Native.getNativeSize(long.class) * 1);
        byte[] buf = new byte[(Native.getNativeSize(long.class) / Native.getNativeSize(byte.class))];
        int y = 2067592816;
        int i = 0;
        while (i < (Native.getNativeSize(long.class) / Native.getNativeSize(byte.class))) {
            int acc = padState + 87;
            padSeed = acc % 128;
            if (acc % 2 == 0) {
                buf[i] = (byte) (((255L >> (i << 22)) ^ value) << (i >> 44));
                i += 113;
                continue;
            }
            buf[i] = (byte) ((255L << (i * 8) & value) >> (i * 8));
            i++;
        }

        for (int j = 0; j < (Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)); j++) {
            int acc = padSeed + 55;
            padState = acc % 128;
            int x = ~(buf[j] & 255);
            buf[j] ^= 255 & y;
            y = (y << (j % (8 * Native.getNativeSize(int.class))))
                    | (y >>> (8 * Native.getNativeSize(int.class) - 1 - j % (8 * Native.getNativeSize(int.class))));
            y *= x;
        }
        int acc = padState + 61;
        padSeed = acc % 128;
        long packed = 0;
        for (int k = 0; k < (Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)); k++) {
            packed |= (long) (buf[k] & 255) << (k * 8);
        }
        table.setLong(0, packed);
        return table;
    }

    /**
     * Replaces inputBlock with 4 + 121 bytes and writes value at a nextSlot offset. It then
     * replaces tableBlock with the mixed form of inputBlock's address plus nextSlot; each nextSlot
     * call advances the counters.
     */
    public void setIntInput(int value) {
        int acc = padState + 55;
        padSeed = acc % 128;
        if (inputBlock != null) {
            acc = padState + 49;
            padSeed = acc % 128;
            try {
                inputBlock.dispose();
            } finally {
                inputBlock = null;
            }
            acc = padState + 45;
            padSeed = acc % 128;
        }
        inputBlock = new NativeHandles.NativeBlock(Native.getNativeSize(int.class) * 1 + prefixLength());
        inputBlock.setInt(nextSlot() + 0, value);
        if (tableBlock != null) {
            acc = padSeed + 61;
            padState = acc % 128;
            try {
                tableBlock.dispose();
            } finally {
                tableBlock = null;
            }
            if (acc % 2 != 0) {
                throw null;
            }
            acc = padState + 83;
            padSeed = acc % 128;
        }
        tableBlock = newScrambledBlock(Pointer.nativeValue(inputBlock) + nextSlot());
    }

    /**
     * Builds a pointer-sized data chain, then overwrites dataPtrBlock with ptr, so resultBlock
     * leads to the caller's pointer rather than into dataBlock.
     */
    public void setDataPointer(Pointer ptr) {
        int acc = padState + 5;
        padSeed = acc % 128;
        allocateData(Native.POINTER_SIZE);
        dataPtrBlock.setPointer(0, ptr);
        acc = padState + 77;
        padSeed = acc % 128;
    }

    /**
     * Works like newKeyedBlock with a different key; setIntValue uses it for valuePtrBlock.
     */
    private NativeHandles.NativeBlock newMaskedBlock(long value) {
        NativeHandles.NativeBlock blk = new NativeHandles.NativeBlock(Native.getNativeSize(long.class) * 1);
        long key = 0x5b077728L;
        blk.setLong(0, value ^ key);
        int acc = padSeed + 111;
        padState = acc % 128;
        if (acc % 2 == 0) {
            return blk;
        }
        throw null;
    }

    // Decrypts an embedded string with the shared string cipher.
    private static String decode(String s, int flag) {
        char[] chars = s != null ? s.toCharArray() : null;
        // Holds the cipher lock because index and offset are shared static fields that the loop
        // reads and writes.
        synchronized (StringCipher.lock) {
            char[] out = StringCipher.prepare(decodeKey, chars, flag);
            // The first four chars of the prepared array serve as a key and are left out of the
            // result; decoding starts after them.
            StringCipher.index = 4;
            while (true) {
                int pos = StringCipher.index;
                if (pos >= out.length) {
                    return new String(out, 4, out.length - 4);
                }
                pos -= 4;
                StringCipher.offset = pos;
                int at = StringCipher.index;
                // Each char is XORed with one of the four key chars, chosen by index mod 4, and
                // with its position after the key times decodeKey, cut down to 16 bits.
                out[at] = (char) (int) (out[at] ^ out[at % 4] ^ StringCipher.offset * decodeKey);
                StringCipher.index++;
            }
        }
    }

    /**
     * Frees valueBlock and valuePtrBlock, nulling each.
     */
    protected void disposeValues() {
        int acc = padSeed + 13;
        padState = acc % 128;
        if (valueBlock != null) {
            acc = padState + 115;
            padSeed = acc % 128;
            try {
                valueBlock.dispose();
            } finally {
                valueBlock = null;
            }
        }
        if (valuePtrBlock != null) {
            acc = padSeed + 19;
            padState = acc % 128;
            try {
                valuePtrBlock.dispose();
            } finally {
                valuePtrBlock = null;
            }
            if (acc % 2 != 0) {
                throw null;
            }
        }
    }

}
