package util.crypto.core.base;

import util.crypto.stream.CipherException;
import util.crypto.stream.Packet;
import util.crypto.transform.CipherTransform;

/** Content with the transform that protects it. */
public abstract class ContentHolder {

    private final byte[] content;
    private final CipherTransform transform;

    protected ContentHolder(byte[] content, CipherTransform transform) {
        this.content = content.clone();
        this.transform = transform;
    }

    /** Returns the content as the transform protects it. */
    public byte[] getProtected() throws CipherException {
        return transform.transform(new Packet(transform.getCipher(), content));
    }
}
