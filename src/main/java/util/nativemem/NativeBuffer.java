/*
 * Manages a set of native memory blocks that are filled from Java, handed to a single native
 * function through JNA, and read back afterwards. Each input lives in its own padded
 * NativeAllocation at a computed byte offset: an int header, a byte array to write, an int
 * parameter, a byte buffer for reading, and an int array. For the write, read, int and result
 * groups, a second 8-byte block holds the address of that offset. A third "key" block holds an
 * address after an XOR with a constant or a per-byte scramble, and only the keys reach the native
 * call. invokeNative requires all five input keys, builds a result group, passes the six keys to
 * NativeBridge.library and returns the int found in the result block. readBytes and readInts then
 * read the buffers back at the same offsets, and disposeAll (also run from finalize) frees every
 * block.
 */
package util.nativemem;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

import util.internal.text.cipher.StringCipher;

/**
 * Holds the native buffers handed to the JNA bridge. Every buffer address is
 * passed on in masked or hashed form only.
 */
public final class NativeBuffer {
    // Counters that drive the opaque branch checks throughout this class.
    private static int flowCounter = 1;
    /**
     * Mixed into every character decodeString handles; it is multiplied by each character's
     * position, so changing it changes the decoding of every character after the header.
     */
    private static long cipherKey = -7575060544153294242L;
    /**
     * Shared by all instances together with flowCounter; each update sets one counter to the other
     * plus a constant mod 128, so both stay within 0..127 and feed only branch and value choices
     * in the helpers.
     */
    private static int flowState;

    /**
     * Header int block: four bytes plus headerPadding, value stored at headerOffset; headerKey
     * encodes that data address directly, without a separate pointer block.
     */
    private NativeAllocation headerMemory;
    private NativeAllocation headerKey;
    /**
     * Byte count given to the last allocateWriteBuffer; the write group is memory holding the
     * bytes, pointer holding the data address, and key holding the pointer's address masked.
     */
    private int writeLength;
    private NativeAllocation writeMemory;
    private NativeAllocation writePointer;
    private NativeAllocation writeKey;
    /**
     * Parameter int block; like the header it has no pointer block, and its key is built by
     * newHashedLongBuffer from the data address.
     */
    private NativeAllocation parameterMemory;
    private NativeAllocation parameterKey;
    /**
     * Number of bytes readBytes copies back, set by allocateReadBuffer.
     */
    private int readLength;
    private NativeAllocation readMemory;
    private NativeAllocation readPointer;
    private NativeAllocation readKey;
    /**
     * Counts ints, not bytes; readInts returns exactly this many values.
     */
    private int intLength;
    private NativeAllocation intMemory;
    private NativeAllocation intPointer;
    private NativeAllocation intKey;
    /**
     * Result group, rebuilt from scratch by each invokeNative call.
     */
    private NativeAllocation resultMemory;
    private NativeAllocation resultPointer;
    private NativeAllocation resultKey;

    /**
     * Leaves every group unset, so invokeNative throws IOException until the header, write,
     * parameter, read and int groups have each been set up.
     */
    public NativeBuffer() {
        this.headerMemory = null;
        this.headerKey = null;
        this.writeLength = 0;
        this.writeMemory = null;
        this.writePointer = null;
        this.writeKey = null;
        this.parameterMemory = null;
        this.parameterKey = null;
        this.readLength = 0;
        this.readMemory = null;
        this.readPointer = null;
        this.readKey = null;
        this.intLength = 0;
        this.intMemory = null;
        this.intPointer = null;
        this.intKey = null;
        this.resultMemory = null;
        this.resultPointer = null;
        this.resultKey = null;
    }

    /**
     * Stores value XOR 0x2f194c23 in a new 8-byte block; the constant fits in 31 bits, so only the
     * low 32 bits of an address change, and applying the same XOR again restores it.
     */
    private NativeAllocation newMaskedLongBuffer(long value) {
        NativeAllocation buffer = new NativeAllocation(Native.getNativeSize(long.class) * 1);
        buffer.setLong(0L, value ^ 0x2f194c23L);
        // The stored value is fixed before this check; the counter only decides whether the method
        // returns.
        int step = flowCounter + 29;
        flowState = step % 128;
        if ((step % 2 != 0 ? 22 : 48) != 22) {
            return buffer;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Chooses the data offset from the parity of flowState+63: 74 when odd, 121 when even.
     * Example: flowState 0 gives 63, odd, so 74; flowCounter becomes 63, then 166 is even and
     * flowState becomes 38, so 74 is returned.
     */
    private int writeDataOffset() {
        int step = flowState + 63;
        int next = step % 128;
        flowCounter = next;
        int offset = (step % 2 == 0 ? 88 : 59) != 88 ? 74 : 121;
        next += 103;
        flowState = next % 128;
        if ((next % 2 != 0 ? 61 : 56) != 61) {
            return offset;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Extra bytes for the header block; 121 whenever it returns. Example: flowCounter 1 gives 120,
     * then 149 is odd, so 121 is returned and flowCounter becomes 21.
     */
    private int headerPadding() {
        int step = flowCounter + 119;
        int next = flowState = step % 128;
        int parity = step % 2;
        int nextStep = next + 29;
        flowCounter = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
            return 121;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns 103 extra bytes on every path; the counter steps run only for their effect on
     * flowState and flowCounter.
     */
    private int writePadding() {
        int step = flowCounter + 85;
        int next = flowState = step % 128;
        int parity = step % 2;
        int nextStep = next + 61;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return 103;
    }

    /**
     * Offset of the header int, 80 whenever it returns; with padding 121 the block is 125 bytes
     * and the int occupies bytes 80 to 83.
     */
    private int headerOffset() {
        int step = flowCounter + 57;
        int next = flowState = step % 128;
        int parity = step % 2;
        int nextStep = next + 45;
        flowCounter = nextStep % 128;
        if ((nextStep % 2 == 0 ? 30 : 6) == 6) {
            return 80;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Scrambles value byte by byte with a running seed and stores the 64-bit result in a new
     * 8-byte block; setIntParameter uses it for parameterKey.
     */
    private NativeAllocation newHashedLongBuffer(long value) {
        int seed = 285509138;
        Class<Long> longType;
        NativeAllocation buffer = new NativeAllocation(Native.getNativeSize(longType = long.class) * 1);
        byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
        int i = 0;
        // On the shift path the value is split least significant byte first; for example 0x0102
        // gives byte 0 = 0x02 and byte 1 = 0x01.
        while ((i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 70 : 60) == 70) {
            int step = flowCounter + 19;
            flowState = step % 128;
            if ((step % 2 != 0 ? 0 : 1) != 0) {
                int shift = i * 8;
                bytes[i] = (byte) (int) ((255L << shift & value) >> shift);
                i++;
                continue;
            }
            bytes[i] = (byte) (int) (value % (255L >> i * 10) >>> i % 9);
            i += 68;
        }
        // Each byte is XORed with the low byte of seed, then seed is rebuilt from a left shift by
        // j, an unsigned right shift by 31−j and the complement of the byte's original value, so
        // each mask depends on the bytes before it. Starting seed 285509138 is 0x11048612, so byte
        // 0 is XORed with 0x12.
        for (int j = 0; j < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); j++) {
            // Taken before the XOR below, so the seed update uses the byte's original value.
            int inverted = ~(bytes[j] & 0xff);
            bytes[j] ^= (byte) (seed & 0xff);
            Class<Integer> intType = int.class;
            int rotated = seed << j % (Native.getNativeSize(intType) * 8);
            seed = (seed >>> Native.getNativeSize(intType) * 8 - 1 - j % (Native.getNativeSize(intType) * 8) | rotated) * inverted;
        }
        // Reassembles the bytes least significant first, the inverse of the split, so the per-byte
        // XORs are the only change to value.
        long combined = 0L;
        int k = 0;
        while ((k < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 0 : 1) != 1) {
            combined |= (long) (bytes[k] & 0xff) << k * 8;
            k++;
            int step = flowState + 59;
            flowCounter = step % 128;
            int parity = step % 2;
        }
        buffer.setLong(0L, combined);
        return buffer;
    }

    /**
     * Extra bytes for the parameter block: 109 when flowState+79 is odd, 72 when even; for example
     * flowState 0 gives 79, so 109.
     */
    private int parameterPadding() {
        int base = flowState;
        int step = base + 79;
        flowCounter = step % 128;
        int padding = (step % 2 == 0 ? 20 : 7) != 7 ? 72 : 109;
        // This second update replaces the flowCounter just written with (flowState+87) mod 128.
        base += 87;
        flowCounter = base % 128;
        int parity = base % 2;
        return padding;
    }

    /**
     * Returns 98 on every path, so writeInts, readInts and allocateIntBuffer all place the ints at
     * byte 98.
     */
    private int intDataOffset() {
        int step = flowState + 55;
        int next = flowCounter = step % 128;
        int parity = step % 2;
        int nextStep = next + 103;
        flowState = nextStep % 128;
        int nextParity = nextStep % 2;
        return 98;
    }

    /**
     * Same byte-wise scramble as newHashedLongBuffer but with seed 1807877756 (0x6BC2067C, so byte
     * 0 is XORed with 0x7C) and an unconditional split; setIntHeader uses it for headerKey.
     */
    private NativeAllocation newSwizzledLongBuffer(long value) {
        int seed = 1807877756;
        Class<Long> longType;
        NativeAllocation buffer = new NativeAllocation(Native.getNativeSize(longType = long.class) * 1);
        byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
        int step = flowState + 109;
        flowCounter = step % 128;
        int parity = step % 2;
        int index = 0;
        for (int i = 0; (i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 1 : 0) != 0; i++) {
            int shift = i * 8;
            bytes[i] = (byte) (int) ((255L << shift & value) >> shift);
        }
        int fillStep = flowCounter + 9;
        flowState = fillStep % 128;
        int fillParity = fillStep % 2;
        // The seed chain here matches newHashedLongBuffer, so the same value gives a different key
        // only because the starting seed differs.
        for (int j = 0; j < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); j++) {
            int loopStep = flowState + 19;
            flowCounter = loopStep % 128;
            int loopParity = loopStep % 2;
            int inverted = ~(bytes[j] & 0xff);
            bytes[j] ^= (byte) (seed & 0xff);
            Class<Integer> intType = int.class;
            int rotated = seed << j % (Native.getNativeSize(intType) * 8);
            seed = (seed >>> Native.getNativeSize(intType) * 8 - 1 - j % (Native.getNativeSize(intType) * 8) | rotated) * inverted;
        }
        long combined = 0L;
        for (; index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); index++) {
            combined |= (long) (bytes[index] & 0xff) << index * 8;
        }
        buffer.setLong(0L, combined);
        int lastStep = flowCounter + 9;
        flowState = lastStep % 128;
        int lastParity = lastStep % 2;
        return buffer;
    }

    /**
     * Extra bytes for the int block: 133 when flowState+71 is odd, 20684 when even. Example:
     * flowState 0 gives 71, so three ints need 12 + 133 = 145 bytes, with the ints at bytes 98 to
     * 109.
     */
    private int intPadding() {
        int step = flowState + 71;
        flowCounter = step % 128;
        return (step % 2 == 0 ? 40 : 94) != 94 ? 20684 : 133;
    }

    /**
     * Returns 99; flowState is set twice and only the second value, flowCounter+105 mod 128,
     * remains.
     */
    private int resultPadding() {
        int base = flowCounter;
        int step = base + 41;
        flowState = step % 128;
        int parity = step % 2;
        int nextStep = base + 105;
        flowState = nextStep % 128;
        int nextParity = nextStep % 2;
        return 99;
    }

    /**
     * Offset of the read data, 80 whenever it returns; allocateReadBuffer, readBytes and
     * fillReadBuffer each call it, so they agree on where the bytes sit.
     */
    private int readDataOffset() {
        int step = flowCounter + 55;
        int next = flowState = step % 128;
        int parity = step % 2;
        int nextStep = next + 67;
        flowCounter = nextStep % 128;
        if ((nextStep % 2 == 0 ? 1 : 0) != 1) {
            return 80;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns 92 on every path; with padding 109 the parameter block is 113 bytes and the int
     * occupies bytes 92 to 95.
     */
    private int parameterOffset() {
        int step = flowCounter + 121;
        int next = flowState = step % 128;
        int parity = step % 2;
        int nextStep = next + 29;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return 92;
    }

    /**
     * Extra bytes for the read block: 125 when flowState+111 is odd, 64 when even; the second
     * update then replaces flowCounter with flowState+117 mod 128.
     */
    private int readPadding() {
        int base = flowState;
        int step = base + 111;
        flowCounter = step % 128;
        int padding = (step % 2 == 0 ? 0 : 1) != 0 ? 125 : 64;
        base += 117;
        flowCounter = base % 128;
        int parity = base % 2;
        return padding;
    }

    /**
     * Returns 78 on every path; the result block is 4 + 99 = 103 bytes and invokeNative both
     * points resultPointer at byte 78 and reads the answer from there.
     */
    private int resultOffset() {
        int base = flowCounter;
        int step = base + 47;
        flowState = step % 128;
        int parity = step % 2;
        int nextStep = base + 29;
        flowState = nextStep % 128;
        int nextParity = nextStep % 2;
        return 78;
    }

    /**
     * Releases every native block when the object is collected, so blocks are freed even if
     * disposeAll was never called; disposeAll runs before the counter check.
     */
    @Override
    protected void finalize() {
        int step = flowState + 91;
        flowCounter = step % 128;
        int marker = step % 2 == 0 ? 84 : 88;
        disposeAll();
        if (marker != 84) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Frees result memory, then pointer, then key. Each field is nulled in a finally block, so a
     * failing dispose still leaves no field referring to freed memory, and null fields are
     * skipped.
     */
    protected void disposeResultBuffers() {
        int step = flowState + 77;
        flowCounter = step % 128;
        int parity = step % 2;
        int zero = 0;
        memoryBlock: {
            if (parity == 0) {
                NativeAllocation memory = resultMemory;
                int marker;
                try {
                    int trap = 23 / 0;
                    marker = memory != null ? 66 : 86;
                } catch (Throwable e) {
                    throw e;
                }
                if (marker == 86) {
                    break memoryBlock;
                }
            } else if ((resultMemory != null ? 34 : 14) != 34) {
                break memoryBlock;
            }
            try {
                resultMemory.dispose();
            } finally {
                resultMemory = null;
            }
        }
        // Copied to a local so the field can be nulled in finally while the dispose call still has
        // the block.
        NativeAllocation pointer = resultPointer;
        if (pointer != null) {
            int next = flowCounter + 55;
            flowState = next % 128;
            int nextParity = next % 2;
            pointerBlock: {
                try {
                    if (nextParity == 0) {
                        pointer.dispose();
                        break pointerBlock;
                    }
                    pointer.dispose();
                } finally {
                    resultPointer = null;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // The key block holds only a masked address, so it can be freed after the blocks it
        // describes.
        NativeAllocation key = resultKey;
        if ((key != null ? 1 : zero) != 0) {
            try {
                key.dispose();
            } finally {
                resultKey = null;
            }
        }
    }

    /**
     * Needs allocateIntBuffer or writeInts first; without an int block it throws IOException
     * instead of reading.
     */
    public int[] readInts() throws IOException {
        int step = flowCounter + 55;
        flowState = step % 128;
        int parity = step % 2;
        Memory memory = intMemory;
        if (memory == null) {
            throw new IOException(decryptString("",
                    TextUtils.lastIndexOf("", '0') + 1).intern());
        }
        // Copies intLength ints starting at intDataOffset (98), the address intPointer carries
        // into the native call; a length of 0 yields an empty array.
        int[] values = new int[intLength];
        memory.read(intDataOffset() + 0, values, 0, intLength);
        int next = flowCounter + 13;
        flowState = next % 128;
        // The array is filled before this check; the counter only decides whether it is returned.
        if ((next % 2 != 0 ? 27 : 63) != 27) {
            return values;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Same memory, pointer, key order as the other dispose methods, with each field nulled in
     * finally even if dispose throws.
     */
    protected void disposeWriteBuffers() {
        NativeAllocation memory = writeMemory;
        if (memory != null) {
            try {
                memory.dispose();
            } finally {
                writeMemory = null;
            }
        }
        NativeAllocation pointer = writePointer;
        if ((pointer != null ? 1 : 0) == 1) {
            int step = flowCounter + 125;
            flowState = step % 128;
            int parity = step % 2;
            try {
                pointer.dispose();
            } finally {
                writePointer = null;
            }
            int next = flowState + 47;
            flowCounter = next % 128;
            int nextParity = next % 2;
        }
        NativeAllocation key = writeKey;
        if (key != null) {
            try {
                key.dispose();
            } finally {
                writeKey = null;
            }
            int step = flowState + 87;
            flowCounter = step % 128;
            int parity = step % 2;
        }
    }

    /**
     * Replaces the header group. The old block is freed first, then a new block of four bytes plus
     * padding gets the value at headerOffset, and finally the key is rebuilt because it encodes
     * the new block's address.
     */
    public void setIntHeader(int value) {
        NativeAllocation oldMemory = headerMemory;
        int one = 1;
        if ((oldMemory != null ? 1 : 0) != 0) {
            try {
                oldMemory.dispose();
            } finally {
                headerMemory = null;
            }
        }
        (headerMemory = new NativeAllocation(Native.getNativeSize(int.class) * 1 + headerPadding())).setInt(headerOffset() + 0, value);
        // The old key describes the freed block, so it is discarded before a new one is built.
        NativeAllocation oldKey = headerKey;
        if ((oldKey != null ? 0 : one) == 0) {
            int step = flowState + 99;
            flowCounter = step % 128;
            int parity = step % 2;
            try {
                oldKey.dispose();
            } finally {
                headerKey = null;
            }
        }
        // Pointer.nativeValue gives the raw address; for a block at address A the key encodes
        // A+80, matching where the int was stored as long as headerOffset returns the same 80 both
        // times.
        headerKey = newSwizzledLongBuffer(Pointer.nativeValue(headerMemory) + headerOffset());
        int step = flowState + 41;
        flowCounter = step % 128;
        int parity = step % 2;
    }

    /**
     * Frees the int array's memory, pointer and key; each field is nulled in finally and null
     * fields are skipped.
     */
    protected void disposeIntBuffers() {
        int step = flowCounter + 33;
        flowState = step % 128;
        memoryBlock: {
            if ((step % 2 != 0 ? 13 : 83) != 83) {
                NativeAllocation memory = intMemory;
                try {
                    int trap = 82 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (memory == null) {
                    break memoryBlock;
                }
            } else if (intMemory == null) {
                break memoryBlock;
            }
            try {
                intMemory.dispose();
            } finally {
                intMemory = null;
            }
        }
        // The pointer block holds the data address only, so freeing it after the memory leaves
        // nothing reading the freed memory from Java.
        NativeAllocation pointer = intPointer;
        pointerBlock: {
            if ((pointer != null ? 1 : 0) != 0) {
                int next = flowState + 43;
                flowCounter = next % 128;
                int parity = next % 2;
                disposeBlock: {
                    try {
                        if (parity == 0) {
                            pointer.dispose();
                            break disposeBlock;
                        }
                        pointer.dispose();
                    } finally {
                        intPointer = null;
                    }
                    break pointerBlock;
                }
                try {
                    int trap = 13 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // Last of the three; once nulled, invokeNative refuses to run until allocateIntBuffer or
        // writeInts sets a new key.
        NativeAllocation key = intKey;
        if (key != null) {
            try {
                key.dispose();
            } finally {
                intKey = null;
            }
            int next = flowState + 113;
            flowCounter = next % 128;
            int parity = next % 2;
        }
        int last = flowCounter + 61;
        flowState = last % 128;
        int lastParity = last % 2;
    }

    /**
     * Frees the header memory and then its key, nulling each field in finally; the early return is
     * the normal exit.
     */
    protected void disposeHeader() {
        int step = flowCounter + 27;
        flowState = step % 128;
        int parity = step % 2;
        int zero = 0;
        if ((parity != 0 ? 0 : 1) != 0) {
            NativeAllocation memory = headerMemory;
            if ((memory != null ? 1 : 0) == 1) {
                try {
                    memory.dispose();
                } finally {
                    headerMemory = null;
                }
            }
            NativeAllocation key = headerKey;
            if ((key == null ? 1 : zero) == 0) {
                try {
                    key.dispose();
                } finally {
                    headerKey = null;
                }
                int next = flowCounter + 41;
                flowState = next % 128;
                int nextParity = next % 2;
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
     * Runs the native routine. It checks that all five input keys exist, builds a new result
     * group, passes the six key blocks to NativeBridge.library and returns the int stored at the
     * result offset afterwards.
     */
    public int invokeNative() throws IOException {
        int step = flowState + 69;
        int next = step % 128;
        flowCounter = next;
        int parity = step % 2;
        NativeAllocation key = headerKey;
        int zero = 0;
        // Only the five input keys are checked; the result key is rebuilt below on every call.
        if ((key != null ? 1 : 0) == 0 || (writeKey != null ? 95 : 10) != 95 || parameterKey == null || readKey == null || intKey == null) {
            throw new IOException(decryptString("",
                    ViewConfiguration.getMinimumFlingVelocity() >> 16).intern());
        }
        int checkStep = next + 1;
        flowState = checkStep % 128;
        int checkParity = checkStep % 2;
        // Each call frees the previous result group, so a result is only available through the
        // value returned by that call.
        NativeAllocation oldMemory = resultMemory;
        if ((oldMemory != null ? 1 : zero) == 1) {
            next += 17;
            flowState = next % 128;
            int memoryParity = next % 2;
            try {
                oldMemory.dispose();
            } finally {
                resultMemory = null;
            }
        }
        // Result block of 4 + 99 = 103 bytes; the int lives at byte 78.
        resultMemory = new NativeAllocation(Native.getNativeSize(int.class) * 1 + resultPadding());
        NativeAllocation oldPointer = resultPointer;
        if (oldPointer != null) {
            try {
                oldPointer.dispose();
            } finally {
                resultPointer = null;
            }
            int pointerStep = flowState + 49;
            flowCounter = pointerStep % 128;
            int pointerParity = pointerStep % 2;
        }
        (resultPointer = new NativeAllocation(Native.getNativeSize(long.class) * 1))
                .setPointer(0L, new Pointer(Pointer.nativeValue(resultMemory) + resultOffset()));
        // Memory and pointer are replaced before the key because the new key must encode the new
        // pointer block's address.
        NativeAllocation oldKey = resultKey;
        if ((oldKey != null ? 9 : 91) == 9) {
            try {
                oldKey.dispose();
            } finally {
                resultKey = null;
            }
        }
        // Unlike the header key, this one encodes the address of the pointer block, which in turn
        // holds the address of result memory plus 78, giving two levels of indirection.
        NativeAllocation newKey = resultKey = newMaskedLongBuffer(Pointer.nativeValue(resultPointer));
        // Only the key blocks are passed, in the order result, header, write, parameter, read,
        // int; the data and pointer blocks are reached only through the addresses the keys encode.
        NativeBridge.library._EFCoEKTUsesSSwpAKUhiws(newKey, headerKey, writeKey, parameterKey, readKey, intKey);
        // Reads back at the same offset resultPointer targets, so this is whatever sits at byte 78
        // after the native call.
        return resultMemory.getInt(resultOffset());
    }

    /**
     * Frees all six groups in the order header, write, parameter, read, int, result; each helper
     * skips null fields, so repeated calls find nothing left to free.
     */
    public void disposeAll() {
        int step = flowState + 105;
        flowCounter = step % 128;
        int marker = step % 2 == 0 ? 60 : 7;
        int zero = 0;
        disposeHeader();
        disposeWriteBuffers();
        disposeParameter();
        disposeReadBuffers();
        disposeIntBuffers();
        disposeResultBuffers();
        if (marker == 60) {
            try {
                int trap = 74 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int next = flowState + 63;
        flowCounter = next % 128;
        if ((next % 2 != 0 ? 1 : zero) != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sizes the write group for length bytes: memory of length plus writePadding (103), a pointer
     * block holding the memory address plus writeDataOffset, and a key holding that pointer's
     * address masked.
     */
    public void allocateWriteBuffer(int length) {
        int step = flowState + 69;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            // writeLength is recorded before any allocation.
            writeLength = length;
            NativeAllocation oldMemory = writeMemory;
            if (oldMemory != null) {
                try {
                    oldMemory.dispose();
                } finally {
                    writeMemory = null;
                }
            }
            // For example, length 10 gives a 113-byte block.
            writeMemory = new NativeAllocation(Native.getNativeSize(byte.class) * length + writePadding());
            // The old pointer is freed only after the new memory exists, and a new pointer is then
            // built from that memory's address.
            NativeAllocation oldPointer = writePointer;
            int one = 1;
            if ((oldPointer != null ? 1 : 0) == 1) {
                int next = flowCounter + 95;
                flowState = next % 128;
                int marker = next % 2 != 0 ? 65 : 59;
                pointerBlock: {
                    try {
                        if (marker != 65) {
                            oldPointer.dispose();
                            break pointerBlock;
                        }
                        oldPointer.dispose();
                    } finally {
                        writePointer = null;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            (writePointer = new NativeAllocation(Native.getNativeSize(long.class) * 1))
                    .setPointer(0L, new Pointer(Pointer.nativeValue(writeMemory) + writeDataOffset()));
            // The old key encodes the freed pointer's address, so it is discarded before the
            // replacement is built.
            NativeAllocation oldKey = writeKey;
            if ((oldKey == null ? 0 : one) != 0) {
                int next = flowState + 99;
                flowCounter = next % 128;
                int marker = next % 2 == 0 ? 9 : 66;
                keyBlock: {
                    disposeBlock: {
                        try {
                            if (marker != 66) {
                                oldKey.dispose();
                                break disposeBlock;
                            }
                            oldKey.dispose();
                        } finally {
                            writeKey = null;
                        }
                        break keyBlock;
                    }
                    try {
                        int trap = 69 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int last = flowCounter + 9;
                flowState = last % 128;
                int lastParity = last % 2;
            }
            // Must come after writePointer is set, since the key encodes that block's address.
            writeKey = newKeyedPointerBuffer(Pointer.nativeValue(writePointer));
            return;
        }
        writeLength = length;
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Stores value XOR 0x545bcbb8 in a new 8-byte block; the upper 32 bits pass through unchanged
     * and the same XOR restores the value. Used for writeKey.
     */
    private NativeAllocation newKeyedPointerBuffer(long value) {
        NativeAllocation buffer = new NativeAllocation(Native.getNativeSize(long.class) * 1);
        buffer.setLong(0L, value ^ 0x545bcbb8L);
        int step = flowCounter + 59;
        flowState = step % 128;
        int parity = step % 2;
        return buffer;
    }

    /**
     * Sizes the write group to bytes.length through allocateWriteBuffer, then copies the array
     * into writeMemory; a null array fails at bytes.length before anything is allocated.
     */
    public void writeBytes(byte[] bytes) throws IOException {
        int step = flowCounter + 81;
        flowState = step % 128;
        if ((step % 2 != 0 ? 53 : 64) != 64) {
            allocateWriteBuffer(bytes.length);
            writeMemory.write(0 << writeDataOffset(), bytes, 0, bytes.length);
        } else {
            allocateWriteBuffer(bytes.length);
            writeMemory.write(writeDataOffset() + 0, bytes, 0, bytes.length);
        }
        // The copy is complete at this point; the remaining counter step only advances the shared
        // state.
        int next = flowCounter + 91;
        flowState = next % 128;
        if ((next % 2 != 0 ? 10 : 79) != 79) {
            try {
                int trap = 32 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Rebuilds the int group for length ints in the order memory, pointer, key, freeing each old
     * block first and nulling its field in finally.
     */
    public void allocateIntBuffer(int length) {
        intLength = length;
        NativeAllocation oldMemory = intMemory;
        int zero = 0;
        if ((oldMemory != null ? 0 : 1) == 0) {
            int step = flowCounter + 7;
            flowState = step % 128;
            int parity = step % 2;
            try {
                oldMemory.dispose();
            } finally {
                intMemory = null;
            }
            int next = flowState + 25;
            flowCounter = next % 128;
            int nextParity = next % 2;
        }
        // Four bytes per int plus intPadding; the ints start at byte 98.
        intMemory = new NativeAllocation(Native.getNativeSize(int.class) * length + intPadding());
        NativeAllocation oldPointer = intPointer;
        if ((oldPointer == null ? 1 : zero) == 0) {
            int step = flowState + 123;
            flowCounter = step % 128;
            int parity = step % 2;
            pointerBlock: {
                try {
                    if (parity != 0) {
                        oldPointer.dispose();
                        break pointerBlock;
                    }
                    oldPointer.dispose();
                } finally {
                    intPointer = null;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        (intPointer = new NativeAllocation(Native.getNativeSize(long.class) * 1)).setPointer(0L, new Pointer(Pointer.nativeValue(intMemory) + intDataOffset()));
        NativeAllocation oldKey = intKey;
        if (oldKey != null) {
            try {
                oldKey.dispose();
            } finally {
                intKey = null;
            }
        }
        // The key encodes intPointer's address masked with newKeyedLongBuffer, and it is what
        // invokeNative checks for.
        intKey = newKeyedLongBuffer(Pointer.nativeValue(intPointer));
    }

    /**
     * Same byte-wise scramble as newHashedLongBuffer with seed 390490424 (0x17466938, so byte 0 is
     * XORed with 0x38); allocateReadBuffer uses it for readKey.
     */
    private NativeAllocation newScrambledLongBuffer(long value) {
        int seed = 390490424;
        Class<Long> longType;
        NativeAllocation buffer = new NativeAllocation(Native.getNativeSize(longType = long.class) * 1);
        byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
        int index = 0;
        for (int i = 0; (i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 33 : 13) == 33; i++) {
            int shift = i * 8;
            bytes[i] = (byte) (int) ((255L << shift & value) >> shift);
        }
        // Each byte's mask comes from a seed that depends on the original values of the bytes
        // before it.
        for (int i = 0; (i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 93 : 19) == 93; i++) {
            int inverted = ~(bytes[i] & 0xff);
            bytes[i] ^= (byte) (seed & 0xff);
            Class<Integer> intType = int.class;
            int rotated = seed << i % (Native.getNativeSize(intType) * 8);
            seed = (seed >>> Native.getNativeSize(intType) * 8 - 1 - i % (Native.getNativeSize(intType) * 8) | rotated) * inverted;
        }
        int step = flowState + 1;
        flowCounter = step % 128;
        int parity = step % 2;
        long combined = 0L;
        // Reassembles the scrambled bytes least significant first into the long stored below.
        for (; (index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 57 : 25) != 25; index++) {
            int next = flowCounter + 7;
            flowState = next % 128;
            int nextParity = next % 2;
            combined |= (long) (bytes[index] & 0xff) << index * 8;
        }
        buffer.setLong(0L, combined);
        return buffer;
    }

    /**
     * Frees read memory, pointer and key, nulling each field in finally so no field keeps a freed
     * block.
     */
    protected void disposeReadBuffers() {
        NativeAllocation memory = readMemory;
        if (memory != null) {
            int step = flowCounter + 3;
            flowState = step % 128;
            int parity = step % 2;
            try {
                memory.dispose();
            } finally {
                readMemory = null;
            }
        }
        NativeAllocation pointer = readPointer;
        if ((pointer != null ? 94 : 10) != 10) {
            try {
                pointer.dispose();
            } finally {
                readPointer = null;
            }
        }
        NativeAllocation key = readKey;
        if ((key != null ? 0 : 1) != 1) {
            int step = flowCounter + 61;
            flowState = step % 128;
            int parity = step % 2;
            keyBlock: {
                try {
                    if (parity == 0) {
                        key.dispose();
                        break keyBlock;
                    }
                    key.dispose();
                } finally {
                    readKey = null;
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
     * The parameter group has only memory and key, with no pointer block, so just two blocks are
     * freed here.
     */
    protected void disposeParameter() {
        int base = flowState;
        int step = base + 99;
        flowCounter = step % 128;
        memoryBlock: {
            if (step % 2 == 0) {
                NativeAllocation memory = parameterMemory;
                int zero = 0;
                int marker;
                try {
                    int trap = 68 / 0;
                    marker = memory == null ? 1 : zero;
                } catch (Throwable e) {
                    throw e;
                }
                if (marker != 0) {
                    break memoryBlock;
                }
            } else if ((parameterMemory != null ? 2 : 62) != 2) {
                break memoryBlock;
            }
            base += 57;
            flowCounter = base % 128;
            int parity = base % 2;
            try {
                parameterMemory.dispose();
            } finally {
                parameterMemory = null;
            }
            int next = flowState + 75;
            flowCounter = next % 128;
            int nextParity = next % 2;
        }
        // Nulled in finally, so invokeNative throws until setIntParameter runs again.
        NativeAllocation key = parameterKey;
        if ((key != null ? 67 : 52) != 52) {
            int next = flowCounter + 55;
            flowState = next % 128;
            int parity = next % 2;
            keyBlock: {
                try {
                    if (parity == 0) {
                        key.dispose();
                        break keyBlock;
                    }
                    key.dispose();
                } finally {
                    parameterKey = null;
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
     * Sizes the read group: length bytes plus readPadding, a pointer to memory plus readDataOffset
     * (80), and a scrambled key of that pointer's address.
     */
    public void allocateReadBuffer(int length) {
        // readLength is kept so readBytes copies exactly this many bytes.
        this.readLength = length;
        NativeAllocation oldMemory = readMemory;
        if (oldMemory != null) {
            int step = flowCounter + 95;
            flowState = step % 128;
            int marker = step % 2 != 0 ? 16 : 52;
            memoryBlock: {
                try {
                    if (marker == 52) {
                        oldMemory.dispose();
                        break memoryBlock;
                    }
                    oldMemory.dispose();
                } finally {
                    readMemory = null;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // Sized in bytes, one per element of the eventual readBytes result.
        readMemory = new NativeAllocation(Native.getNativeSize(byte.class) * length + readPadding());
        NativeAllocation oldPointer = readPointer;
        if (oldPointer != null) {
            try {
                oldPointer.dispose();
            } finally {
                readPointer = null;
            }
        }
        (readPointer = new NativeAllocation(Native.getNativeSize(long.class) * 1)).setPointer(0L, new Pointer(Pointer.nativeValue(readMemory) + readDataOffset()));
        // The key is replaced last because it encodes the pointer block built just above.
        NativeAllocation oldKey = readKey;
        if ((oldKey != null ? 27 : 65) != 65) {
            int step = flowCounter + 95;
            flowState = step % 128;
            int marker = step % 2 != 0 ? 20 : 14;
            keyBlock: {
                try {
                    if (marker != 20) {
                        oldKey.dispose();
                        break keyBlock;
                    }
                    oldKey.dispose();
                } finally {
                    readKey = null;
                }
                try {
                    int trap = 6 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // newScrambledLongBuffer stores the pointer block's address in scrambled form; this key is
        // the one invokeNative checks.
        readKey = newScrambledLongBuffer(Pointer.nativeValue(readPointer));
    }

    /**
     * Sizes the int group to values.length through allocateIntBuffer, then copies the array to
     * byte 98, where intPointer points.
     */
    public void writeInts(int[] values) throws IOException {
        int step = flowCounter + 23;
        flowState = step % 128;
        int parity = step % 2;
        allocateIntBuffer(values.length);
        intMemory.write(intDataOffset() + 0, values, 0, values.length);
        int next = flowState + 89;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            try {
                int trap = 78 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Stores value XOR 0x53ef2391 in a new 8-byte block; the high 32 bits are unchanged and a
     * second XOR restores the value. Used for intKey.
     */
    private NativeAllocation newKeyedLongBuffer(long value) {
        NativeAllocation buffer = new NativeAllocation(Native.getNativeSize(long.class) * 1);
        buffer.setLong(0L, value ^ 0x53ef2391L);
        int step = flowCounter + 63;
        flowState = step % 128;
        if ((step % 2 != 0 ? 47 : 92) != 47) {
            return buffer;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Replaces the parameter group. The old block is freed, a new block of four bytes plus
     * parameterPadding gets the value at byte 92, and the key is rebuilt from that data address
     * with newHashedLongBuffer.
     */
    public void setIntParameter(int value) {
        int step = flowCounter + 77;
        int next = step % 128;
        flowState = next;
        int parity = step % 2;
        int zero = 0;
        if ((parity != 0 ? 1 : 0) != 1) {
            NativeAllocation oldMemory = parameterMemory;
            if (oldMemory != null) {
                next += 31;
                flowCounter = next % 128;
                int nextParity = next % 2;
                try {
                    oldMemory.dispose();
                } finally {
                    parameterMemory = null;
                }
            }
            (parameterMemory = new NativeAllocation(Native.getNativeSize(int.class) * 1 + parameterPadding())).setInt(parameterOffset() + 0, value);
            // The old key still encodes the freed block's address, so it is disposed before the
            // new key is made.
            NativeAllocation oldKey = parameterKey;
            if ((oldKey == null ? 1 : zero) == 0) {
                int keyStep = flowState + 89;
                flowCounter = keyStep % 128;
                int marker = keyStep % 2 == 0 ? 12 : 34;
                keyBlock: {
                    try {
                        if (marker == 34) {
                            oldKey.dispose();
                            break keyBlock;
                        }
                        oldKey.dispose();
                    } finally {
                        parameterKey = null;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            // parameterOffset is called again and returns 92, the same offset used when storing
            // the value, so the key encodes the int's exact address.
            parameterKey = newHashedLongBuffer(Pointer.nativeValue(parameterMemory) + parameterOffset());
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes an obfuscated string literal; the first four characters are the cipher header.
    private static String decryptString(String encoded, int seed) {
        // A null input stays null and is handed to StringCipher.prepare as is.
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        // StringCipher.index and StringCipher.offset are static fields shared by every caller, so
        // the lock keeps two decodes from interleaving their positions.
        synchronized (StringCipher.lock) {
            char[] decoded = StringCipher.prepare(cipherKey, chars, seed);
            // The first four characters are the header; decoding starts after them and the
            // returned string excludes them.
            StringCipher.index = 4;
            while (true) {
                int position = StringCipher.index;
                if (position >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                }
                position -= 4;
                StringCipher.offset = position;
                int current = StringCipher.index;
                // Each character is XORed with header character index%4 and with
                // (index−4)*cipherKey, truncated to 16 bits by the cast; for example index 5 uses
                // header character 1 and 1*cipherKey.
                decoded[current] = (char) (int) (decoded[current] ^ decoded[current % 4] ^ StringCipher.offset * cipherKey);
                StringCipher.index++;
            }
        }
    }

    /**
     * Needs allocateReadBuffer or fillReadBuffer first; without a read block it throws
     * IOException.
     */
    public byte[] readBytes() throws IOException {
        int step = flowCounter + 19;
        flowState = step % 128;
        int parity = step % 2;
        Memory memory = readMemory;
        if (memory == null) {
            throw new IOException(decryptString("",
                    (byte) KeyEvent.getModifierMetaStateMask() + 1).intern());
        }
        // Copies readLength bytes starting at readDataOffset (80), the address readPointer carries
        // into the native call.
        byte[] bytes = new byte[readLength];
        memory.read(readDataOffset() + 0, bytes, 0, readLength);
        int next = flowState + 99;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            try {
                int trap = 2 / 0;
                return bytes;
            } catch (Throwable e) {
                throw e;
            }
        }
        return bytes;
    }

    /**
     * Sizes the read group to bytes.length and copies the array to byte 80, so the native side
     * starts from this content; readBytes later returns what the block holds.
     */
    public void fillReadBuffer(byte[] bytes) throws IOException {
        int step = flowCounter + 101;
        flowState = step % 128;
        int parity = step % 2;
        allocateReadBuffer(bytes.length);
        readMemory.write(readDataOffset() + 0, bytes, 0, bytes.length);
        // The copy is done before this check; the counter step only advances the shared state.
        int next = flowCounter + 125;
        flowState = next % 128;
        if ((next % 2 != 0 ? 24 : 64) == 64) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * A JNA Memory block of a fixed size; every buffer in NativeBuffer is one of these so that
     * freeing goes through this dispose.
     */
    final class NativeAllocation extends Memory {
        /**
         * Shared by all allocations; only this class's dispose updates disposeState.
         */
        private static int disposeCount;
        private static int disposeState = 1;

        public NativeAllocation(long size) {
            super(size);
        }

        @Override
        public void dispose() {
            int step = disposeCount + 115;
            disposeState = step % 128;
            int parity = step % 2;
            super.dispose();
            int count = disposeCount;
            // 2*(a|b) − (a^b) equals a+b, so this is count + 9; for example count 0 gives 18 − 9 =
            // 9.
            int next = ((count | 9) << 1) - (count ^ 9);
            disposeState = next % 128;
            int nextParity = next % 2;
        }
    }
}
