package util.h.xy.processing;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessorFactoryTest {
    @Test
    public void commandsOfAnUnsupportedClassOrInstructionGetTheirStatusWords() throws Exception {
        // GET PROCESSING OPTIONS (INS A8) goes to the contactless processor; its class byte 53 is refused.
        byte[] badClass = {0x53, (byte) 0xA8, 0x00, 0x00};
        assertArrayEquals(new byte[] {0x6E, 0x00}, ProcessorFactory.create(badClass).process(badClass));
        byte[] badInstruction = {0x00, 0x10, 0x00, 0x00};
        assertArrayEquals(new byte[] {0x6D, 0x00}, ProcessorFactory.create(badInstruction).process(badInstruction));
    }
}
