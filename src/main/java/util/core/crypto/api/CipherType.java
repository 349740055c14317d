package util.core.crypto.api;

/** The kinds of internal cipher. */
public enum CipherType {
    PLAIN, XOR, MODE
}
