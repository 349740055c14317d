/*
 * Each setter fills one native slot: it frees that slot's old memory, allocates a region with
 * spare bytes, and stores the data at a computed offset. It then builds an 8-byte block holding
 * the data address plus that offset and a further 8-byte block holding a masked address. readInt
 * needs all five input slots set first, by allocateBytes or writeBytes, setIntBlock, setIntValue,
 * allocateScratch or writeScratchBytes, and allocateIntArray or writeInts. It then builds a result
 * slot the same way, passes the six masked blocks to LightningWitnessB.instance, and reads an int
 * back from the result region. branchCounter and xorVal are static, so every instance advances the
 * same pair, and each offset helper's result depends on all earlier calls in any instance.
 * dispose2, also run from finalize, calls one release method per slot.
 */
package util.nativemem;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

import util.shared.text.cipher.CipherState3;

/**
 * Holds native memory blocks whose addresses are handed, masked, to a native routine.
 * The static counters are stepped throughout and their parity drives control-flow checks.
 */
public final class NativeBuffer2 {
    /**
     * Shared by all instances; most methods add a constant to one counter, store the sum modulo
     * 128 in the other and test its parity, so it stays in 0..127 once stepped.
     */
    private static int branchCounter = 1;
    /**
     * cipherCharKey, cipherLongKey and cipherIntKey are XORed into every char decodeString
     * produces.
     */
    private static char cipherCharKey;
    private static long cipherLongKey;
    /**
     * Paired with branchCounter; only ever assigned sums reduced modulo 128.
     */
    private static int xorVal;
    private static int cipherIntKey = -1227667319;
    /**
     * Size passed to the last allocateBytes call; the region itself is this plus spare bytes.
     */
    private int allocByteSize = 0;
    /**
     * Byte-buffer slot: the region, an 8-byte block holding its address plus inflateFromBlock6(),
     * and an 8-byte block holding that block's address XORed by intToBlock2.
     */
    private NativeBlock bufferBlock = null;
    private NativeBlock bufferBlockPointer = null;
    private NativeBlock bufferBlockRef = null;
    /**
     * setIntBlock slot: the region holding the int, and a block holding the int's own address
     * scrambled by intToBlock3, with no plain pointer block in between.
     */
    private NativeBlock intCacheBlock = null;
    private NativeBlock intCachePointer = null;
    /**
     * setIntValue slot: the region holding the int, and its address plus offset XORed by
     * xorPointerBlockC.
     */
    private NativeBlock intBlock = null;
    private NativeBlock intBlockRef = null;
    /**
     * Byte count of the scratch slot; readBytes copies exactly this many.
     */
    private int bufferCount = 0;
    /**
     * Scratch slot: region, pointer block at offset 70, and the pointer block's address XORed by
     * xorPointerBlockB.
     */
    private NativeBlock auxBlock = null;
    private NativeBlock auxBlockPointer = null;
    private NativeBlock auxBlockRef = null;
    /**
     * Element count of the int-array slot; readInts returns an array of this length.
     */
    private int intArrayLength = 0;
    /**
     * Int-array slot: region, pointer block at offset intArrayOffset(), and the pointer block's
     * address scrambled by unmaskPointerBlock.
     */
    private NativeBlock largePayloadBlock = null;
    private NativeBlock largePayloadPointer = null;
    private NativeBlock largePayloadRef = null;
    /**
     * Result slot rebuilt on each readInt: a 139-byte region, a pointer into it, and the pointer
     * block's address scrambled by smashToBlock.
     */
    private NativeBlock anchorBlock = null;
    private NativeBlock anchorBlockPointer = null;
    private NativeBlock anchorBlockRef = null;

    /**
     * Returns 135, the spare bytes readInt adds to the 4-byte result region, giving 139; it sets
     * branchCounter from xorVal, then xorVal from the new branchCounter plus 119.
     */
    private int dummyPadding5() {
        int step = xorVal + 109;
        int next = branchCounter = step % 128;
        int parity = step % 2;
        int nextStep = next + 119;
        xorVal = nextStep % 128;
        if ((nextStep % 2 != 0 ? 28 : 60) != 60) {
            try {
                int trap = 73 / 0;
                return 135;
            } catch (Throwable e) {
                throw e;
            }
        }
        return 135;
    }

    /**
     * Spare bytes for the setIntBlock region: 121 when branchCounter + 81 is even, 28 when odd.
     * Example: branchCounter 1 gives 82, even, so 121 and a 125-byte region.
     */
    private int inflateFromBlock7() {
        int step = branchCounter + 81;
        xorVal = step % 128;
        return (step % 2 != 0 ? 51 : 90) != 51 ? 121 : 28;
    }

    /**
     * Offset of the int in the setIntBlock region: 29 when xorVal + 109 is even, 80 when odd.
     * Example: xorVal 1 gives 110, even, so 29; branchCounter becomes 110 and xorVal (110 + 61) %
     * 128 = 43.
     */
    private int calculatePadding3() {
        int step = xorVal + 109;
        int next = step % 128;
        branchCounter = next;
        int padding = (step % 2 == 0 ? 1 : 0) != 0 ? 29 : 80;
        next += 61;
        xorVal = next % 128;
        int parity = next % 2;
        return padding;
    }

    /**
     * Returns 103, the spare bytes allocateBytes adds; the largest offset inflateFromBlock6 gives
     * is 77, so size bytes still fit after either offset.
     */
    private int inflateFromBlock0() {
        int step = xorVal + 115;
        int next = branchCounter = step % 128;
        int parity = step % 2;
        int nextStep = next + 77;
        xorVal = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 0) {
            try {
                int trap = 92 / 0;
                return 103;
            } catch (Throwable e) {
                throw e;
            }
        }
        return 103;
    }

    /**
     * Offset into the byte-buffer region: 74 when branchCounter + 13 is even, 77 when odd;
     * allocateBytes adds it to the pointer block's address and writeBytes uses it as the write
     * offset.
     */
    private int inflateFromBlock6() {
        int step = branchCounter + 13;
        xorVal = step % 128;
        return (step % 2 != 0 ? 47 : 34) != 47 ? 74 : 77;
    }

    /**
     * Spare bytes for the setIntValue region: 20666 when branchCounter + 17 is odd, 153 when even,
     * so the region is 4 plus one of these.
     */
    private int dummyPadding3() {
        int step = branchCounter + 17;
        xorVal = step % 128;
        return (step % 2 != 0 ? 48 : 85) != 85 ? 20666 : 153;
    }

    /**
     * Offset into the int-array region: 33 when branchCounter + 13 is odd, 92 when even;
     * allocateIntArray, writeInts and readInts each call it.
     */
    private int intArrayOffset() {
        int step = branchCounter + 13;
        xorVal = step % 128;
        return (step % 2 != 0 ? 18 : 24) != 18 ? 92 : 33;
    }

    // Scrambles the little-endian bytes of the value with a rolling key.
    private NativeBlock intToBlock3(long value) {
        // Byte 0 is masked by the key's low byte, 1807877756 mod 256 = 124. After each byte the
        // key becomes its left shift by i ORed with its unsigned right shift by 31 - i, times the
        // complement of that byte, so each later mask depends on the earlier input bytes.
        int key = 1807877756;
        Class<Long> longType;
        // Native.getNativeSize(long.class) is 8, so the block, the byte array and all three loops
        // cover eight bytes.
        NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
        byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
        int index = 0;
        // Splits the value little-endian: bytes[i] takes bits 8i to 8i+7, and the ternary yields
        // 81 only while i is in range.
        for (int i = 0; (i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 81 : 83) == 81; i++) {
            int shift = i * 8;
            bytes[i] = (byte) (int) ((255L << shift & value) >> shift);
        }
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            // The complement is taken before the XOR, so the key update follows the plain byte,
            // not the masked one.
            int inverted = ~(bytes[i] & 0xff);
            bytes[i] ^= (byte) (key & 0xff);
            Class<Integer> intType = int.class;
            int shifted = key << i % (Native.getNativeSize(intType) * 8);
            key = (key >>> Native.getNativeSize(intType) * 8 - 1 - i % (Native.getNativeSize(intType) * 8) | shifted) * inverted;
        }
        int step = xorVal + 91;
        branchCounter = step % 128;
        int parity = step % 2;
        long packed = 0L;
        // Repacks the masked bytes little-endian into one long and stores it at offset 0 of the
        // 8-byte block.
        for (; (index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 25 : 27) == 25; index++) {
            packed |= (long) (bytes[index] & 0xff) << index * 8;
        }
        block.setLong(0L, packed);
        int nextStep = branchCounter + 107;
        xorVal = nextStep % 128;
        int nextParity = nextStep % 2;
        return block;
    }

    /**
     * Stores the value XORed with 0x545bcbb8 in a new 8-byte block; the constant fits in 32 bits,
     * so bits 32 to 63 pass through unchanged and the same XOR restores the value.
     */
    private NativeBlock intToBlock2(long value) {
        NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
        block.setLong(0L, value ^ 0x545bcbb8L);
        int step = branchCounter + 3;
        xorVal = step % 128;
        if ((step % 2 != 0 ? 97 : 50) != 50) {
            try {
                int trap = 26 / 0;
                return block;
            } catch (Throwable e) {
                throw e;
            }
        }
        return block;
    }

    /**
     * Offset of the int in the setIntValue region: 96 when xorVal + 119 is even, 102 when odd.
     */
    private int dummyPadding1() {
        int step = xorVal + 119;
        branchCounter = step % 128;
        return (step % 2 == 0 ? 77 : 76) != 76 ? 96 : 102;
    }

    /**
     * Returns 83, the spare bytes for the scratch region; with data at offset 70, 13 bytes remain
     * after the data.
     */
    private int inflateFromBlock2() {
        int step = branchCounter + 93;
        int next = xorVal = step % 128;
        int parity = step % 2;
        int nextStep = next + 17;
        branchCounter = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) == 1) {
            return 83;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Spare bytes for the int-array region: 115 when xorVal + 95 is odd, 5 when even. Example:
     * xorVal 0 gives 95, odd, so 115.
     */
    private int inflateFromBlock1() {
        int current = xorVal;
        int step = current + 95;
        branchCounter = step % 128;
        int padding = (step % 2 == 0 ? 62 : 47) != 62 ? 115 : 5;
        current++;
        branchCounter = current % 128;
        if ((current % 2 == 0 ? 44 : 31) == 31) {
            return padding;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Always returns 70, the scratch offset shared by allocateScratch, readBytes and
     * writeScratchBytes; it only moves branchCounter, ending at (xorVal + 73) % 128.
     */
    private int intArrayPtrOffset() {
        int current = xorVal;
        int step = current + 15;
        branchCounter = step % 128;
        int parity = step % 2;
        int nextStep = current + 73;
        branchCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return 70;
    }

    /**
     * Offset of the result int in the 139-byte anchor region: 127 when xorVal + 3 is even, 86 when
     * odd; 127 + 4 = 131, so either fits.
     */
    private int inflateFromBlock5() {
        int current = xorVal;
        int step = current + 3;
        branchCounter = step % 128;
        int offset = (step % 2 == 0 ? 0 : 1) != 0 ? 86 : 127;
        current += 37;
        branchCounter = current % 128;
        if ((current % 2 == 0 ? 9 : 64) != 9) {
            return offset;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Runs dispose2 when the collector finalizes the object, releasing slots not freed earlier.
     */
    @Override
    protected void finalize() {
        int step = branchCounter + 29;
        xorVal = step % 128;
        int parity = step % 2;
        dispose2();
        int nextStep = branchCounter + 97;
        xorVal = nextStep % 128;
        if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Frees the int-array slot. Each dispose sits in a try whose finally nulls the field, so the
     * field is cleared even if dispose throws and a later release skips it.
     */
    protected void releaseIntArrays() {
        int current = xorVal;
        int step = current + 57;
        branchCounter = step % 128;
        int parity = step % 2;
        NativeBlock block = largePayloadBlock;
        if ((block != null ? 69 : 72) == 69) {
            current += 27;
            branchCounter = current % 128;
            int blockParity = current % 2;
            try {
                block.dispose();
            } finally {
                largePayloadBlock = null;
            }
        }
        NativeBlock pointer = largePayloadPointer;
        if ((pointer != null ? 1 : 38) != 38) {
            try {
                pointer.dispose();
            } finally {
                largePayloadPointer = null;
            }
        }
        NativeBlock ref = largePayloadRef;
        if (ref != null) {
            int refStep = branchCounter + 77;
            xorVal = refStep % 128;
            int refParity = refStep % 2;
            try {
                ref.dispose();
            } finally {
                largePayloadRef = null;
            }
            int afterStep = branchCounter + 81;
            xorVal = afterStep % 128;
            int afterParity = afterStep % 2;
        }
    }

    /**
     * Throws IOException with a message from decodeString unless the byte, both single-int,
     * scratch and int-array slots all hold handles. Otherwise it rebuilds the result slot, calls
     * the native routine, and returns the int stored in the anchor region.
     */
    public int readInt() throws IOException {
        int step = xorVal + 39;
        int next = step % 128;
        branchCounter = next;
        int parity = step % 2;
        NativeBlock bufferRef = bufferBlockRef;
        int marker = 77;
        if ((bufferRef != null ? 77 : 72) == 77) {
            int checkStep = next + 53;
            xorVal = checkStep % 128;
            int checkParity = checkStep % 2;
            // marker is 77, so the comparison with 72 holds exactly when intBlockRef is non-null.
            if ((intCachePointer != null ? 2 : 84) != 84 && (intBlockRef == null ? 72 : marker) != 72 && auxBlockRef != null) {
                next += 47;
                int current = next % 128;
                xorVal = current;
                int currentParity = next % 2;
                if (largePayloadRef != null) {
                    current += 49;
                    branchCounter = current % 128;
                    int refParity = current % 2;
                    // The old result blocks are freed before new ones replace them, since each
                    // readInt allocates a fresh set.
                    NativeBlock anchor = anchorBlock;
                    if (anchor != null) {
                        try {
                            anchor.dispose();
                        } finally {
                            anchorBlock = null;
                        }
                    }
                    // 4 bytes for the int plus 135 spare, 139 in all.
                    anchorBlock = new NativeBlock(Native.getNativeSize(int.class) * 1 + dummyPadding5());
                    // The new pointer block will hold the region address plus inflateFromBlock5(),
                    // 86 or 127.
                    NativeBlock anchorPointer = anchorBlockPointer;
                    if (anchorPointer != null) {
                        try {
                            anchorPointer.dispose();
                        } finally {
                            anchorBlockPointer = null;
                        }
                    }
                    (anchorBlockPointer = new NativeBlock(Native.getNativeSize(long.class) * 1))
                            .setPointer(0L, new Pointer(Pointer.nativeValue(anchorBlock) + inflateFromBlock5()));
                    NativeBlock anchorRef = anchorBlockRef;
                    if (anchorRef != null) {
                        int disposeStep = branchCounter + 61;
                        xorVal = disposeStep % 128;
                        int disposeParity = disposeStep % 2;
                        disposed: {
                            try {
                                if (disposeParity == 0) {
                                    anchorRef.dispose();
                                    break disposed;
                                }
                                anchorRef.dispose();
                            } finally {
                                anchorBlockRef = null;
                            }
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }
                    // Built after the pointer block because it scrambles that block's address
                    // through smashToBlock.
                    NativeBlock result = anchorBlockRef = smashToBlock(Pointer.nativeValue(anchorBlockPointer));
                    // The result handle goes first, then the five input handles in the order
                    // readInt checks them.
                    LightningWitnessB.instance._EFCoEKTUses2xrNi72s9N8(result, bufferBlockRef, intCachePointer,
                            intBlockRef, auxBlockRef, largePayloadRef);
                    // Reads 4 bytes from the anchor region at a fresh inflateFromBlock5() offset,
                    // 86 or 127.
                    return anchorBlock.getInt(inflateFromBlock5());
                }
            }
        }
        // Reached when any of the five input handles is null.
        throw new IOException(decodeString((char) (ViewConfiguration.getLongPressTimeout() >> 16), "",
                View.MeasureSpec.getMode(0),
                "",
                "\0\0\0\0").intern());
    }

    /**
     * Copies intArrayLength ints out of the int-array region from offset intArrayOffset(), or
     * throws IOException when no region is allocated; a length-0 allocation yields an empty array.
     */
    public int[] readInts() throws IOException {
        int step = branchCounter + 89;
        xorVal = step % 128;
        missing: {
            if ((step % 2 != 0 ? 64 : 25) != 25) {
                NativeBlock block = largePayloadBlock;
                try {
                    int trap = 42 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (block == null) {
                    break missing;
                }
            } else if (largePayloadBlock == null) {
                break missing;
            }
            int[] result = new int[intArrayLength];
            largePayloadBlock.read(intArrayOffset() + 0, result, 0, intArrayLength);
            int nextStep = branchCounter + 41;
            xorVal = nextStep % 128;
            if ((nextStep % 2 != 0 ? 19 : 29) != 19) {
                return result;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        // The message comes from decodeString, seeded from Android framework calls.
        throw new IOException(decodeString((char) (60443 - (ViewConfiguration.getPressedStateDuration() >> 16)),
                "", TextUtils.indexOf("", '0', 0) + 1,
                "",
                "\0\0\0\0").intern());
    }

    /**
     * Reallocates the byte-buffer slot to v1.length and copies v1 in at inflateFromBlock6(); a
     * null array fails at v1.length before any memory changes.
     */
    public void writeBytes(byte[] v1) throws IOException {
        int step = xorVal + 107;
        branchCounter = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            allocateBytes(v1.length);
            this.bufferBlock.write(inflateFromBlock6() * 1, v1, 1, v1.length);
        } else {
            allocateBytes(v1.length);
            this.bufferBlock.write(inflateFromBlock6() + 0, v1, 0, v1.length);
        }
        int nextStep = branchCounter + 55;
        xorVal = nextStep % 128;
        int parity = nextStep % 2;
    }

    /**
     * Frees the old region, allocates size + 103 bytes, and puts the region address plus
     * inflateFromBlock6() in a new pointer block. bufferBlockRef then holds that block's address
     * XORed by intToBlock2. Example: size 16 gives 119 bytes with the pointer at offset 74 or 77.
     */
    public void allocateBytes(int size) {
        this.allocByteSize = size;
        NativeBlock block = this.bufferBlock;
        if (block != null) {
            try {
                block.dispose();
            } finally {
                this.bufferBlock = null;
            }
        }
        this.bufferBlock = new NativeBlock(Native.getNativeSize(byte.class) * size + inflateFromBlock0());
        // The old pointer block holds the freed region's address, so it is replaced too.
        NativeBlock pointer = this.bufferBlockPointer;
        if ((pointer != null ? 58 : 92) != 92) {
            int step = xorVal + 119;
            branchCounter = step % 128;
            int parity = step % 2;
            try {
                pointer.dispose();
            } finally {
                this.bufferBlockPointer = null;
            }
        }
        (this.bufferBlockPointer = new NativeBlock(Native.getNativeSize(long.class) * 1))
                .setPointer(0L, new Pointer(Pointer.nativeValue(this.bufferBlock) + inflateFromBlock6()));
        // bufferBlockRef encodes the new pointer block's address, so it must be rebuilt after that
        // block.
        NativeBlock ref = this.bufferBlockRef;
        if ((ref != null ? 0 : 1) != 1) {
            int step = xorVal + 93;
            branchCounter = step % 128;
            int parity = step % 2;
            try {
                ref.dispose();
            } finally {
                this.bufferBlockRef = null;
            }
        }
        this.bufferBlockRef = intToBlock2(Pointer.nativeValue(this.bufferBlockPointer));
    }

    /**
     * Releases the byte, setIntBlock, setIntValue, scratch, int-array and result slots in that
     * order; each release nulls its fields, so a second call finds nothing left to free.
     */
    public void dispose2() {
        int step = branchCounter + 43;
        xorVal = step % 128;
        int parity = step % 2 != 0 ? 1 : 0;
        releaseByteBlocks();
        releaseIntHandles();
        releaseIntBlocks();
        releaseScratchBlocks();
        releaseIntArrays();
        releaseHeaderBlocks();
        if (parity == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Frees the byte-buffer region, its pointer block and bufferBlockRef, nulling each field in a
     * finally.
     */
    protected void releaseByteBlocks() {
        int step = branchCounter + 21;
        xorVal = step % 128;
        if (step % 2 == 0) {
            NativeBlock block = this.bufferBlock;
            if ((block != null ? 85 : 5) != 5) {
                try {
                    block.dispose();
                } finally {
                    this.bufferBlock = null;
                }
            }
            NativeBlock pointer = this.bufferBlockPointer;
            if (pointer != null) {
                int pointerStep = branchCounter + 19;
                xorVal = pointerStep % 128;
                int pointerParity = pointerStep % 2 != 0 ? 1 : 0;
                pointerDisposed: {
                    try {
                        if (pointerParity != 1) {
                            pointer.dispose();
                            break pointerDisposed;
                        }
                        pointer.dispose();
                    } finally {
                        this.bufferBlockPointer = null;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int afterStep = xorVal + 95;
                branchCounter = afterStep % 128;
                int afterParity = afterStep % 2;
            }
            NativeBlock ref = this.bufferBlockRef;
            if (ref != null) {
                int refStep = xorVal + 53;
                branchCounter = refStep % 128;
                int refParity = refStep % 2;
                refDisposed: {
                    try {
                        if (refParity != 0) {
                            ref.dispose();
                            break refDisposed;
                        }
                        ref.dispose();
                    } finally {
                        this.bufferBlockRef = null;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Frees the result slot left by the last readInt.
     */
    protected void releaseHeaderBlocks() {
        int current = branchCounter;
        int marker = 25;
        int step = current + 25;
        int next = step % 128;
        xorVal = next;
        int parity = step % 2;
        NativeBlock anchor = this.anchorBlock;
        if (anchor != null) {
            next += 21;
            branchCounter = next % 128;
            int anchorParity = next % 2;
            try {
                anchor.dispose();
            } finally {
                this.anchorBlock = null;
            }
            int afterStep = branchCounter + 15;
            xorVal = afterStep % 128;
            int afterParity = afterStep % 2;
        }
        NativeBlock pointer = this.anchorBlockPointer;
        // marker is 25, so the test passes exactly when the pointer block is non-null.
        if ((pointer == null ? 75 : marker) != 75) {
            try {
                pointer.dispose();
            } finally {
                this.anchorBlockPointer = null;
            }
            int pointerStep = branchCounter + 59;
            xorVal = pointerStep % 128;
            int pointerParity = pointerStep % 2;
        }
        NativeBlock ref = this.anchorBlockRef;
        if ((ref != null ? 7 : 71) != 71) {
            int refStep = xorVal + 27;
            branchCounter = refStep % 128;
            int refParity = refStep % 2;
            try {
                ref.dispose();
            } finally {
                this.anchorBlockRef = null;
            }
        }
    }

    /**
     * Frees the scratch region, pointer block and auxBlockRef; bufferCount keeps its value, so
     * readBytes relies on its null check of auxBlock.
     */
    protected void releaseScratchBlocks() {
        int step = branchCounter + 99;
        xorVal = step % 128;
        int parity = step % 2;
        int unset = 0;
        released: {
            if (parity != 0) {
                NativeBlock block = this.auxBlock;
                int marker;
                try {
                    int trap = 15 / 0;
                    marker = block != null ? 59 : 83;
                } catch (Throwable e) {
                    throw e;
                }
                if (marker == 83) {
                    break released;
                }
            } else if ((this.auxBlock != null ? 1 : unset) != 1) {
                break released;
            }
            try {
                this.auxBlock.dispose();
            } finally {
                this.auxBlock = null;
            }
        }
        NativeBlock pointer = this.auxBlockPointer;
        if (pointer != null) {
            try {
                pointer.dispose();
            } finally {
                this.auxBlockPointer = null;
            }
        }
        NativeBlock ref = this.auxBlockRef;
        if (ref != null) {
            int refStep = branchCounter + 9;
            xorVal = refStep % 128;
            int refParity = refStep % 2;
            refDisposed: {
                try {
                    if (refParity == 0) {
                        ref.dispose();
                        break refDisposed;
                    }
                    ref.dispose();
                } finally {
                    this.auxBlockRef = null;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
    }

    /**
     * Frees the setIntBlock slot: the int region and its scrambled address block.
     */
    protected void releaseIntHandles() {
        int current = xorVal;
        int step = current + 97;
        branchCounter = step % 128;
        int marker = step % 2 == 0 ? 36 : 22;
        int unset = 0;
        released: {
            if (marker != 36) {
                if (this.intCacheBlock == null) {
                    break released;
                }
            } else {
                NativeBlock block = this.intCacheBlock;
                try {
                    int trap = 66 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (block == null) {
                    break released;
                }
            }
            current += 87;
            branchCounter = current % 128;
            int blockParity = current % 2;
            try {
                this.intCacheBlock.dispose();
            } finally {
                this.intCacheBlock = null;
            }
        }
        NativeBlock pointer = this.intCachePointer;
        // unset is 0, so the test passes only when the block is non-null.
        if ((pointer == null ? 1 : unset) != 1) {
            try {
                pointer.dispose();
            } finally {
                this.intCachePointer = null;
            }
        }
    }

    // Same rolling-key scramble as intToBlock3, with its own key.
    private NativeBlock smashToBlock(long value) {
        // Byte 0 is masked by 285509138 mod 256 = 18; later masks follow from the key update
        // described in intToBlock3. readInt stores the result as anchorBlockRef.
        int key = 285509138;
        Class<Long> longType;
        NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
        byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
        int step = branchCounter + 63;
        xorVal = step % 128;
        int parity = step % 2;
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            int shift = i * 8;
            bytes[i] = (byte) (int) ((255L << shift & value) >> shift);
        }
        for (int i = 0; (i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 75 : 20) != 20; i++) {
            int loopStep = branchCounter + 47;
            xorVal = loopStep % 128;
            int loopParity = loopStep % 2;
            int inverted = ~(bytes[i] & 0xff);
            bytes[i] ^= (byte) (key & 0xff);
            Class<Integer> intType = int.class;
            int shifted = key << i % (Native.getNativeSize(intType) * 8);
            key = (key >>> Native.getNativeSize(intType) * 8 - 1 - i % (Native.getNativeSize(intType) * 8) | shifted) * inverted;
        }
        long packed = 0L;
        int index = 0;
        // Packs the bytes little-endian; once all eight are in, the loop stores the long and
        // returns through the parity check.
        while (true) {
            if ((index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 0 : 1) != 0) {
                block.setLong(0L, packed);
                int endStep = branchCounter + 59;
                xorVal = endStep % 128;
                if (endStep % 2 == 0) {
                    return block;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            packed |= (long) (bytes[index] & 0xff) << index * 8;
            index++;
        }
    }

    /**
     * Frees the old region, allocates 4 plus 28 or 121 bytes, and writes value at
     * calculatePadding3(), 29 or 80. intCachePointer then gets the int's address scrambled; unlike
     * the byte, scratch and array slots, no plain pointer block is kept.
     */
    public void setIntBlock(int value) {
        int current = branchCounter;
        int step = current + 87;
        xorVal = step % 128;
        int parity = step % 2;
        NativeBlock block = this.intCacheBlock;
        disposed: {
            if (block != null) {
                current += 9;
                xorVal = current % 128;
                int blockParity = current % 2 != 0 ? 1 : 0;
                early: {
                    try {
                        if (blockParity != 0) {
                            block.dispose();
                            break early;
                        }
                        block.dispose();
                    } finally {
                        this.intCacheBlock = null;
                    }
                    break disposed;
                }
                try {
                    int trap = 1 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        (this.intCacheBlock = new NativeBlock(Native.getNativeSize(int.class) * 1 + inflateFromBlock7()))
                .setInt(calculatePadding3() + 0, value);
        // The old scrambled block holds the freed region's address, so it is released before
        // replacement.
        NativeBlock pointer = this.intCachePointer;
        if (pointer != null) {
            int pointerStep = branchCounter + 23;
            xorVal = pointerStep % 128;
            int pointerParity = pointerStep % 2 != 0 ? 1 : 0;
            pointerDisposed: {
                try {
                    if (pointerParity != 1) {
                        pointer.dispose();
                        break pointerDisposed;
                    }
                    pointer.dispose();
                } finally {
                    this.intCachePointer = null;
                }
                try {
                    int trap = 83 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int afterStep = xorVal + 17;
            branchCounter = afterStep % 128;
            int afterParity = afterStep % 2;
        }
        // Region address plus offset goes straight to intToBlock3, so the scrambled value is the
        // int's own address.
        this.intCachePointer = intToBlock3(Pointer.nativeValue(this.intCacheBlock) + calculatePadding3());
    }

    /**
     * Replaces the scratch slot with a region of size + 83 bytes, a pointer block at offset 70,
     * and a block holding that pointer block's address XORed by xorPointerBlockB. Example: size 10
     * gives a 93-byte region with data at offsets 70 to 79.
     */
    public void allocateScratch(int size) {
        int step = xorVal + 91;
        branchCounter = step % 128;
        if ((step % 2 == 0 ? 96 : 97) != 96) {
            // bufferCount is set before the region is rebuilt; readBytes later reads this many
            // bytes.
            this.bufferCount = size;
            NativeBlock block = this.auxBlock;
            if ((block != null ? 26 : 31) == 26) {
                try {
                    block.dispose();
                } finally {
                    this.auxBlock = null;
                }
                int blockStep = xorVal + 67;
                branchCounter = blockStep % 128;
                int blockParity = blockStep % 2;
            }
            this.auxBlock = new NativeBlock(Native.getNativeSize(byte.class) * size + inflateFromBlock2());
            NativeBlock pointer = this.auxBlockPointer;
            if (pointer != null) {
                try {
                    pointer.dispose();
                } finally {
                    this.auxBlockPointer = null;
                }
            }
            (this.auxBlockPointer = new NativeBlock(Native.getNativeSize(long.class) * 1))
                    .setPointer(0L, new Pointer(Pointer.nativeValue(this.auxBlock) + intArrayPtrOffset()));
            // auxBlockRef encodes the new pointer block's address, so it is rebuilt last.
            NativeBlock ref = this.auxBlockRef;
            if (ref != null) {
                int refStep = xorVal + 95;
                branchCounter = refStep % 128;
                int refParity = refStep % 2;
                try {
                    ref.dispose();
                } finally {
                    this.auxBlockRef = null;
                }
                int afterStep = xorVal + 91;
                branchCounter = afterStep % 128;
                int afterParity = afterStep % 2;
            }
            this.auxBlockRef = xorPointerBlockB(Pointer.nativeValue(this.auxBlockPointer));
            int endStep = xorVal + 97;
            branchCounter = endStep % 128;
            int endParity = endStep % 2;
            return;
        }
        this.bufferCount = size;
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Frees the setIntValue region and intBlockRef; this slot has no separate pointer block.
     */
    protected void releaseIntBlocks() {
        int current = xorVal;
        int step = current + 29;
        branchCounter = step % 128;
        int parity = step % 2;
        NativeBlock block = this.intBlock;
        if ((block != null ? 44 : 24) != 24) {
            current += 73;
            branchCounter = current % 128;
            int blockParity = current % 2;
            try {
                block.dispose();
            } finally {
                this.intBlock = null;
            }
            int afterStep = branchCounter + 91;
            xorVal = afterStep % 128;
            int afterParity = afterStep % 2;
        }
        NativeBlock ref = this.intBlockRef;
        if (ref != null) {
            int refStep = branchCounter + 77;
            xorVal = refStep % 128;
            int refMarker = refStep % 2 != 0 ? 62 : 89;
            refDisposed: {
                try {
                    if (refMarker != 62) {
                        ref.dispose();
                        break refDisposed;
                    }
                    ref.dispose();
                } finally {
                    this.intBlockRef = null;
                }
                try {
                    int trap = 18 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        int endStep = xorVal + 3;
        branchCounter = endStep % 128;
        if ((endStep % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int trap = 22 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Stores the value XORed with 0x7931a326 in an 8-byte block; only the low 32 bits change, and
     * the same XOR restores the value.
     */
    private NativeBlock xorPointerBlockB(long value) {
        NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
        block.setLong(0L, value ^ 0x7931a326L);
        int step = xorVal + 19;
        branchCounter = step % 128;
        if ((step % 2 == 0 ? 67 : 39) == 39) {
            return block;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Frees the old region, allocates 4 + 153 or 4 + 20666 bytes, and writes value at
     * dummyPadding1(), 96 or 102. intBlockRef then holds the region address plus a fresh
     * dummyPadding1(), XORed by xorPointerBlockC.
     */
    public void setIntValue(int value) {
        int step = xorVal + 77;
        branchCounter = step % 128;
        int parity = step % 2;
        NativeBlock block = this.intBlock;
        if (block != null) {
            try {
                block.dispose();
            } finally {
                this.intBlock = null;
            }
            int blockStep = xorVal + 61;
            branchCounter = blockStep % 128;
            int blockParity = blockStep % 2;
        }
        (this.intBlock = new NativeBlock(Native.getNativeSize(int.class) * 1 + dummyPadding3()))
                .setInt(dummyPadding1() + 0, value);
        // The old masked block holds the freed region's address, so it is released before
        // replacement.
        NativeBlock ref = this.intBlockRef;
        if ((ref == null ? 1 : 0) != 1) {
            try {
                ref.dispose();
            } finally {
                this.intBlockRef = null;
            }
        }
        this.intBlockRef = xorPointerBlockC(Pointer.nativeValue(this.intBlock) + dummyPadding1());
    }

    /**
     * Allocates 4 * length plus 5 or 115 spare bytes and a pointer block at intArrayOffset(), 33
     * or 92. largePayloadRef is that block's address scrambled by unmaskPointerBlock. Example:
     * length 3 with 115 spare gives 127 bytes.
     */
    public void allocateIntArray(int length) {
        // Recorded first; readInts uses it as the element count.
        this.intArrayLength = length;
        NativeBlock block = this.largePayloadBlock;
        if ((block != null ? 68 : 77) != 77) {
            try {
                block.dispose();
            } finally {
                this.largePayloadBlock = null;
            }
            int blockStep = xorVal + 19;
            branchCounter = blockStep % 128;
            int blockParity = blockStep % 2;
        }
        this.largePayloadBlock = new NativeBlock(Native.getNativeSize(int.class) * length + inflateFromBlock1());
        NativeBlock pointer = this.largePayloadPointer;
        if ((pointer != null ? 16 : 39) == 16) {
            int pointerStep = xorVal + 101;
            branchCounter = pointerStep % 128;
            int pointerParity = pointerStep % 2;
            try {
                pointer.dispose();
            } finally {
                this.largePayloadPointer = null;
            }
        }
        (this.largePayloadPointer = new NativeBlock(Native.getNativeSize(long.class) * 1))
                .setPointer(0L, new Pointer(Pointer.nativeValue(this.largePayloadBlock) + intArrayOffset()));
        NativeBlock ref = this.largePayloadRef;
        if (ref != null) {
            try {
                ref.dispose();
            } finally {
                this.largePayloadRef = null;
            }
        }
        this.largePayloadRef = unmaskPointerBlock(Pointer.nativeValue(this.largePayloadPointer));
    }

    /**
     * Stores the value XORed with 0x2f194c23 in an 8-byte block for setIntValue; bits 32 to 63 are
     * untouched.
     */
    private NativeBlock xorPointerBlockC(long value) {
        NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
        block.setLong(0L, value ^ 0x2f194c23L);
        int step = xorVal + 47;
        branchCounter = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            return block;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Same rolling-key scramble as intToBlock3, with its own key.
    private NativeBlock unmaskPointerBlock(long value) {
        // Byte 0 is masked by 1015605453 mod 256 = 205; later masks follow from the key update
        // described in intToBlock3. It scrambles the pointer-block address that allocateIntArray
        // passes in.
        int key = 1015605453;
        Class<Long> longType;
        NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
        byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
        int index = 0;
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            // This counter step runs once per byte, eight times in all.
            int loopStep = xorVal + 61;
            branchCounter = loopStep % 128;
            int loopParity = loopStep % 2;
            int shift = i * 8;
            bytes[i] = (byte) (int) ((255L << shift & value) >> shift);
        }
        for (int i = 0; (i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 0 : 1) == 0; i++) {
            int inverted = ~(bytes[i] & 0xff);
            bytes[i] ^= (byte) (key & 0xff);
            Class<Integer> intType = int.class;
            int shifted = key << i % (Native.getNativeSize(intType) * 8);
            key = (key >>> Native.getNativeSize(intType) * 8 - 1 - i % (Native.getNativeSize(intType) * 8) | shifted) * inverted;
        }
        int step = xorVal + 47;
        branchCounter = step % 128;
        int parity = step % 2;
        long packed = 0L;
        for (; (index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 78 : 95) != 95; index++) {
            packed |= (long) (bytes[index] & 0xff) << index * 8;
        }
        block.setLong(0L, packed);
        return block;
    }

    /**
     * Returns bufferCount bytes copied from the scratch region at offset 70, or throws IOException
     * when no scratch region exists. Example: after writeScratchBytes of 10 bytes, it returns them
     * from offsets 70 to 79.
     */
    public byte[] readBytes() throws IOException {
        int step = branchCounter + 55;
        xorVal = step % 128;
        int parity = step % 2;
        // NativeBlock extends JNA Memory, so the region can be read through a Memory reference.
        Memory memory = this.auxBlock;
        if (memory == null) {
            throw new IOException(decodeString((char) (KeyEvent.getDeadChar(0, 0) + 56242), "",
                    Gravity.getAbsoluteGravity(0, 0) + 2010456248,
                    "",
                    "\0\0\0\0").intern());
        }
        byte[] data = new byte[bufferCount];
        memory.read(intArrayPtrOffset() + 0, data, 0, bufferCount);
        int nextStep = branchCounter + 13;
        xorVal = nextStep % 128;
        int nextParity = nextStep % 2;
        return data;
    }

    /**
     * Reallocates the scratch slot to data.length and copies data in at offset 70, where readBytes
     * reads.
     */
    public void writeScratchBytes(byte[] data) throws IOException {
        int step = branchCounter + 3;
        xorVal = step % 128;
        int parity = step % 2;
        allocateScratch(data.length);
        this.auxBlock.write(intArrayPtrOffset() + 0, data, 0, data.length);
        int nextStep = branchCounter + 119;
        xorVal = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Reallocates the int-array slot to values.length and copies values in at intArrayOffset();
     * readInts later copies that many back.
     */
    public void writeInts(int[] values) throws IOException {
        int step = branchCounter + 123;
        xorVal = step % 128;
        int parity = step % 2;
        allocateIntArray(values.length);
        this.largePayloadBlock.write(intArrayOffset() + 0, values, 0, values.length);
        int nextStep = xorVal + 77;
        branchCounter = nextStep % 128;
        if ((nextStep % 2 == 0 ? 1 : 0) != 0) {
            try {
                int trap = 11 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Builds a string as long as payload; each char is the payload char XORed with a rolling state
     * char and the three static keys. The state ring is seeded from head with seed XORed into slot
     * 0, and the mix ring from tail with offset added to slot 2.
     */
    private static String decodeString(char seed, String head, int offset, String payload, String tail) {
        char[] tailChars = tail != null ? tail.toCharArray() : null;
        char[] payloadChars = payload != null ? payload.toCharArray() : null;
        char[] headChars = head != null ? head.toCharArray() : null;
        // The position counter and last char live in shared CipherState3 statics, so the whole
        // loop runs under its lock.
        synchronized (CipherState3.lock) {
            char[] state = headChars.clone();
            char[] mix = tailChars.clone();
            state[0] = (char) (seed ^ state[0]);
            mix[2] += (char) offset;
            int length = payloadChars.length;
            char[] output = new char[length];
            CipherState3.index = 0;
            while (true) {
                int position = CipherState3.index;
                if (position >= length) {
                    return new String(output);
                }
                // Position p reads state[p % 4] and mix[(p + 2) % 4] and rewrites slot (p + 3) %
                // 4. Example: p 0 reads state 0 and mix 2 and writes slot 3.
                int mixIndex = (position + 2) % 4;
                int stateIndex = (position + 3) % 4;
                // The new state char is (state[p % 4] * 32718 + mix) % 65535, and the new mix is
                // (old state of the written slot * 32718 + mix) / 65535.
                char next = CipherState3.lastChar = (char) ((state[position % 4] * 32718 + mix[mixIndex]) % 65535);
                mix[stateIndex] = (char) ((state[stateIndex] * 32718 + mix[mixIndex]) / 65535);
                state[stateIndex] = next;
                int current = CipherState3.index;
                // XORs with the slot just written, so each char uses the state computed in this
                // step.
                output[current] = (char) (int) (payloadChars[current] ^ state[stateIndex] ^ cipherLongKey ^ cipherIntKey ^ cipherCharKey);
                // The index is stored back in CipherState3; the loop ends once it reaches the
                // payload length.
                CipherState3.index = current + 1;
            }
        }
    }

    /**
     * JNA Memory region whose dispose frees the native allocation and steps two static counters of
     * its own, separate from the outer class's.
     */
    final class NativeBlock extends Memory {
        private static int disposeCounter = 1;
        private static int disposeStep;

        /**
         * Allocates size bytes through the Memory constructor.
         */
        public NativeBlock(long size) {
            super(size);
        }

        /**
         * (x ^ 1) + ((x & 1) << 1) equals x + 1: 4 gives 5 + 0, 5 gives 4 + 2. disposeCounter
         * starts at 1 and is set to an even step plus 63 modulo 128, so it stays odd. Every step
         * is therefore even, marker is 67, and dispose returns after super.dispose(). Example: 1
         * gives step 2 and counter 65; 65 gives 66 and counter 1.
         */
        @Override
        public void dispose() {
            int current = disposeCounter;
            int step = (current ^ 1) + ((current & 1) << 1);
            disposeStep = step % 128;
            int marker = step % 2 != 0 ? 53 : 67;
            super.dispose();
            if (marker == 67) {
                int nextStep = disposeStep + 63;
                disposeCounter = nextStep % 128;
                int nextParity = nextStep % 2;
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }
}
