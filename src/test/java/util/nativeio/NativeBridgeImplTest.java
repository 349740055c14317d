package util.nativeio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.jna.Pointer;

import org.junit.Test;

public class NativeBridgeImplTest {
    @Test
    public void sessionStoresAndRemovesRecords() {
        NativeBridge bridge = new NativeBridgeImpl();
        String[] logged = new String[1];
        Pointer session = bridge.openSession(null, "wallet", 1, new byte[2], 2, new byte[0], 0, "a", "b", 0, 0,
                (level, first, second, code, message) -> logged[0] = first + ":" + code);
        assertNotNull(session);
        assertEquals("wallet:2", logged[0]);
        assertEquals(0, bridge.writeRecord(session, 5, "k1", "v1"));
        assertEquals("v1", bridge.openHandle(session, "k1").getString(0));
        assertEquals(1, bridge.readStatus(session, 0));
        assertEquals(0, bridge.removeKey(session, "k1"));
        assertEquals(-1, bridge.removeKey(session, "k1"));
        assertEquals(0, bridge.closeHandle(session, 0));
    }
}
