// Stand-in for the payment SDK's mobile-gateway card-list controller base (SDK API, not served).
package com.gemalto.mfs.mwsdk.mobilegateway;

public abstract class c_2 {
}
