/*
 * Stages six values in JNA-allocated native memory for one call to NativeBridge and reads back its
 * int result. Each slot owns a buffer; the byte slots and the int-array slot also own an
 * eight-byte block holding the address of an offset inside that buffer, and every slot owns a key
 * block holding an encoded address. Callers fill the slots with setInput, setIntValue,
 * writeOutput, writeIntArray and setExtraValue, then call execute, which builds the result slot
 * and passes all six key blocks to the native call. Offsets and paddings come from small methods
 * that step the two static counters and choose between fixed numbers by parity. releaseAll, also
 * run from finalize, frees every block.
 */
package util.nativemem;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

import ml.NativeBridge;
import util.core.text.decoding.DecoderState;

/**
 * Instance fields hold one set of slots, but the static counters are shared by every instance and
 * updated without locking, so the parity-based choices depend on calls made on any instance.
 */
public final class NativeBufferSet {
    // Opaque predicate counter.
    private static int CryptoException = 1;
    // Subtracted from every decoded character.
    private static int decodeShift = 199;
    // Opaque predicate counter.
    private static int flowState;
    /**
     * Byte count of the current input, recorded by allocateInput.
     */
    private int inputLength = 0;
    /**
     * Native memory holding the input bytes after a leading gap; its size is the byte count plus
     * inputPadding().
     */
    private NativeBlock inputBuffer = null;
    /**
     * Eight-byte block whose content is the address of inputBuffer plus inputOffset(); it is
     * rebuilt every time inputBuffer is reallocated, because it would otherwise hold the address
     * of freed memory.
     */
    private NativeBlock inputPointer = null;
    /**
     * Output of scrambleInputPointer applied to the address of inputPointer, not of inputBuffer;
     * execute passes this block, not the buffer, to the native call.
     */
    private NativeBlock inputKey = null;
    /**
     * Holds one int at intValueOffset(); this slot has no separate pointer block.
     */
    private NativeBlock intValueBuffer = null;
    /**
     * Address of the int inside intValueBuffer, XOR-masked by maskIntValuePointer.
     */
    private NativeBlock intValueKey = null;
    /**
     * Byte count of the output region, used by readOutput to size the array it returns.
     */
    private int outputLength = 0;
    /**
     * Native memory for the output bytes, sized length plus outputPadding().
     */
    private NativeBlock outputBuffer = null;
    /**
     * Eight-byte block holding the address of outputBuffer plus outputOffset().
     */
    private NativeBlock outputPointer = null;
    /**
     * Output of scrambleOutputPointer applied to the address of outputPointer.
     */
    private NativeBlock outputKey = null;
    /**
     * Number of ints in the array slot; readIntArray reads exactly this many.
     */
    private int intArrayLength = 0;
    /**
     * Native memory for the int array, sized four bytes per element plus intArrayPadding().
     */
    private NativeBlock intArrayBuffer = null;
    /**
     * Eight-byte block holding the address of intArrayBuffer plus intArrayOffset().
     */
    private NativeBlock intArrayPointer = null;
    /**
     * Output of scrambleIntArrayPointer applied to the address of intArrayPointer.
     */
    private NativeBlock intArrayKey = null;
    /**
     * Holds one int at extraValueOffset(), written by setExtraValue.
     */
    private NativeBlock extraValueBuffer = null;
    /**
     * Address of that int, XOR-masked by maskExtraValuePointer.
     */
    private NativeBlock extraValueKey = null;
    /**
     * Four-byte int plus padding, created by execute and read after the native call returns.
     */
    private NativeBlock resultBuffer = null;
    /**
     * Eight-byte block holding the address of resultBuffer plus resultOffset().
     */
    private NativeBlock resultPointer = null;
    /**
     * Address of resultPointer, XOR-masked by maskResultPointer; it is the first argument of the
     * native call.
     */
    private NativeBlock resultKey = null;

    /**
     * Returns 119 on every call, so the result buffer is 4 + 119 = 123 bytes; its only side effect
     * is leaving CryptoException at (flowState + 101) % 128.
     */
    private int resultPadding() {
        int state = flowState;
        int first = state + 67;
        CryptoException = first % 128;
        int firstParity = first % 2;
        int second = state + 101;
        CryptoException = second % 128;
        int secondParity = second % 2;
        return 119;
    }

    /**
     * Returns 121 on every call, so an output of length bytes gets a length + 121 buffer with room
     * for the 80-byte gap outputOffset returns; CryptoException ends at (flowState + 51) % 128.
     */
    private int outputPadding() {
        int state = flowState;
        int first = state + 37;
        CryptoException = first % 128;
        int firstParity = first % 2;
        int second = state + 51;
        CryptoException = second % 128;
        int secondParity = second % 2;
        return 121;
    }

    /**
     * Returns 102 when flowState + 5 is odd; for example flowState 0 gives 5, so the int sits at
     * byte 102 of a 4 + 153 = 157 byte buffer.
     */
    private int intValueOffset() {
        int state = flowState;
        int first = state + 105;
        CryptoException = first % 128;
        int firstParity = first % 2;
        int second = state + 5;
        CryptoException = second % 128;
        if ((second % 2 == 0 ? 1 : 0) == 0) {
            return 102;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Chooses 92 when flowState + 13 is odd and 122 when it is even, then advances flowState; for
     * example flowState 0 gives 13, so the offset is 92, CryptoException becomes 13 and flowState
     * becomes 14.
     */
    private int inputOffset() {
        int first = flowState + 13;
        int state = CryptoException = first % 128;
        int offset = (first % 2 == 0 ? 0 : 1) != 0 ? 92 : 122;
        int second = state + 1;
        flowState = second % 128;
        int parity = second % 2;
        return offset;
    }

    /**
     * Chooses 44 when CryptoException + 53 is odd and 109 when it is even; for example
     * CryptoException 1 gives 54, so the padding is 109, flowState becomes 54 and CryptoException
     * (54 + 33) % 128 = 87.
     */
    private int inputPadding() {
        int first = CryptoException + 53;
        int state = first % 128;
        flowState = state;
        int padding = (first % 2 != 0 ? 1 : 0) != 0 ? 44 : 109;
        state += 33;
        CryptoException = state % 128;
        int parity = state % 2;
        return padding;
    }

    /**
     * Returns 153 when CryptoException + 77 is even; for example CryptoException 1 gives 78, so
     * setIntValue allocates 4 + 153 bytes.
     */
    private int intValuePadding() {
        int state = CryptoException;
        int first = state + 33;
        flowState = first % 128;
        int firstParity = first % 2;
        int second = state + 77;
        flowState = second % 128;
        if ((second % 2 != 0 ? 1 : 0) != 1) {
            return 153;
        }
        try {
            int trap = 17 / 0;
            return 153;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Chooses 89 when flowState + 41 is even and 92 when it is odd; for example flowState 14 gives
     * 55, so the offset is 92, CryptoException becomes 55 and flowState (55 + 93) % 128 = 20.
     */
    private int intArrayOffset() {
        int first = flowState + 41;
        int state = first % 128;
        CryptoException = state;
        int offset = (first % 2 == 0 ? 31 : 22) != 22 ? 89 : 92;
        state += 93;
        flowState = state % 128;
        int parity = state % 2;
        return offset;
    }

    /**
     * Chooses 17 when CryptoException + 103 is odd and 70 when it is even; for example
     * CryptoException 1 gives 104, so the int goes at byte 70 of the 87-byte extra buffer.
     */
    private int extraValueOffset() {
        int next = CryptoException + 103;
        flowState = next % 128;
        return (next % 2 != 0 ? 1 : 0) != 1 ? 70 : 17;
    }

    /**
     * CryptoException + 31 and CryptoException + 5 differ by 26 and so share parity; the method
     * returns only when that parity is even, where the first choice yields 25 and the offset is
     * therefore 100, e.g. CryptoException 1 gives 32 and 100.
     */
    private int resultOffset() {
        int state = CryptoException;
        int first = state + 31;
        flowState = first % 128;
        int offset = (first % 2 != 0 ? 68 : 25) != 68 ? 100 : 55;
        state += 5;
        flowState = state % 128;
        if ((state % 2 != 0 ? 1 : 0) != 1) {
            return offset;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns 80 when flowState + 83 is odd; for example flowState 0 gives 83, so output bytes
     * start 80 bytes into outputBuffer.
     */
    private int outputOffset() {
        int state = flowState;
        int first = state + 117;
        CryptoException = first % 128;
        int firstParity = first % 2;
        int second = state + 83;
        CryptoException = second % 128;
        if ((second % 2 == 0 ? 55 : 51) == 51) {
            return 80;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Encodes the address byte by byte with a rolling key.
    private NativeBlock scrambleInputPointer(long address) {
        // Starting key; each byte is XORed with the key's low byte, then the key is rebuilt from
        // two shifted copies of itself and multiplied by the complement of that byte's original
        // value, so every encoded byte depends on all lower address bytes.
        int key = 285509138;
        Class<Long> longType;
        // JNA reports 8 for long.class and 1 for byte.class, so the result block and the byte
        // array are both eight bytes and every loop below runs eight times.
        NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
        byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
        int index = 0;
        // Splits the address little-endian: byte pos takes bits pos*8 to pos*8+7, so address
        // 0x1234 gives bytes[0] = 0x34 and bytes[1] = 0x12; the cast to byte drops any sign bits
        // left by the arithmetic shift.
        for (int pos = 0; pos < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); pos++) {
            int shift = pos * 8;
            bytes[pos] = (byte) ((255L << shift & address) >> shift);
        }
        for (int pos = 0; (pos < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 0 : 1) == 0; pos++) {
            int step = CryptoException + 73;
            flowState = step % 128;
            int stepParity = step % 2;
            // The complement is taken before the XOR so the key update uses the plain address
            // byte; a zero byte gives -1, which negates the key.
            int inverted = ~(bytes[pos] & 0xff);
            bytes[pos] ^= (byte) (key & 0xff);
            Class<Integer> intType = int.class;
            // With pos 0 the shift count is 0 and the other term is key >>> 31, so the new key is
            // key with its low bit set from its sign bit, before the multiplication.
            int shifted = key << pos % (Native.getNativeSize(intType) * 8);
            key = (key >>> Native.getNativeSize(intType) * 8 - 1 - pos % (Native.getNativeSize(intType) * 8) | shifted) * inverted;
        }
        int next = CryptoException + 19;
        flowState = next % 128;
        int parity = next % 2;
        long packed = 0L;
        // Reassembles the eight bytes little-endian, the reverse of the split; masking with 0xff
        // stops a negative byte from filling the upper bits.
        while ((index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 66 : 85) != 85) {
            int step = CryptoException + 39;
            int state = flowState = step % 128;
            int stepParity = step % 2;
            packed |= (long) (bytes[index] & 0xff) << index * 8;
            index++;
            int after = state + 7;
            CryptoException = after % 128;
            int afterParity = after % 2;
        }
        // The encoded value is stored at offset 0 of the eight-byte block that becomes inputKey.
        block.setLong(0L, packed);
        return block;
    }

    /**
     * Chooses 67 when flowState + 111 is even and 115 when it is odd; for example flowState 1
     * gives 112, so the array buffer gets 67 bytes beyond its ints.
     */
    private int intArrayPadding() {
        int next = flowState + 111;
        CryptoException = next % 128;
        return (next % 2 == 0 ? 1 : 0) != 1 ? 115 : 67;
    }

    /**
     * The two sums flowState + 81 and flowState + 55 share parity, and the method returns only
     * when it is odd, where the padding is 83; for example flowState 0 gives 81 and 55, both odd,
     * so the extra buffer is 4 + 83 = 87 bytes.
     */
    private int extraValuePadding() {
        int state = flowState;
        int first = state + 81;
        CryptoException = first % 128;
        int padding = (first % 2 == 0 ? 0 : 1) != 1 ? 26 : 83;
        state += 55;
        CryptoException = state % 128;
        if ((state % 2 == 0 ? 20 : 69) != 20) {
            return padding;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Frees native memory for an instance dropped without releaseAll; because each release method
     * skips null fields, having already called releaseAll leaves nothing to free twice.
     */
    @Override
    protected void finalize() {
        int next = flowState + 39;
        CryptoException = next % 128;
        int branch = next % 2 == 0 ? 5 : 47;
        releaseAll();
        if (branch != 5) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Frees the buffer and then the key; each field is nulled in a finally block, so it is cleared
     * even when dispose throws and a later call does not free the same block again.
     */
    protected void releaseExtraValue() {
        int next = flowState + 99;
        CryptoException = next % 128;
        int parity = next % 2;
        NativeBlock buffer = extraValueBuffer;
        if ((buffer != null ? 49 : 67) != 67) {
            try {
                buffer.dispose();
            } finally {
                extraValueBuffer = null;
            }
            int step = flowState + 99;
            CryptoException = step % 128;
            int stepParity = step % 2;
        }
        NativeBlock key = extraValueKey;
        if ((key != null ? 1 : 0) != 0) {
            int step = flowState + 7;
            CryptoException = step % 128;
            int stepParity = step % 2;
            release: {
                try {
                    if (stepParity != 0) {
                        key.dispose();
                        break release;
                    }
                    key.dispose();
                } finally {
                    extraValueKey = null;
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
     * Frees the three result blocks in buffer, pointer, key order, nulling each field even when
     * dispose throws.
     */
    protected void releaseResult() {
        int next = flowState + 19;
        int state = next % 128;
        CryptoException = state;
        int parity = next % 2;
        NativeBlock buffer = resultBuffer;
        if ((buffer != null ? 40 : 87) != 87) {
            state += 101;
            flowState = state % 128;
            int stateParity = state % 2;
            try {
                buffer.dispose();
            } finally {
                resultBuffer = null;
            }
        }
        NativeBlock pointer = resultPointer;
        if (pointer != null) {
            try {
                pointer.dispose();
            } finally {
                resultPointer = null;
            }
        }
        NativeBlock key = resultKey;
        if ((key != null ? 3 : 99) == 3) {
            try {
                key.dispose();
            } finally {
                resultKey = null;
            }
        }
    }

    /**
     * Copies intArrayLength ints from intArrayBuffer starting at intArrayOffset(); throws
     * IOException, with a message built by decodeText, when no array has been allocated or it has
     * been released.
     */
    public int[] readIntArray() throws IOException {
        int next = CryptoException + 33;
        flowState = next % 128;
        int parity = next % 2;
        Memory memory = intArrayBuffer;
        if (memory == null) {
            throw new IOException(decodeText(44 - KeyEvent.getDeadChar(0, 0), 299 - TextUtils.getCapsMode("", 0, 0),
                    View.MeasureSpec.getMode(0) + 43,
                    "",
                    true).intern());
        }
        // The count comes from the last allocateIntArray, so a zero-length array yields an empty
        // result without reading memory.
        int[] values = new int[intArrayLength];
        memory.read(intArrayOffset() + 0, values, 0, intArrayLength);
        int step = CryptoException + 9;
        flowState = step % 128;
        if ((step % 2 != 0 ? 53 : 89) == 89) {
            return values;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Frees buffer, pointer and key in that order; each field is set to null in a finally block so
     * a failed dispose still clears it.
     */
    protected void releaseInput() {
        int next = CryptoException + 21;
        flowState = next % 128;
        if (next % 2 == 0) {
            NativeBlock buffer = inputBuffer;
            if (buffer != null) {
                try {
                    buffer.dispose();
                } finally {
                    inputBuffer = null;
                }
            }
            NativeBlock pointer = inputPointer;
            outer: {
                if ((pointer != null ? 1 : 56) == 1) {
                    int step = flowState + 73;
                    CryptoException = step % 128;
                    int branch = step % 2 == 0 ? 51 : 1;
                    inner: {
                        try {
                            if (branch != 1) {
                                pointer.dispose();
                                break inner;
                            }
                            pointer.dispose();
                        } finally {
                            inputPointer = null;
                        }
                        break outer;
                    }
                    try {
                        int trap = 54 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            NativeBlock key = inputKey;
            if ((key != null ? 96 : 28) == 96) {
                try {
                    key.dispose();
                } finally {
                    inputKey = null;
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
     * Replaces all three input blocks for a new byte count: the old buffer is freed first, the new
     * buffer is allocated, the pointer block then records an address inside it, and the key last
     * encodes the pointer block's own address, so each step needs the one before it.
     */
    public void allocateInput(int length) {
        int next = CryptoException + 9;
        flowState = next % 128;
        outer: {
            if ((next % 2 != 0 ? 19 : 30) != 30) {
                inputLength = length;
                NativeBlock buffer = inputBuffer;
                try {
                    int trap = 67 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (buffer == null) {
                    break outer;
                }
            } else {
                inputLength = length;
                if ((inputBuffer != null ? 1 : 0) != 1) {
                    break outer;
                }
            }
            try {
                inputBuffer.dispose();
            } finally {
                inputBuffer = null;
            }
        }
        // The size is the byte count plus padding; for example 10 bytes with padding 109 gives a
        // 119-byte buffer.
        inputBuffer = new NativeBlock(Native.getNativeSize(byte.class) * length + inputPadding());
        NativeBlock pointer = inputPointer;
        pointerRelease: {
            if ((pointer != null ? 0 : 1) != 1) {
                int step = flowState + 113;
                CryptoException = step % 128;
                int stepParity = step % 2;
                inner: {
                    try {
                        if (stepParity == 0) {
                            pointer.dispose();
                            break inner;
                        }
                        pointer.dispose();
                    } finally {
                        inputPointer = null;
                    }
                    break pointerRelease;
                }
                try {
                    int trap = 55 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        (inputPointer = new NativeBlock(Native.getNativeSize(long.class) * 1)).setPointer(0L, new Pointer(Pointer.nativeValue(inputBuffer) + inputOffset()));
        // The old key encodes the address of the pointer block just freed, so it is freed and
        // replaced as well.
        NativeBlock key = inputKey;
        if (key != null) {
            try {
                key.dispose();
            } finally {
                inputKey = null;
            }
        }
        // Encodes the address of the eight-byte pointer block, which in turn holds the address
        // inside inputBuffer.
        inputKey = scrambleInputPointer(Pointer.nativeValue(inputPointer));
        int last = CryptoException + 13;
        flowState = last % 128;
        int lastParity = last % 2;
    }

    /**
     * Same three-step rebuild as allocateInput with outputPadding and outputOffset, which yield
     * 121 and 80; for example 16 bytes gives a 137-byte buffer whose data region is bytes 80 to
     * 95.
     */
    public void allocateOutput(int length) {
        outputLength = length;
        NativeBlock buffer = outputBuffer;
        outer: {
            if ((buffer != null ? 0 : 1) != 1) {
                int step = flowState + 5;
                CryptoException = step % 128;
                int stepParity = step % 2;
                inner: {
                    try {
                        if (stepParity == 0) {
                            buffer.dispose();
                            break inner;
                        }
                        buffer.dispose();
                    } finally {
                        outputBuffer = null;
                    }
                    break outer;
                }
                try {
                    int trap = 11 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // Allocated only after the old buffer is freed, so at most one output buffer exists per
        // instance.
        outputBuffer = new NativeBlock(Native.getNativeSize(byte.class) * length + outputPadding());
        NativeBlock pointer = this.outputPointer;
        if ((pointer != null ? 0 : 1) == 0) {
            int step = flowState + 11;
            CryptoException = step % 128;
            int stepParity = step % 2;
            release: {
                try {
                    if (stepParity != 0) {
                        pointer.dispose();
                        break release;
                    }
                    pointer.dispose();
                } finally {
                    this.outputPointer = null;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int after = CryptoException + 117;
            flowState = after % 128;
            int afterParity = after % 2;
        }
        (this.outputPointer = new NativeBlock(Native.getNativeSize(long.class) * 1))
                .setPointer(0L, new Pointer(Pointer.nativeValue(outputBuffer) + outputOffset()));
        // The old key encodes the address of the freed pointer block, so it is freed before the
        // new one is made.
        NativeBlock key = outputKey;
        if (key != null) {
            int step = flowState + 55;
            CryptoException = step % 128;
            int branch = step % 2 == 0 ? 31 : 60;
            release: {
                try {
                    if (branch != 60) {
                        key.dispose();
                        break release;
                    }
                    key.dispose();
                } finally {
                    outputKey = null;
                }
                outputKey = scrambleOutputPointer(Pointer.nativeValue(this.outputPointer));
                return;
            }
            try {
                int trap = 75 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        outputKey = scrambleOutputPointer(Pointer.nativeValue(this.outputPointer));
    }

    /**
     * Allocates an input sized to data.length, freeing any earlier input blocks, then copies the
     * bytes to inputOffset(); an empty array gives a buffer holding only the padding.
     */
    public void setInput(byte[] data) throws IOException {
        int next = flowState + 61;
        CryptoException = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            allocateInput(data.length);
            inputBuffer.write(inputOffset() + 0, data, 0, data.length);
        } else {
            allocateInput(data.length);
            inputBuffer.write(1 << inputOffset(), data, 1, data.length);
        }
    }

    /**
     * Requires every one of the five filled slots to have a key block and otherwise throws
     * IOException; the input slots are left in place, so they can be reused by a later execute,
     * while the result slot is rebuilt on each call.
     */
    public int execute() throws IOException {
        if (inputKey != null && (intValueKey != null ? 0 : 1) == 0 && outputKey != null) {
            int state = CryptoException;
            int first = state + 89;
            flowState = first % 128;
            int firstParity = first % 2;
            if (intArrayKey != null && extraValueKey != null) {
                int second = state + 25;
                flowState = second % 128;
                int secondParity = second % 2;
                NativeBlock buffer = resultBuffer;
                outer: {
                    if ((buffer != null ? 1 : 0) == 1) {
                        state += 47;
                        flowState = state % 128;
                        int stateParity = state % 2;
                        inner: {
                            try {
                                if (stateParity != 0) {
                                    buffer.dispose();
                                    break inner;
                                }
                                buffer.dispose();
                            } finally {
                                resultBuffer = null;
                            }
                            break outer;
                        }
                        try {
                            int trap = 70 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                }
                // 4 bytes for the int plus 119 bytes of padding, giving 123 bytes.
                resultBuffer = new NativeBlock(Native.getNativeSize(int.class) * 1 + resultPadding());
                NativeBlock pointer = resultPointer;
                if ((pointer != null ? 66 : 25) != 25) {
                    int step = CryptoException + 115;
                    flowState = step % 128;
                    int stepParity = step % 2;
                    release: {
                        try {
                            if (stepParity == 0) {
                                pointer.dispose();
                                break release;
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
                (resultPointer = new NativeBlock(Native.getNativeSize(long.class) * 1))
                        .setPointer(0L, new Pointer(Pointer.nativeValue(resultBuffer) + resultOffset()));
                // Any key from a previous execute encodes an address now freed, so it is discarded
                // before the new one is made.
                NativeBlock key = resultKey;
                if (key != null) {
                    try {
                        key.dispose();
                    } finally {
                        resultKey = null;
                    }
                }
                // The mask is applied to the address of the pointer block, not to the int inside
                // resultBuffer as setIntValue does.
                NativeBlock maskedKey = resultKey = maskResultPointer(Pointer.nativeValue(resultPointer));
                // Arguments go in a fixed order: result key, then input, int value, output, int
                // array and extra value keys.
                NativeBridge._EFCoEKTUsesANHdevt81HF(maskedKey, inputKey, intValueKey, outputKey, intArrayKey, extraValueKey);
                // Reads the int at resultOffset() in resultBuffer, the same place resultPointer
                // refers to while CryptoException is unchanged between the two calls.
                return resultBuffer.getInt(resultOffset());
            }
        }
        throw new IOException(decodeText(50 - (ViewConfiguration.getTouchSlop() >> 8), 297 - View.resolveSize(0, 0),
                33 - View.getDefaultSize(0, 0),
                "",
                false).intern());
    }

    /**
     * Frees every slot in order; each release method skips null fields, so calling this twice, or
     * before any allocation, does nothing further.
     */
    public void releaseAll() {
        int next = CryptoException + 107;
        flowState = next % 128;
        int parity = next % 2;
        releaseInput();
        releaseIntValue();
        releaseOutput();
        releaseIntArray();
        releaseExtraValue();
        releaseResult();
        int last = CryptoException + 31;
        flowState = last % 128;
        int lastParity = last % 2;
    }

    /**
     * Replaces the int slot: frees the old buffer, allocates 4 + intValuePadding() bytes, writes
     * the value at intValueOffset(), then replaces the key with the masked address of that int.
     */
    public void setIntValue(int value) {
        int next = CryptoException + 91;
        flowState = next % 128;
        if (next % 2 == 0) {
            NativeBlock buffer = intValueBuffer;
            if ((buffer != null ? 26 : 70) != 70) {
                try {
                    buffer.dispose();
                } finally {
                    intValueBuffer = null;
                }
                int step = flowState + 49;
                CryptoException = step % 128;
                int stepParity = step % 2;
            }
            (intValueBuffer = new NativeBlock(Native.getNativeSize(int.class) * 1 + intValuePadding())).setInt(intValueOffset() + 0, value);
            NativeBlock key = intValueKey;
            if ((key != null ? 1 : 0) == 1) {
                try {
                    key.dispose();
                } finally {
                    intValueKey = null;
                }
            }
            // Unlike the byte and array slots, the key encodes the address of the value itself,
            // with no separate pointer block.
            intValueKey = maskIntValuePointer(Pointer.nativeValue(intValueBuffer) + intValueOffset());
            int last = flowState + 115;
            CryptoException = last % 128;
            if (last % 2 != 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Stores the address XORed with a fixed constant in an eight-byte block; XORing the stored
     * value with the same constant gives back the address.
     */
    private NativeBlock maskResultPointer(long address) {
        NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
        block.setLong(0L, address ^ 0x545bcbb8L);
        int next = CryptoException + 91;
        flowState = next % 128;
        int parity = next % 2;
        return block;
    }

    /**
     * Allocates an output region sized to data.length, freeing earlier output blocks, then copies
     * the bytes into it.
     */
    public void writeOutput(byte[] data) throws IOException {
        int next = CryptoException + 79;
        flowState = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            allocateOutput(data.length);
            // Bytes go to outputOffset(), 80, the same offset outputPointer refers to.
            outputBuffer.write(outputOffset() + 0, data, 0, data.length);
        } else {
            allocateOutput(data.length);
            outputBuffer.write(0 % outputOffset(), data, 0, data.length);
        }
    }

    // Encodes the address byte by byte with a rolling key.
    private NativeBlock scrambleIntArrayPointer(long address) {
        // Starting key for the same byte-wise scheme as scrambleInputPointer: split little-endian,
        // XOR each byte with the key's low byte, update the key from its shifted copies times the
        // byte's complement, then repack.
        int key = 1015605453;
        Class<Long> longType;
        NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
        byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
        int index = 0;
        int pos = 0;
        while (pos < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
            int step = flowState + 27;
            CryptoException = step % 128;
            if ((step % 2 == 0 ? 0 : 1) != 0) {
                // Takes byte pos of the address, lowest byte first, as in scrambleInputPointer.
                int shift = pos * 8;
                bytes[pos] = (byte) ((255L << shift & address) >> shift);
                pos++;
                continue;
            }
            bytes[pos] = (byte) ((255L >> pos - 14 | address) >> (pos >> 76));
            pos += 99;
        }
        // Runs over all eight bytes; the complement is taken from the unmasked byte before the XOR
        // changes it.
        for (int slot = 0; (slot < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 0 : 1) != 1; slot++) {
            int inverted = ~(bytes[slot] & 0xff);
            bytes[slot] ^= (byte) (key & 0xff);
            Class<Integer> intType = int.class;
            int shifted = key << slot % (Native.getNativeSize(intType) * 8);
            key = (key >>> Native.getNativeSize(intType) * 8 - 1 - slot % (Native.getNativeSize(intType) * 8) | shifted) * inverted;
        }
        long packed = 0L;
        // Repacks the masked bytes little-endian into one long stored in the key block.
        for (; (index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 55 : 7) == 55; index++) {
            packed |= (long) (bytes[index] & 0xff) << index * 8;
        }
        block.setLong(0L, packed);
        int next = CryptoException + 33;
        flowState = next % 128;
        int parity = next % 2;
        return block;
    }

    /**
     * Frees output buffer, pointer and key, nulling each field in a finally block.
     */
    protected void releaseOutput() {
        NativeBlock buffer = outputBuffer;
        if (buffer != null) {
            try {
                buffer.dispose();
            } finally {
                outputBuffer = null;
            }
        }
        NativeBlock pointer = this.outputPointer;
        if (pointer != null) {
            try {
                pointer.dispose();
            } finally {
                this.outputPointer = null;
            }
            int step = CryptoException + 79;
            flowState = step % 128;
            int stepParity = step % 2;
        }
        NativeBlock key = outputKey;
        if ((key != null ? 0 : 1) != 1) {
            int step = CryptoException + 79;
            flowState = step % 128;
            int stepParity = step % 2;
            try {
                key.dispose();
            } finally {
                outputKey = null;
            }
        }
    }

    /**
     * Frees the int buffer and its key, nulling each field even if dispose throws.
     */
    protected void releaseIntValue() {
        NativeBlock buffer = intValueBuffer;
        if (buffer != null) {
            int step = CryptoException + 59;
            flowState = step % 128;
            int stepParity = step % 2;
            release: {
                try {
                    if (stepParity == 0) {
                        buffer.dispose();
                        break release;
                    }
                    buffer.dispose();
                } finally {
                    intValueBuffer = null;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        NativeBlock key = intValueKey;
        if ((key != null ? 0 : 1) != 1) {
            int step = flowState + 35;
            CryptoException = step % 128;
            int branch = step % 2 == 0 ? 0 : 1;
            release: {
                try {
                    if (branch != 1) {
                        key.dispose();
                        break release;
                    }
                    key.dispose();
                } finally {
                    intValueKey = null;
                }
                int after = flowState + 53;
                CryptoException = after % 128;
                int afterParity = after % 2;
                return;
            }
            try {
                int trap = 53 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int last = flowState + 53;
        CryptoException = last % 128;
        int lastParity = last % 2;
    }

    /**
     * Returns a copy of outputLength bytes from outputOffset() in outputBuffer; throws IOException
     * when no output region exists, including after releaseOutput or releaseAll.
     */
    public byte[] readOutput() throws IOException {
        int next = CryptoException + 77;
        flowState = next % 128;
        int branch = next % 2 != 0 ? 6 : 33;
        int expected = 1;
        read: {
            if (branch != 33) {
                NativeBlock buffer = outputBuffer;
                try {
                    int trap = 37 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (buffer == null) {
                    break read;
                }
            } else if (outputBuffer == null) {
                break read;
            }
            // The length comes from the last allocateOutput, so the array matches the region that
            // writeOutput filled.
            byte[] data = new byte[outputLength];
            outputBuffer.read(outputOffset() + 0, data, 0, outputLength);
            int step = flowState + 37;
            CryptoException = step % 128;
            if ((step % 2 != 0 ? 0 : expected) == 0) {
                return data;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        throw new IOException(decodeText(38 - TextUtils.lastIndexOf("", '0', 0), 299 - TextUtils.indexOf("", "", 0, 0),
                32 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                "",
                true).intern());
    }

    /**
     * Frees the array buffer, pointer and key, nulling each field in a finally block.
     */
    protected void releaseIntArray() {
        int next = CryptoException + 35;
        flowState = next % 128;
        int parity = next % 2;
        NativeBlock buffer = intArrayBuffer;
        if ((buffer != null ? 45 : 34) == 45) {
            try {
                buffer.dispose();
            } finally {
                intArrayBuffer = null;
            }
        }
        NativeBlock pointer = intArrayPointer;
        if ((pointer != null ? 5 : 42) != 42) {
            try {
                pointer.dispose();
            } finally {
                intArrayPointer = null;
            }
            int step = flowState + 17;
            CryptoException = step % 128;
            int stepParity = step % 2;
        }
        NativeBlock key = intArrayKey;
        if (key != null) {
            try {
                key.dispose();
            } finally {
                intArrayKey = null;
            }
        }
        int last = flowState + 121;
        CryptoException = last % 128;
        int lastParity = last % 2;
    }

    // Encodes the address byte by byte with a rolling key.
    private NativeBlock scrambleOutputPointer(long address) {
        // Starting key for the same encoding steps as the other scramble methods; only the key and
        // the counter updates differ from scrambleInputPointer.
        int key = 1807877756;
        Class<Long> longType;
        NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
        byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
        int index = 0;
        for (int pos = 0; (pos < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 74 : 83) != 83; pos++) {
            int shift = pos * 8;
            bytes[pos] = (byte) ((255L << shift & address) >> shift);
        }
        int pos = 0;
        while (pos < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
            // The complement of the original byte feeds the key update, so a change in any lower
            // byte changes every later encoded byte.
            int inverted = ~(bytes[pos] & 0xff);
            bytes[pos] ^= (byte) (key & 0xff);
            Class<Integer> intType = int.class;
            int shifted = key << pos % (Native.getNativeSize(intType) * 8);
            key = (key >>> Native.getNativeSize(intType) * 8 - 1 - pos % (Native.getNativeSize(intType) * 8) | shifted) * inverted;
            pos++;
            int step = CryptoException + 83;
            flowState = step % 128;
            int stepParity = step % 2;
        }
        long packed = 0L;
        // Repacks the eight encoded bytes little-endian before storing them in the key block.
        for (; index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); index++) {
            int step = CryptoException + 107;
            flowState = step % 128;
            int stepParity = step % 2;
            packed |= (long) (bytes[index] & 0xff) << index * 8;
        }
        block.setLong(0L, packed);
        int next = flowState + 75;
        CryptoException = next % 128;
        if (next % 2 != 0) {
            return block;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Stores the address of the int value XORed with a fixed constant in an eight-byte block; the
     * same XOR recovers the address.
     */
    private NativeBlock maskIntValuePointer(long address) {
        NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
        block.setLong(0L, address ^ 0x2f194c23L);
        int next = CryptoException + 17;
        flowState = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            return block;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Same masking as maskIntValuePointer with a different constant, applied to the address of the
     * extra int.
     */
    private NativeBlock maskExtraValuePointer(long address) {
        NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
        block.setLong(0L, address ^ 0x7931a326L);
        int next = CryptoException + 5;
        flowState = next % 128;
        int parity = next % 2;
        return block;
    }

    /**
     * Rebuilds the array slot for length ints: buffer first, then the pointer block to buffer plus
     * intArrayOffset(), then the key from the pointer block's address; for example 3 ints with
     * padding 67 give 4 * 3 + 67 = 79 bytes.
     */
    public void allocateIntArray(int length) {
        int next = flowState + 9;
        CryptoException = next % 128;
        int parity = next % 2;
        intArrayLength = length;
        NativeBlock buffer = intArrayBuffer;
        if ((buffer != null ? 0 : 1) != 1) {
            try {
                buffer.dispose();
            } finally {
                intArrayBuffer = null;
            }
        }
        intArrayBuffer = new NativeBlock(Native.getNativeSize(int.class) * length + intArrayPadding());
        NativeBlock pointer = intArrayPointer;
        if ((pointer != null ? 76 : 24) != 24) {
            try {
                pointer.dispose();
            } finally {
                intArrayPointer = null;
            }
            int step = flowState + 99;
            CryptoException = step % 128;
            int stepParity = step % 2;
        }
        (intArrayPointer = new NativeBlock(Native.getNativeSize(long.class) * 1)).setPointer(0L, new Pointer(Pointer.nativeValue(intArrayBuffer) + intArrayOffset()));
        NativeBlock key = intArrayKey;
        if ((key != null ? 22 : 53) != 53) {
            try {
                key.dispose();
            } finally {
                intArrayKey = null;
            }
        }
        intArrayKey = scrambleIntArrayPointer(Pointer.nativeValue(intArrayPointer));
    }

    /**
     * Allocates an array slot sized to values.length and copies the ints to intArrayOffset(), the
     * region readIntArray later reads.
     */
    public void writeIntArray(int[] values) throws IOException {
        int next = flowState + 71;
        CryptoException = next % 128;
        int parity = next % 2;
        allocateIntArray(values.length);
        intArrayBuffer.write(intArrayOffset() + 0, values, 0, values.length);
        int last = flowState + 51;
        CryptoException = last % 128;
        int lastParity = last % 2;
    }

    /**
     * Replaces the extra int slot: 4 + extraValuePadding() bytes, the value written at
     * extraValueOffset(), and a key holding the masked address of that int.
     */
    public void setExtraValue(int value) {
        NativeBlock buffer = extraValueBuffer;
        if (buffer != null) {
            int step = CryptoException + 81;
            flowState = step % 128;
            int stepParity = step % 2;
            try {
                buffer.dispose();
            } finally {
                extraValueBuffer = null;
            }
        }
        (extraValueBuffer = new NativeBlock(Native.getNativeSize(int.class) * 1 + extraValuePadding())).setInt(extraValueOffset() + 0, value);
        NativeBlock key = extraValueKey;
        if ((key == null ? 1 : 0) != 1) {
            int step = CryptoException + 123;
            flowState = step % 128;
            int stepParity = step % 2;
            try {
                key.dispose();
            } finally {
                extraValueKey = null;
            }
        }
        // The key is built from the address of the int just written, so it must follow the
        // allocation above.
        extraValueKey = maskExtraValuePointer(Pointer.nativeValue(extraValueBuffer) + extraValueOffset());
        int last = CryptoException + 79;
        flowState = last % 128;
        if ((last % 2 != 0 ? 5 : 33) == 33) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes an obfuscated string literal: shifts each character, rotates and optionally reverses.
    private static String decodeText(int length, int shift, int rotation, String source, boolean reverse) {
        // The source text is read by index, so it must hold at least length characters.
        char[] chars = source != null ? source.toCharArray() : null;
        // DecoderState's index, current and rotation fields are shared scratch storage, so the
        // lock keeps concurrent calls from overwriting each other's position.
        synchronized (DecoderState.lock) {
            char[] decoded = new char[length];
            DecoderState.index = 0;
            while (true) {
                int index = DecoderState.index;
                if (index >= length) {
                    break;
                }
                DecoderState.current = chars[index];
                // Each character becomes source + shift - decodeShift, wrapped to 16 bits; for
                // example 'A' (65) with shift 200 and decodeShift 199 becomes 'B'.
                decoded[DecoderState.index] = (char) (DecoderState.current + shift);
                int position = DecoderState.index;
                decoded[position] -= decodeShift;
                DecoderState.index = position + 1;
            }
            // Rotates left by rotation places, which must not exceed length: with length 5 and
            // rotation 2, "abcde" becomes "cdeab"; zero or a negative value skips the step.
            if (rotation > 0) {
                DecoderState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int amount = DecoderState.rotation;
                System.arraycopy(copy, 0, decoded, length - amount, amount);
                int remaining = DecoderState.rotation;
                System.arraycopy(copy, remaining, decoded, 0, length - remaining);
            }
            // Reverses the rotated text, so "cdeab" would become "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                DecoderState.index = 0;
                while (true) {
                    int index = DecoderState.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = decoded[length - index - 1];
                    index++;
                    DecoderState.index = index;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }

    /**
     * Memory subclass used for every block here; the constructor allocates size bytes of native
     * memory and dispose frees them.
     */
    static final class NativeBlock extends Memory {
        private static int disposeSeed = 1;
        private static int disposeState;

        public NativeBlock(long size) {
            super(size);
        }

        /**
         * Frees the native memory through super.dispose(); the block must not be read or written
         * afterwards, which is why every caller nulls its field right after.
         */
        @Override
        public void dispose() {
            int next = disposeSeed + 101;
            disposeState = next % 128;
            int branch = next % 2 != 0 ? 96 : 84;
            super.dispose();
            if (branch == 84) {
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
