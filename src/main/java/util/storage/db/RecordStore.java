/*
 * Storage operations keyed by a StorageRecord, most also taking a table name; every method can
 * fail with StorageException.
 */
package util.storage.db;

import android.content.ContentValues;

import java.util.Map;

public interface RecordStore {
    void create(StorageRecord record) throws StorageException;

    boolean exists(StorageRecord record, String name) throws StorageException;

    void insert(StorageRecord record, String table, ContentValues values) throws StorageException;

    void update(StorageRecord record, String table, ContentValues values) throws StorageException;

    boolean remove(StorageRecord record, String table) throws StorageException;

    void delete(StorageRecord record) throws StorageException;

    /**
     * Returns a map from string keys to raw byte arrays for the given record and table.
     */
    Map<String, byte[]> readAll(StorageRecord record, String table) throws StorageException;
}
