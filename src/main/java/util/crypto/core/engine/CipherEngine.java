package util.crypto.core.engine;

/** A cipher engine: initialised for one direction, then run over the whole input. */
public interface CipherEngine {

    void init(boolean forEncryption, CipherParams params) throws ProcessingException;

    byte[] doFinal(byte[] in, int offset, int length) throws ProcessingException;
}
