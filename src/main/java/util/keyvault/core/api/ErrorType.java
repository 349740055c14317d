package util.keyvault.core.api;

/** Kinds of key-vault API errors. */
public enum ErrorType {
    INVALID_URI
}
