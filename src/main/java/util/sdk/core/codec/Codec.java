package util.sdk.core.codec;

import android.util.Base64;

/** Decodes the Base64 text fields of a request. */
public final class Codec {
    public static final Codec instance = new Codec();

    public byte[] decode(byte[] encoded) {
        return Base64.decode(encoded, Base64.NO_WRAP);
    }
}
