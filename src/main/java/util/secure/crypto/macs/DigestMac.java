package util.secure.crypto.macs;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import util.secure.crypto.digests.DigestEngine;

/** HMAC over a digest. */
public final class DigestMac {

    private final String algorithm;
    private Mac mac;

    public DigestMac(DigestEngine digest) {
        algorithm = "Hmac" + digest.getAlgorithm();
    }

    public void init(byte[] key) {
        try {
            mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[mac.getMacLength()] : key, algorithm));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getMacSize() {
        return mac.getMacLength();
    }

    public void update(byte[] data) {
        mac.update(data);
    }

    public byte[] doFinal() {
        return mac.doFinal();
    }
}
