// Stand-in for the payment SDK's mobile-gateway session loader base (SDK API, not served).
package com.gemalto.mfs.mwsdk.mobilegateway;

public abstract class b_2 {
}
