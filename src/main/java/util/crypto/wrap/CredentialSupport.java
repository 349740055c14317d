package util.crypto.wrap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

import javax.security.auth.x500.X500Principal;

import util.core.encoding.primitives.CipherHelper;

/**
 * A PKCS#10 certification request: the subject, its public key and attributes, signed with the private key
 * under the named signature algorithm.
 */
final class CredentialSupport {

    static final int version = 0;

    private final String algorithm;
    private final X500Principal subject;
    private final PublicKey publicKey;
    private final CipherHelper attributes;
    private final PrivateKey privateKey;

    CredentialSupport(String algorithm, X500Principal subject, PublicKey publicKey, CipherHelper attributes,
            PrivateKey privateKey) {
        this.algorithm = algorithm;
        this.subject = subject;
        this.publicKey = publicKey;
        this.attributes = attributes;
        this.privateKey = privateKey;
    }

    byte[] toBytes() throws GeneralSecurityException, IOException {
        byte[] info = tlv(0x30, new byte[] {2, 1, version}, subject.getEncoded(), publicKey.getEncoded(),
                attributes.getEncoded());
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(privateKey);
        signature.update(info);
        byte[] signed = signature.sign();
        byte[] bits = new byte[signed.length + 1];
        System.arraycopy(signed, 0, bits, 1, signed.length);
        return tlv(0x30, info, algorithmIdentifier(), tlv(3, bits));
    }

    private byte[] algorithmIdentifier() throws GeneralSecurityException {
        String name = algorithm.toUpperCase();
        if (name.equals("SHA256WITHRSA")) {
            return hex("300d06092a864886f70d01010b0500");
        }
        if (name.equals("SHA256WITHECDSA")) {
            return hex("300a06082a8648ce3d040302");
        }
        throw new GeneralSecurityException("no identifier for signature algorithm " + algorithm);
    }

    private static byte[] hex(String text) {
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    private static byte[] tlv(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part, 0, part.length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = body.size();
        if (length < 128) {
            out.write(length);
        } else if (length < 256) {
            out.write(0x81);
            out.write(length);
        } else {
            out.write(0x82);
            out.write(length >> 8);
            out.write(length);
        }
        byte[] contents = body.toByteArray();
        out.write(contents, 0, contents.length);
        return out.toByteArray();
    }
}
