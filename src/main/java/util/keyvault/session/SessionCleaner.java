package util.keyvault.session;

import util.keyvault.core.api.ApiException;
import util.keyvault.core.api.WipeTask;
import util.codec.ByteUtils;

public final class SessionCleaner implements WipeTask {
    private static final String logTag = "util.h.xy.cl.rd";

    private byte[] keyTwo;
    private byte[] keyOne;
    private byte[] keyFive;
    private byte[] keyThree;
    private byte[] keyFour;
    private final Envelope envelope;

    public SessionCleaner(Envelope envelope) {
        this.envelope = envelope;
    }

    void wipeAll() throws ApiException {
        if (keyThree != null) {
            ByteUtils.wipe(keyThree);
        }
        if (keyTwo != null) {
            ByteUtils.wipe(keyTwo);
        }
        if (keyOne != null) {
            ByteUtils.wipe(keyOne);
        }
        if (keyFour != null) {
            ByteUtils.wipe(keyFour);
        }
        if (keyFive != null) {
            ByteUtils.wipe(keyFive);
        }
        if (envelope != null) {
            envelope.reset();
        }
    }
}
