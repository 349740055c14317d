/*
 * Lists three identity document kinds as enum constants.
 */
package document;

public enum DocumentType {
    ID_CARD,
    PASSPORT,
    DRIVER_LICENSE
}
