package util.gateway.frame;

import util.cipher.AppContext;

/** Opens a gateway session; the callback runs on the main thread once it is open. */
public final class Loader extends com.gemalto.mfs.mwsdk.mobilegateway.b_2 {

    private boolean open;

    public void open(Runnable callback) {
        AppContext.getInstance().runOnMainThread(new MaxVolumeTask(new LoaderTask(this, callback)));
    }

    public boolean isOpen() {
        return open;
    }

    void complete(Runnable callback) {
        open = true;
        callback.run();
    }
}
