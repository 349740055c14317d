package util.crypto.core.factory;

import util.crypto.core.engine.CipherParams;
import util.crypto.core.engine.ProcessingException;
import util.crypto.core.keys.Cipher;
import util.crypto.core.mode.ModeEngine;
import util.crypto.core.primitive.Primitive;

/** Creates the engine for a content-encryption key. */
public final class CipherFactory {

    private CipherFactory() {
    }

    public static Object create(boolean encrypt, CipherParams params, Cipher key) {
        if (key == null) {
            throw new IllegalArgumentException("no key");
        }
        ModeEngine engine = new ModeEngine(new Primitive());
        try {
            engine.init(encrypt, params);
        } catch (ProcessingException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return engine;
    }
}
