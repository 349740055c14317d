/*
 * Wraps three groups of JNA native memory blocks and passes their scrambled addresses to a native
 * routine. allocate builds a data buffer, a long-sized block holding an address inside that
 * buffer, and a block holding that pointer block's address XORed with a constant. allocateBytes
 * and writeString build the same trio for a zero-terminated text buffer. readInt needs both trios,
 * builds a third one around an int slot, calls NativeHelper with the three address blocks and
 * returns the int read from that slot. dispose3 frees every group, finalize calls dispose3, and
 * most methods update the static counters phase and step, which all instances share.
 */
package util.nativemem;

import android.text.TextUtils;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.nio.charset.Charset;

import util.h.xz.b.CipherState2;

public final class NativeBuffer3 {
	
    /**
     * Raw buffer sized by allocate as sizeOffset() bytes of leading padding plus the requested
     * byte count.
     */
    private NativeBlock dataBlock = null;
    
    /**
     * Holds dataPointer's own address XORed with 0x51169211 and is the second argument of the
     * native call in readInt.
     */
    private NativeBlock keyBlock = null;

    /**
     * Byte count last passed to allocate.
     */
    private int size = 0;
    
    /**
     * Holds valuePointer's address scrambled by buildKeyedBlock and is the first argument of the
     * native call in readInt.
     */
    private NativeBlock resultBlock = null;

    /**
     * Text buffer whose bytes start at fixedOffset() (78) past its base address.
     */
    private NativeBlock textBlock = null;
    
    /**
     * Long-sized block holding the address textBlock + 78.
     */
    private NativeBlock textPointer = null;
    
    /**
     * Holds textPointer's address XORed with 0x64a723b6 and is the third argument of the native
     * call in readInt.
     */
    private NativeBlock textKeyBlock = null;

    /**
     * Int slot buffer of headerOffset() (125) bytes plus one int; readInt reads the int at offset
     * 96.
     */
    private NativeBlock valueBlock = null;
    
    /**
     * Long-sized block holding the address valueBlock + 96.
     */
    private NativeBlock valuePointer = null;

    /**
     * Long-sized block holding dataBlock + tailOffset() (74), or the caller's pointer after
     * setPointer2.
     */
    private NativeBlock dataPointer = null;
    
    /**
     * Eighteen round keys for decodeTable, cloned on each call so the shared table is not changed
     * by key expansion; entries 0 to 15 are used per round and 16 and 17 after the last round.
     */
    private static int[] keyTable = { -664589337, 645520801, -1398316967, 1568551603, -1104312751, -428531384, 401500877,
            1475153239, 1682799562, -941735428, 1286994925, -85131739, -1538288187, 1574037770, -353410151, 1070112395,
            1949537549, -1159386881 };
    
    /**
     * Byte count last passed to allocateBytes, including the terminating zero when called from
     * writeBytes.
     */
    private int length = 0;
    
    /**
     * Static, shared by every instance; each update takes a sum modulo 128, so the value stays
     * within 0 to 127.
     */
    private static int phase;

    private static int step = 1;

    /**
     * Returns 125, the header size placed before the int in valueBlock.
     */
    private int headerOffset() {
        int fc = step;
        int fg = fc + 107;
        phase = fg % 128;
        int fh = fc + 121;
        phase = fh % 128;
        if (fh % 2 != 0) {
            // always throws ArithmeticException
            int fail = 35 / 0;
        }
        return 125;
    }

    /**
     * Returns 74, the offset into dataBlock that dataPointer stores.
     */
    private int tailOffset() {
        int fc = phase;
        int fg = fc + 41;
        step = fg % 128;
        int fh = step + 105;
        phase = fh % 128;
        if (fh % 2 != 0) {
            throw null;
        }
        return 74;
    }

    /**
     * Picks the dataBlock padding from the parity of step + 107: with step = 1 the sum is 108,
     * even, so the result is 113; an odd sum gives 94.
     */
    private int sizeOffset() {
        int fc = step;
        int fg = fc + 107;
        phase = fg % 128;
        return fg % 2 != 0 ? 94 : 113;
    }
    
    /**
     * Returns 96, used both for the address stored in valuePointer and for the read in readInt, so
     * the two always name the same int.
     */
    private int valueOffset() {
        int fc = step;
        int fg = fc + 59;
        phase = fg % 128;
        int fh = phase + 49;
        step = fh % 128;
        if (fh % 2 == 0) {
            int fail = 30 / 0;
        }
        return 96;
    }

    /**
     * XOR with 0x64a723b6 changes only the low 32 bits of v: for v = 0x1000 the stored long is
     * 0x64a733b6.
     */
    private NativeBlock keyedLongBlock(long v) {
        NativeBlock section = new NativeBlock(1 * Native.getNativeSize(long.class));
        long key = 0x64a723b6L;
        section.setLong(0, v ^ key);
        int fc = step;
        int fg = fc + 7;
        phase = fg % 128;
        if (fg % 2 != 0) {
            throw null;
        }
        return section;
    }

    /**
     * Same as keyedLongBlock but with the constant 0x51169211; used for keyBlock.
     */
    private NativeBlock keyedLongBlockAlt(long v) {
        NativeBlock section = new NativeBlock(1 * Native.getNativeSize(long.class));
        long key = 0x51169211L;
        section.setLong(0, v ^ key);
        int fc = phase;
        int fg = fc + 43;
        step = fg % 128;
        if (fg % 2 != 0) {
            return section;
        }
        throw null;
    }

    /**
     * Picks the textBlock padding from the parity of phase + 91: 95 if odd, 41 if even.
     */
    private int lengthOffset() {
        int fc = phase;
        int fg = fc + 91;
        step = fg % 128;
        return fg % 2 != 0 ? 95 : 41;
    }
    
    /**
     * Returns 78, the offset of the first text byte, used by writeBytes and by the address stored
     * in textPointer.
     */
    private int fixedOffset() {
        int fc = phase;
        int fg = fc + 71;
        step = fg % 128;
        int fh = fg + 61;
        phase = fh % 128;
        return 78;
    }

    /**
     * Lets the garbage collector free native memory for an instance that was never disposed
     * explicitly.
     */
    @Override
    protected void finalize() {
        int br = phase;
        int bn = br+95;
        step = bn % 128;
        dispose3();
        int bs = step;
        int bt = bs+55;
        phase = bt % 128;
        if (bt % 2 != 0) {
            throw null;
        }
    }

    /**
     * Frees the data trio; each field is nulled in a finally block so a failing dispose still
     * leaves it null and a second call does nothing.
     */
    protected void disposeBuffers() {
        int br = phase;
        int bn = br+5;
        step = bn % 128;
        if ((dataBlock != null)) {
            int bs = step;
            int bt = bs+119;
            phase = bt % 128;
            try {
                dataBlock.dispose(); 
            } finally {
                dataBlock = null;
            }
        }
        if ((dataPointer != null)) {
            try {
                dataPointer.dispose();
            } finally {
                dataPointer = null;
            }
        }
        if ((keyBlock != null)) {
            try {
                keyBlock.dispose();
            } finally {
                keyBlock = null;
            }
        }
    }

    /**
     * Order matters: dataBlock must exist before dataPointer takes its address, and dataPointer
     * before keyBlock encodes its address. For bytes = 8 and padding 113 the block is 121 bytes
     * and dataPointer holds its base + 74.
     */
    public void allocate(int bytes) {
        size = bytes;
        if (dataBlock != null) {
            int fc = phase;
            int test = fc + 37;
            step = test % 128;
            try {
                dataBlock.dispose();
            } finally {
                dataBlock = null;
            }
            if (test % 2 == 0) {
                throw null;
            }
            int test2 = phase + 3;
            step = test2 % 128;
        }
        dataBlock = new NativeBlock(
                sizeOffset() + Native.getNativeSize(byte.class)
                        * bytes);
        if (dataPointer != null) {
            int fc = phase;
            int test2 = fc + 3;
            step = test2 % 128;
            try {
                dataPointer.dispose();
            } finally {
                dataPointer = null;
            }
            int test3 = phase + 19;
            step = test3 % 128;
        }
        dataPointer = new NativeBlock((1*Native.getNativeSize(long.class)));
        dataPointer.setPointer(0, new Pointer(Pointer.nativeValue(dataBlock) + tailOffset()));
        if (keyBlock != null) {
            try {
                keyBlock.dispose();
            } finally {
                keyBlock = null;
            }
        }
        keyBlock = keyedLongBlockAlt(Pointer.nativeValue(dataPointer));
    }

    /**
     * Encodes with the platform default charset, so the bytes written depend on the device locale
     * settings.
     */
    public void writeString(String value) throws IOException {
        int fc = phase;
        int fg = fc + 121;
        step = fg % 128;
        writeBytes(value, Charset.defaultCharset());
        int fh = step + 91;
        phase = fh % 128;
    }

    /**
     * Requires keyBlock from allocate or setPointer2 and textKeyBlock from allocateBytes or
     * writeString; otherwise it throws an IOException. The value trio is rebuilt on each call,
     * replacing any earlier blocks.
     */
    public int readInt() throws IOException {
        int p0 = phase;
        int p1 = p0 + 89;
        step = p1 % 128;
        if (keyBlock != null) {
            int p2 = step + 93;
            phase = p2 % 128;
            if (p2 % 2 != 0) {
                int fail = 73 / 0;
            }
            if (textKeyBlock != null) {
                if (valueBlock != null) {
                    int p3 = phase + 91;
                    step = p3 % 128;
                    try {
                        valueBlock.dispose();
                    } finally {
                        valueBlock = null;
                    }
                    if (p3 % 2 == 0) {
                        int fail = 1 / 0;
                    }
                }
                // The int slot sits at offset 96 inside a 125 + 4 byte block.
                valueBlock = new NativeBlock((headerOffset()) + 1 * Native.getNativeSize(int.class));
                if (valuePointer != null) {
                    int p4 = step + 99;
                    phase = p4 % 128;
                    try {
                        valuePointer.dispose();
                    } finally {
                        valuePointer = null;
                    }
                }
                valuePointer = new NativeBlock(1 * Native.getNativeSize(long.class));
                valuePointer.setPointer(0, new Pointer(Pointer.nativeValue(valueBlock) + valueOffset()));
                if (resultBlock != null) {
                    int p5 = phase + 101;
                    step = p5 % 128;
                    try {
                        resultBlock.dispose();
                    } finally {
                        resultBlock = null;
                    }
                }
                // Must follow valuePointer's creation because the scrambled value is that block's
                // own address.
                resultBlock = buildKeyedBlock(Pointer.nativeValue(valuePointer));
                NativeHelper.INSTANCE._SqrNKXzQoV5wHLXuPvqkRa(resultBlock, keyBlock, textKeyBlock);
                // Reads the int at the same address valuePointer holds, after the native call has
                // run.
                return valueBlock.getInt(valueOffset());
            }
        }
        // The message text is produced by decodeTable and interned.
        throw new IOException(decodeTable(new int[] { -818069837, -2093272248, -168266418, -1829857323, -69904941, 735025340,
                872246880, 2114758197, 545719748, 489500195, -431298408, -1298036678, 599067448, -1422410552,
                -1064823604, -372768249, -2106412242, -1698322169, -2048158882, -432328480, 2082656273, -965999658,
                2049139392, 1407793434, -1983158223, 1721492100 }, TextUtils.indexOf("", '0', 0) + 51).intern());
    }

    /**
     * Writes the encoded bytes followed by one zero byte: "abc" yields allocateBytes(4), bytes at
     * offsets 78 to 80 and zero at 81.
     */
    protected void writeBytes(String value, Charset charset) throws IOException {
        int fc = step;
        int fg = fc + 17;
        phase = fg % 128;
        byte[] a = value.getBytes(charset);
        allocateBytes(a.length + 1);
        textBlock.write(fixedOffset(), a, 0, a.length);
        textBlock.setByte(a.length + fixedOffset(), (byte) 0);
        int fh = phase + 79;
        step = fh % 128;
    }

    /**
     * Frees the value trio from readInt, nulling each field in finally like the other release
     * methods.
     */
    protected void releaseValueBlock() {
        int br = phase;
        int bn = br+11;
        step = bn % 128;
        if (bn % 2 == 0) {
            int fail = 44 / 0;
        }
        if (valueBlock != null) {
            try {
                valueBlock.dispose();
            } finally {
                valueBlock = null;
            }
        }
        if ((valuePointer != null)) {
            try {
                valuePointer.dispose();
            } finally {
                valuePointer = null;
            }
        }
        if ((resultBlock != null)) {
            int bs = phase;
            int bt = bs+15;
            step = bt % 128;
            try {
                resultBlock.dispose();
            } finally {
                resultBlock = null;
            }
            int bu = phase;
            int bv = bu+23;
            step = bv % 128;
        }
    }

    /**
     * Releases the data, text and value groups in that order; each step skips blocks already null,
     * so repeated calls are harmless.
     */
    public void dispose3() {
        int br = phase;
        int bn = br+43;
        step = bn % 128;
        disposeBuffers();
        releaseBuffers();
        releaseValueBlock();
        int bs = step;
        int bt = bs+59;
        phase = bt % 128;
        if (bt % 2 != 0) {
            throw null;
        }
    }
    
    /**
     * Mirrors allocate for the text trio: textBlock first, then textPointer with textBlock + 78,
     * then textKeyBlock encoding textPointer's address.
     */
    public void allocateBytes(int bytes) {
        int bp = phase;
        int bq = bp+101;
        step = bq % 128;
        if (bq % 2 != 0) {
            length = bytes;
            if (textBlock != null) {
                try {
                    textBlock.dispose();
                } finally {
                    textBlock = null;
                }
                int bw = step;
                int bx = bw+57;
                phase = bx % 128;
            }
            textBlock = new NativeBlock((lengthOffset()) + Native.getNativeSize(byte.class)
                        * bytes);
            if (textPointer != null) {
                try {
                    textPointer.dispose();
                } finally {
                    textPointer = null;
                }
            }
            textPointer = new NativeBlock(1 * Native.getNativeSize(long.class));
            textPointer.setPointer(0, new Pointer(Pointer.nativeValue(textBlock) + fixedOffset()));
            if ((textKeyBlock != null)) {
                int bw = step;
                int bx = bw+83;
                phase = bx % 128;
                try {
                    textKeyBlock.dispose();
                } finally {
                    textKeyBlock = null;
                }
                int by = phase;
                int bz = by+109;
                step = bz % 128;
            }
            textKeyBlock = keyedLongBlock(Pointer.nativeValue(textPointer));
        } else {
            length = bytes;
            throw null;
        }
    }

    // Decodes an obfuscated string table with a 16-round Feistel scheme and returns its first writeLen chars.
    private static String decodeTable(int[] packed, int writeLen) {
        // CipherState2 keeps index, left and right in static fields, so the lock keeps concurrent
        // decodes from mixing their state.
        synchronized (CipherState2.lock) {
            char[] k1 = new char[4];
            // Each input int yields two chars, so the output holds twice as many chars as packed
            // has ints; writeLen then trims the result.
            char[] output = new char[packed.length << 1];
            int[] keys = keyTable.clone();
            // Reset so decoding starts at the first pair of ints.
            CipherState2.index = 0;
            while (true) {
                int o = CipherState2.index;
                if (o >= packed.length) {
                    return new String(output, 0, writeLen);
                }
                // Splits each of two ints into high and low 16-bit chars; since char is unsigned,
                // recombining them restores the original 32 bits.
                k1[0] = (char) (packed[o] >> 16);
                k1[1] = (char) packed[o];
                k1[2] = (char) (packed[o + 1] >> 16);
                k1[3] = (char) packed[o + 1];
                CipherState2.left = (k1[0] << 16) + k1[1];
                CipherState2.right = (k1[2] << 16) + k1[3];
                CipherState2.expandKey(keys);
                // Sixteen rounds: left is XORed with the round key, mixed into right, and the
                // halves swap.
                for (int round = 0; round < 16; round++) {
                    CipherState2.right = CipherState2.mix(CipherState2.left ^= keys[round]) ^ CipherState2.right;
                    int swap = CipherState2.left;
                    CipherState2.left = CipherState2.right;
                    CipherState2.right = swap;
                }
                // Undoes the last swap, then whitens right with key 16 and left with key 17.
                int last = CipherState2.left;
                CipherState2.left = CipherState2.right;
                CipherState2.right = last;
                CipherState2.right = last ^ keys[16];
                CipherState2.left ^= keys[17];
                k1[0] = (char) (CipherState2.left >>> 16);
                k1[1] = (char) CipherState2.left;
                k1[2] = (char) (CipherState2.right >>> 16);
                k1[3] = (char) CipherState2.right;
                // Expands the key again after each block, so every 64-bit block is decoded with a
                // fresh schedule.
                CipherState2.expandKey(keys);
                int p = CipherState2.index;
                output[p << 1] = k1[0];
                output[(p << 1) + 1] = k1[1];
                output[(p << 1) + 2] = k1[2];
                output[(p << 1) + 3] = k1[3];
                // Advances by two ints, which is also four chars of output.
                CipherState2.index = p + 2;
            }
        }
    }

    /**
     * Allocates a pointer-sized data trio and then overwrites dataPointer's slot with pv, so
     * keyBlock refers to a block holding the caller's pointer instead of an address inside
     * dataBlock.
     */
    public void setPointer2(Pointer pv) {
        int fc = phase;
        int fg = fc + 51;
        step = fg % 128;
        allocate(Native.POINTER_SIZE); 
        dataPointer.setPointer(0, pv);
        int fh = phase + 11;
        step = fh % 128;
        if (fh % 2 == 0) {
            throw null;
        }
    }

    /**
     * Frees the text trio built by allocateBytes, nulling each field in finally.
     */
    protected void releaseBuffers() {
        int br = phase;
        int bn = br+45;
        step = bn % 128;
        if (bn % 2 != 0) {
            if ((textBlock != null)) {
                try {
                    textBlock.dispose();
                } finally {
                    textBlock = null;
                }
            }
            if ((textPointer != null)) {
                try {
                    textPointer.dispose();
                } finally {
                    textPointer = null;
                }
            }
            if ((textKeyBlock != null)) {
                int bs = step;
                int bt = bs+79;
                phase = bt % 128;
                try {
                    textKeyBlock.dispose();
                } finally {
                    textKeyBlock = null;
                }
            }
        } else {
            throw null;
        }
    }

    /**
     * Splits a into little-endian bytes, XORs each byte with the low byte of the running key k2,
     * then recombines the bytes little-endian into one long.
     */
    private NativeBlock buildKeyedBlock(long a) {
        int k2 = 1063560225;
        NativeBlock t = new NativeBlock(1 * Native.getNativeSize(long.class));
        byte[] b = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
        int k = 0;
        while (k < (Native.getNativeSize(long.class) / Native.getNativeSize(byte.class))) {
            int fc = step;
            int fg = fc + 21;
            phase = fg % 128;
            if (fg % 2 != 0) {
                b[k] = (byte) (((0xffL >>> (k % 9)) + a) >>> (k % 15));
                k += 57;
                continue;
            }
            int shift = k * 8;
            // Byte k is bits 8k to 8k + 7 of a, so b[0] is the lowest byte.
            b[k] = (byte) (((0xffL << shift) & a) >> shift);
            k++;
        }
        int fc = step;
        int fg = fc + 25;
        phase = fg % 128;
        for (int l = 0; l < (Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)); l++) {
            int fh = step;
            int fi = fh + 49;
            phase = fi % 128;
            // m is the complement of the byte before it is changed, and it feeds the next key
            // value.
            int m = ~(b[l] & 0xff);
            // k2 starts as 0x3F64A421, so the first byte is XORed with 0x21: a low byte of 0x10
            // becomes 0x31.
            b[l] ^= (byte) (k2 & 0xff);
            int rotated = k2 << (l % (Native.getNativeSize(int.class) * 8));
            // The next key combines k2 shifted right by 31 - l with k2 shifted left by l, times m.
            k2 = ((k2 >>> ((Native.getNativeSize(int.class) * 8 - 1) - (l % (Native.getNativeSize(int.class) * 8)))) | rotated) * m;
        }
        long result = 0L;
        for (k = 0; k < (Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)); k++) {
            int fh = phase;
            int fi = fh + 55;
            step = fi % 128;
            result |= (long) (b[k] & 0xff) << (k * 8);
        }
        t.setLong(0, result);
        return t;
    }

    /**
     * Allocates nothing; blocks appear only when allocate, allocateBytes or readInt run.
     */
    public NativeBuffer3() {

    }
    
    /**
     * Memory subclass whose dispose frees its native allocation through Memory.dispose.
     */
    final class NativeBlock extends Memory {

        /**
         * Static counters shared by every block, updated in dispose around the release of memory.
         */
        private static int blockPhase;

        private static int blockStep = 1;
        
        public NativeBlock(long bytes) {
            super(bytes);
        }
        
        @Override
        public void dispose() {
            int pt1 = blockStep;
            int pt2 = pt1 + 95;
            blockPhase = pt2 % 128;
            super.dispose();
            int pt5 = blockStep;
            int pt6 = pt5 + 11;
            blockPhase = pt6 % 128;
        }
    }
}
