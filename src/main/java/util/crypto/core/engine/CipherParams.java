package util.crypto.core.engine;

/** Parameters a cipher engine is initialised with. */
public interface CipherParams {
}
