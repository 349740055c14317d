package util.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class PacketBuffersTest {
    @Test
    public void packetFieldsKeepTheirOwnCopyWhileASlotSharesTheCallersArray() {
        byte[] salt = {1, 2, 3};
        PacketBuffers packet = new PacketBuffers();
        packet.setSalt(salt);
        salt[0] = 9;
        byte[] read = packet.getSalt();
        assertArrayEquals(new byte[] {1, 2, 3}, read);
        assertNotSame(read, packet.getSalt());

        byte[] bytes = {4, 5};
        ByteSlot slot = new ByteSlot();
        slot.setBytes(bytes);
        bytes[0] = 7;
        assertArrayEquals(new byte[] {7, 5}, slot.getBytes());
    }
}
