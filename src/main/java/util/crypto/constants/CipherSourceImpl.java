package util.crypto.constants;

import util.core.crypto.api.CipherMode;
import util.core.crypto.api.CipherSource;

/** A setup source carrying the block mode and the IV characters. */
final class CipherSourceImpl implements CipherSource {

    private final CipherMode mode;
    private final char[] iv;

    CipherSourceImpl(CipherMode mode, char[] iv) {
        this.mode = mode;
        this.iv = iv.clone();
    }

    CipherMode getMode() {
        return mode;
    }

    @Override
    public char[] toCharArray() {
        return iv.clone();
    }
}
