/*
 * A session handle bound to an Envelope. close wipes the pending key and the ByteWiper's keys,
 * drops the session, and then resets the envelope.
 */
package util.keyvault.session;

import util.keyvault.core.api.ApiException;
import util.keyvault.core.api.SessionHandle;
import util.keyvault.core.channel.Session;
import util.arrays.ByteArrays;

public class SecureChannel implements SessionHandle {
    private static final String logTag = "util.h.xy.cl.c";

    private final Envelope envelope;
    private Session session = null;
    private ByteWiper wiper;
    private byte[] pendingKey = null;
    private boolean closed = false;

    SecureChannel(Envelope envelope) {
        this.envelope = envelope;
    }

    void close() throws ApiException {
        ByteArrays.wipe(pendingKey);
        if (wiper != null) {
            wiper.wipe();
        }
        session = null;
        // Reset runs last, so local secrets are already cleared if the URI check throws
        // ApiException.
        if (envelope != null) {
            envelope.reset();
        }
    }
}
