package util.secure.crypto.params;

/** Inputs of a key derivation: input key material, context info and salt. */
public final class DerivationParameters {

    private final byte[] key;
    private final byte[] info;
    private final byte[] salt;

    private DerivationParameters(byte[] key, byte[] info, byte[] salt) {
        this.key = key.clone();
        this.info = info == null ? new byte[0] : info.clone();
        this.salt = salt == null ? new byte[0] : salt.clone();
    }

    public static DerivationParameters create(byte[] key, byte[] info, byte[] salt) {
        return new DerivationParameters(key, info, salt);
    }

    public byte[] getKey() {
        return key.clone();
    }

    public byte[] getInfo() {
        return info.clone();
    }

    public byte[] getSalt() {
        return salt.clone();
    }
}
