/*
 * Checked exception with a message, declared by each RecordStore operation.
 */
package util.storage.db;

public final class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }

    private static final long serialVersionUID = -3660096310826998385L;
}
