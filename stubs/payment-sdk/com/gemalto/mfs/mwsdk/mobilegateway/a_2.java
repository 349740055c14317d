// Stand-in for the payment SDK's mobile-gateway terms and provisioning transport base (SDK API, not served).
package com.gemalto.mfs.mwsdk.mobilegateway;

public abstract class a_2 {
}
