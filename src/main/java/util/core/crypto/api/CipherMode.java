package util.core.crypto.api;

/** Block modes of the mode cipher. */
public enum CipherMode {
    DEFAULT
}
