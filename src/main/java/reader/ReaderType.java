package reader;

/**
 * The kind of card reader a transaction comes from.
 */
public enum ReaderType {
    CONTACTLESS
}
