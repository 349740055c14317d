package util.nativemem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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
}
