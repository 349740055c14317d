package util.keyvault.core.config;

/** Names of key-vault settings. */
public enum SettingKey {
    MASTER_KEY
}
