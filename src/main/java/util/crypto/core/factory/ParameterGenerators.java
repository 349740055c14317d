package util.crypto.core.factory;

import java.security.SecureRandom;

import util.core.encoding.primitives.Header;
import util.crypto.core.engine.GeneratedParameters;

/** Generates algorithm parameters: a random 16-byte IV. */
public final class ParameterGenerators {

    private ParameterGenerators() {
    }

    public static GeneratedParameters generate(Header oid, SecureRandom random) {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        return new GeneratedParameters(iv);
    }
}
