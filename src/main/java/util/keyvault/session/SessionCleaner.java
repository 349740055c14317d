/*
 * Wipes the five held key arrays, skipping any that are null, and then resets the shared Envelope.
 */
package util.keyvault.session;

import util.keyvault.core.api.ApiException;
import util.keyvault.core.api.WipeTask;
import util.arrays.ByteArrays;

public final class SessionCleaner implements WipeTask {
    private static final String logTag = "util.h.xy.cl.rd";

    private byte[] keyTwo;
    private byte[] keyOne;
    private byte[] keyFive;
    private byte[] keyThree;
    private byte[] keyFour;
    /**
     * The envelope may be shared with a SecureChannel, so a reset here also clears its keys and
     * sequence.
     */
    private final Envelope envelope;

    public SessionCleaner(Envelope envelope) {
        this.envelope = envelope;
    }

    void wipeAll() throws ApiException {
        if (keyThree != null) {
            ByteArrays.wipe(keyThree);
        }
        if (keyTwo != null) {
            ByteArrays.wipe(keyTwo);
        }
        if (keyOne != null) {
            ByteArrays.wipe(keyOne);
        }
        if (keyFour != null) {
            ByteArrays.wipe(keyFour);
        }
        if (keyFive != null) {
            ByteArrays.wipe(keyFive);
        }
        // Reset comes last, so an INVALID_URI failure cannot leave any of the five arrays unwiped.
        if (envelope != null) {
            envelope.reset();
        }
    }
}
