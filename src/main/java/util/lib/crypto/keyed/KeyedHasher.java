package util.lib.crypto.keyed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import util.lib.crypto.digest.DigestEngine;
import util.lib.crypto.error.CryptoException;
import util.lib.crypto.result.DigestResult;

/** HMAC over a digest engine: keyed once, then computed over a slice of the data. */
public final class KeyedHasher {

    private final DigestEngine engine;
    private Mac mac;
    private byte[] data;
    private int offset;

    public KeyedHasher(DigestEngine engine) {
        this.engine = engine;
    }

    public void init(byte[] key, byte[] data, int offset) throws CryptoException {
        String algorithm = "Hmac" + engine.getAlgorithm();
        try {
            mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e.getMessage(), 10302);
        }
        this.data = data;
        this.offset = offset;
    }

    /** Returns the HMAC of {@code length} bytes of the data from the offset. */
    public DigestResult compute(int length) {
        mac.update(data, offset, length);
        return new DigestResult(mac.doFinal());
    }
}
