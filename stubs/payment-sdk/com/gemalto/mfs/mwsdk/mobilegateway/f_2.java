// Stand-in for the payment SDK's mobile-gateway byte payload with four int attributes (SDK API, not served).
package com.gemalto.mfs.mwsdk.mobilegateway;

public abstract class f_2 {
    public abstract int ˊ();

    public abstract byte[] ˋ();

    public abstract int ˎ();

    public abstract int ˏ();

    public abstract int ᐝ();

    public final int getOffset() {
        return ˊ();
    }

    public final byte[] getData() {
        return ˋ();
    }

    public final int getLength() {
        return ˎ();
    }

    public final int getFlags() {
        return ˏ();
    }

    public final int getTag() {
        return ᐝ();
    }
}
