package util.crypto.core.mode;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.crypto.core.engine.CipherEngine;
import util.crypto.core.engine.CipherParams;
import util.crypto.core.engine.ProcessingException;
import util.crypto.core.keys.KeySpec;
import util.crypto.core.keys.RandomizedParams;
import util.crypto.core.primitive.Primitive;

/** CBC mode with PKCS#5 padding over a block primitive; encryption puts the random IV before the output. */
public final class ModeEngine implements CipherEngine {

    private final Primitive primitive;
    private boolean forEncryption;
    private KeySpec key;
    private SecureRandom random;

    public ModeEngine(Primitive primitive) {
        this.primitive = primitive;
    }

    @Override
    public void init(boolean forEncryption, CipherParams params) throws ProcessingException {
        this.forEncryption = forEncryption;
        if (params instanceof RandomizedParams) {
            key = ((RandomizedParams) params).getKeySpec();
            random = ((RandomizedParams) params).getRandom();
        } else if (params instanceof KeySpec) {
            key = (KeySpec) params;
            random = new SecureRandom();
        } else {
            throw new ProcessingException("invalid parameters passed to CBC", null);
        }
    }

    @Override
    public byte[] doFinal(byte[] in, int offset, int length) throws ProcessingException {
        try {
            Cipher cipher = Cipher.getInstance(primitive.getAlgorithm() + "/CBC/PKCS5Padding");
            SecretKeySpec secret = new SecretKeySpec(key.getKey(), primitive.getAlgorithm());
            if (forEncryption) {
                byte[] iv = new byte[cipher.getBlockSize()];
                random.nextBytes(iv);
                cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv));
                byte[] body = cipher.doFinal(in, offset, length);
                byte[] out = new byte[iv.length + body.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(body, 0, out, iv.length, body.length);
                return out;
            }
            int block = cipher.getBlockSize();
            if (length < 2 * block) {
                throw new ProcessingException("input too short for CBC", null);
            }
            cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(in, offset, block));
            return cipher.doFinal(in, offset + block, length - block);
        } catch (GeneralSecurityException e) {
            throw new ProcessingException(e.getMessage(), e);
        }
    }
}
