package util.nativemem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.jna.Memory;
import org.junit.Test;

public class NativeBufferTest {
    @Test
    public void maskedBuffersReachTheNativeRoutineAndComeBack() throws Exception {
        NativeBuffer buffer = new NativeBuffer();
        buffer.setIntHeader(4);
        buffer.writeBytes(new byte[]{9, 8, 7, 6});
        buffer.setIntParameter(77);
        buffer.allocateReadBuffer(4);
        buffer.writeInts(new int[]{1, 2});
        assertEquals(0, buffer.invokeNative());
        assertArrayEquals(new byte[]{9, 8, 7, 6}, buffer.readBytes());
        assertArrayEquals(new int[]{77, 2}, buffer.readInts());
        buffer.disposeAll();
    }

    @Test
    public void pointerChainResultIsRead() throws Exception {
        assertEquals(0, new NativeBuffer5().readInt());
    }

    @Test
    public void secondBufferShapeCopiesItsCountAndPassesItsValue() throws Exception {
        NativeBuffer2 buffer = new NativeBuffer2();
        buffer.writeBytes(new byte[]{5, 6, 7});
        buffer.setIntBlock(3);
        buffer.setIntValue(42);
        buffer.allocateScratch(3);
        buffer.writeInts(new int[]{0, 9});
        assertEquals(0, buffer.readInt());
        assertArrayEquals(new byte[]{5, 6, 7}, buffer.readBytes());
        assertArrayEquals(new int[]{42, 9}, buffer.readInts());
    }

    @Test
    public void bufferSetCopiesInputToOutputAndPassesItsExtraValue() throws Exception {
        NativeBufferSet set = new NativeBufferSet();
        set.setInput(new byte[]{1, 2, 3, 4});
        set.setIntValue(4);
        set.allocateOutput(4);
        set.writeIntArray(new int[]{0, 7});
        set.setExtraValue(13);
        assertEquals(0, set.execute());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, set.readOutput());
        assertArrayEquals(new int[]{13, 7}, set.readIntArray());
        set.releaseAll();
    }

    @Test
    public void textAndFillRoutinesWriteIntoTheCallersMemory() throws Exception {
        Memory text = new Memory(16);
        NativeBuffer3 buffer = new NativeBuffer3();
        buffer.setPointer2(text);
        buffer.writeString("card");
        assertEquals(4, buffer.readInt());
        assertEquals("card", text.getString(0));

        Memory data = new Memory(4);
        data.clear();
        NativeHandles handles = new NativeHandles();
        handles.setDataPointer(data);
        handles.setIntInput(3);
        handles.setIntValue(0x41);
        assertEquals(3, handles.invokeAndRead());
        assertArrayEquals(new byte[]{0x41, 0x41, 0x41, 0}, data.getByteArray(0, 4));
    }
}
