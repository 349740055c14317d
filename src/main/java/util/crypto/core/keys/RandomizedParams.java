package util.crypto.core.keys;

import java.security.SecureRandom;

import util.crypto.core.engine.CipherParams;

/** A key with the random source its engine draws the IV from. */
public final class RandomizedParams implements CipherParams {

    private final KeySpec keySpec;
    private final SecureRandom random;

    public RandomizedParams(KeySpec keySpec, SecureRandom random) {
        this.keySpec = keySpec;
        this.random = random;
    }

    public KeySpec getKeySpec() {
        return keySpec;
    }

    public SecureRandom getRandom() {
        return random;
    }
}
