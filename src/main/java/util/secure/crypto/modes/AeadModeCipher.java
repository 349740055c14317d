package util.secure.crypto.modes;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.secure.crypto.engines.BlockCipherEngine;
import util.secure.crypto.errors.ProcessingException;
import util.secure.crypto.params.AeadParameters;

/** GCM over a block cipher: input is collected, and sealed or opened (tag checked) by doFinal. */
public final class AeadModeCipher {

    private final BlockCipherEngine engine;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private Cipher cipher;
    private boolean forEncryption;
    private int macBytes;

    public AeadModeCipher(BlockCipherEngine engine) {
        this.engine = engine;
    }

    public void init(boolean forEncryption, AeadParameters params) throws ProcessingException {
        this.forEncryption = forEncryption;
        macBytes = params.getMacSize() / 8;
        buffer.reset();
        try {
            cipher = Cipher.getInstance(engine.getAlgorithm() + "/GCM/NoPadding");
            cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(params.getKey().getKey(), engine.getAlgorithm()),
                    new GCMParameterSpec(params.getMacSize(), params.getNonce()));
            if (params.getAssociatedText() != null) {
                cipher.updateAAD(params.getAssociatedText());
            }
        } catch (GeneralSecurityException e) {
            throw new ProcessingException(e.getMessage(), e);
        }
    }

    public int getOutputSize(int length) {
        int total = buffer.size() + length;
        return forEncryption ? total + macBytes : Math.max(0, total - macBytes);
    }

    public int processBytes(byte[] in, int inOff, int length, byte[] out, int outOff) {
        buffer.write(in, inOff, length);
        return 0;
    }

    public int doFinal(byte[] out, int outOff) throws ProcessingException {
        try {
            byte[] result = cipher.doFinal(buffer.toByteArray());
            System.arraycopy(result, 0, out, outOff, result.length);
            return result.length;
        } catch (GeneralSecurityException e) {
            throw new ProcessingException("mac check in GCM failed", e);
        } finally {
            buffer.reset();
        }
    }
}
