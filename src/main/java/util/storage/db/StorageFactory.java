/*
 * Keeps a single RecordStore built during class initialization and hands it out from getStore.
 */
package util.storage.db;

public final class StorageFactory {
    /**
     * Assigned once as a DefaultRecordStore and never reassigned in this class.
     */
    private static RecordStore store = new DefaultRecordStore();

    private static int state = 1;

    private static int index;

    static {
        int i = (state ^ 3) + ((state & 3) << 1);
        index = i % 128;
        if (i % 2 != 0) {
            int i2 = 32 / 0;
        }
    }

    public static RecordStore getStore() {
        int i = state + 67;
        index = i % 128;
        if (i % 2 != 0) {
            int i2 = 4 / 0;
        }
        return store;
    }
}
