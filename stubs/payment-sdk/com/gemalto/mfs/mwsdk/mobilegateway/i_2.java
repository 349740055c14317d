// Stand-in for the payment SDK's mobile-gateway transaction-history refresher (SDK API, not served).
package com.gemalto.mfs.mwsdk.mobilegateway;

import listener.HistoryListener;

public interface i_2 {
    void refreshHistory(String firstValue, String secondValue, String thirdValue, HistoryListener listener)
            throws IllegalArgumentException, IllegalStateException;
}
