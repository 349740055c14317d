package util.core.device.source;

import util.core.device.base.CryptoException;

/** A source of secure random bytes. */
public interface CipherService {

    void fillRandom(byte[] bytes) throws CryptoException;
}
