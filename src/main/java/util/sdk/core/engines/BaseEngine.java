package util.sdk.core.engines;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.sdk.core.engine.Engine;

/** The default engine: a SHA-256 digest of what it is fed. */
public class BaseEngine implements Engine {
    private final MessageDigest digest;

    public BaseEngine() {
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void update(byte[] data, int offset, int length) {
        digest.update(data, offset, length);
    }

    @Override
    public int outputSize() {
        return digest.getDigestLength();
    }

    @Override
    public int finish(byte[] out, int offset) {
        byte[] result = digest.digest();
        System.arraycopy(result, 0, out, offset, result.length);
        return result.length;
    }
}
