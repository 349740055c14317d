package util.secure.crypto.params;

/** Key, tag size in bits, nonce and associated text of an AEAD operation. */
public final class AeadParameters {

    final DigestResult key;
    final int macSize;
    final byte[] nonce;
    final byte[] associatedText;

    public AeadParameters(DigestResult key, int macSize, byte[] nonce, byte[] associatedText) {
        this.key = key;
        this.macSize = macSize;
        this.nonce = nonce.clone();
        this.associatedText = associatedText == null ? null : associatedText.clone();
    }

    public DigestResult getKey() {
        return key;
    }

    public int getMacSize() {
        return macSize;
    }

    public byte[] getNonce() {
        return nonce.clone();
    }

    public byte[] getAssociatedText() {
        return associatedText == null ? null : associatedText.clone();
    }
}
