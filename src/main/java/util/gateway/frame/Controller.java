package util.gateway.frame;

import callback.ResultCallback;

/** Reads the stored cards for the mobile gateway, off the main thread. */
public final class Controller extends com.gemalto.mfs.mwsdk.mobilegateway.c_2 {

    private static final String TAG = Controller.class.getSimpleName();

    static String getTag() {
        return TAG;
    }

    /** Load all stored cards; the callback gets them, or an error, on the main thread. */
    public void getCards(ResultCallback callback) {
        new Thread(new CollectTask(this, callback)).start();
    }
}
