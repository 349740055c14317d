package util.keyvault.core.config;

import java.util.EnumMap;
import java.util.Map;

/** The key-vault settings of this process. */
public final class Settings {

    private static final Settings INSTANCE = new Settings();

    private final Map<SettingKey, byte[]> values = new EnumMap<>(SettingKey.class);

    private Settings() {
    }

    public static Settings instance() {
        return INSTANCE;
    }

    public synchronized byte[] get(SettingKey key) {
        byte[] value = values.get(key);
        return value == null ? null : value.clone();
    }

    public synchronized void set(SettingKey key, byte[] value) {
        values.put(key, value.clone());
    }
}
