/*
 * Applies a request configuration to the SDK initializer on a worker thread, then releases the
 * shared InitGate latch. The constructor's config is used, or a freshly built default when it is
 * null. That config is cast to AdData and passed, with the context, to SdkInitializer.applyAdData.
 * The latch is counted down whether that call returns or throws, so a thread waiting on the gate
 * is released either way once this stage is reached.
 */
package util.ffi.bindings;

import android.content.Context;

import request.RequestConfig;

import util.activation.AdData;
import util.net.handler.InitGate;

final class CacheInitTask implements Runnable {
    private static int OffsetHelper;
    private static int lineSizeHelper = 1;
    final SdkInitializer sdkInitializer;

    final RequestConfig requestConfig;

    final Context context;

    CacheInitTask(SdkInitializer sdkInitializer, RequestConfig requestConfig, Context context) {
        this.sdkInitializer = sdkInitializer;
        this.requestConfig = requestConfig;
        this.context = context;
    }

    @Override
    public void run() {
        int i = OffsetHelper + 23;
        lineSizeHelper = i % 128;
        int i1 = i % 2;
        RequestConfig config;
        try {
            config = this.requestConfig;
            if (config == null) {
                // Fall back to a default configuration
                config = new RequestConfig.Builder().build();
                int i2 = OffsetHelper;
                int i3 = (i2 ^ 115) + ((i2 & 115) << 1);
                lineSizeHelper = i3 % 128;
                int i4 = i3 % 2;
            }
        } catch (Throwable e) {
            int i2 = OffsetHelper + 100 - 1;
            lineSizeHelper = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        try {
            // The config object must also be an AdData. If it is not, the ClassCastException goes
            // to the catch below, which still counts down the latch.
            AdData adData = (AdData) config;
            this.sdkInitializer.applyAdData(this.context, adData);
            // Reached only if applyAdData returns normally; on failure the catch below counts
            // down the latch instead.
            InitGate.INSTANCE.latch().countDown();
        } catch (Throwable e) {
            InitGate.INSTANCE.latch().countDown();
            int i2 = OffsetHelper + 100 - 1;
            lineSizeHelper = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        int i2 = OffsetHelper;
        int i3 = ((i2 | 47) << 1) - (i2 ^ 47);
        lineSizeHelper = i3 % 128;
        int i4 = i3 % 2;
        int i5 = OffsetHelper + 100 - 1;
        lineSizeHelper = i5 % 128;
        int i6 = i5 % 2;
    }
}
