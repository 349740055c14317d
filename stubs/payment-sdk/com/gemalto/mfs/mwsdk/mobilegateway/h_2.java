// Stand-in for the payment SDK's mobile-gateway text payload accessor (SDK API, not served).
package com.gemalto.mfs.mwsdk.mobilegateway;

public abstract class h_2 {
    public abstract byte[] ˏ();
}
