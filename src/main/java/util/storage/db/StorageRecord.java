/*
 * Holds a name, a value and a map of extras fixed at construction; the getters return them
 * unchanged while stepping two static counters modulo 128 that all instances share.
 */
package util.storage.db;

import java.util.Map;

public final class StorageRecord {
    private final String name;
    private final String value;
    private final Map<String, String> extras;

    private static int counterA;
    private static int counterB = 1;

    public StorageRecord(String name, String value, Map<String, String> extras) {
        this.name = name;
        this.value = value;
        // The extras map is kept by reference, not copied, so later changes by the caller show
        // through getExtras.
        this.extras = extras;
    }

    public String getName() {
        int r0 = counterB;
        counterA = ((r0 ^ 123) + ((r0 & 123) << 1)) % 128;
        int i = r0 + 105;
        counterA = i % 128;
        if (i % 2 != 0) {
            int i2 = 96 / 0;
        }
        return name;
    }

    public String getValue() {
        int r0 = counterA;
        // With counterA 0 this gives counterB 33, then counterA (33 + 25) % 128 = 58.
        counterB = ((r0 ^ 33) + ((r0 & 33) << 1)) % 128;
        counterA = (((counterB | 25) << 1) - (counterB ^ 25)) % 128;
        return value;
    }

    public Map<String, String> getExtras() {
        int r0 = counterA;
        counterB = (((r0 | 75) << 1) - (r0 ^ 75)) % 128;
        counterA = ((counterB & 103) + (counterB | 103)) % 128;
        return extras;
    }
}
