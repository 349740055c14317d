package app.document;

/**
 * Kinds of identity document the app tells apart.
 */
public enum DocumentType2 {
    ID_CARD,
    PASSPORT,
    DRIVER_LICENSE
}
