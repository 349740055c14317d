package util.activation;

import reader.ReaderType;
import payment.NativeBindings;
import request.RequestConfig;

final class ActivationFlow$4 implements Runnable {
    private static int counter = 1;
    private static int cachedIndex;
    final String text;
    final boolean flag;
    final ReaderType readerType;
    final ActivationFlow owner;
    final RequestConfig config;
    final  NativeBindings bindings;
    ActivationFlow$4(ActivationFlow activationFlow, String str, ReaderType readerType, boolean z,
                     NativeBindings nativeBindings, RequestConfig requestConfig
    ) {
        this.owner = activationFlow;
        this.text = str;
        this.readerType = readerType;
        this.flag = z;
        this.bindings = nativeBindings;
        this.config = requestConfig;
    }

    @Override
    public void run() {
        cachedIndex = (counter + 17) % 128;

        ActivationFlow.access$5000(this.owner, this.text, this.readerType, this.flag, this.bindings, this.config);
        cachedIndex = (counter + 63) % 128;
    }
}
