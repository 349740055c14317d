package util.secure.crypto.generators;

import util.secure.crypto.macs.DigestMac;
import util.secure.crypto.params.DerivationParameters;

/** HKDF (RFC 5869): extract with the salt, then expand with the info. */
public final class KdfGenerator {

    private final DigestMac mac;
    private byte[] prk;
    private byte[] info;

    public KdfGenerator(DigestMac mac) {
        this.mac = mac;
    }

    public void init(DerivationParameters params) {
        mac.init(params.getSalt());
        mac.update(params.getKey());
        prk = mac.doFinal();
        info = params.getInfo();
    }

    public int generateBytes(byte[] out, int offset, int length) {
        mac.init(prk);
        if (length > 255 * mac.getMacSize()) {
            throw new IllegalArgumentException("HKDF may only be used for 255 * HashLen bytes of output");
        }
        byte[] block = new byte[0];
        for (int done = 0, counter = 1; done < length; counter++) {
            mac.update(block);
            mac.update(info);
            mac.update(new byte[] {(byte) counter});
            block = mac.doFinal();
            int take = Math.min(block.length, length - done);
            System.arraycopy(block, 0, out, offset + done, take);
            done += take;
        }
        return length;
    }
}
