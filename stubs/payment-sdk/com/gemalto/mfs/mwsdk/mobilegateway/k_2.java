// Stand-in for the payment SDK's mobile-gateway card payload: payload and optional payload (SDK API, not served).
package com.gemalto.mfs.mwsdk.mobilegateway;

public abstract class k_2 {
    public abstract byte[] ˊ();

    public abstract byte[] ᐝ();
}
