package util.auth.core.support;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import util.cipher.TimingLogger;
import util.gateway.frame.ErrorResult;
import util.http.HttpStatusException;

/** The parts of an authentication request that do not come from the card: device, time, wiping and error mapping. */
public final class RequestHelper {

    private RequestHelper() {
    }

    /** The device the request is signed for. */
    public static String getAlgorithm(Context context) {
        return TimingLogger.getDeviceInfo(context);
    }

    public static byte[] getTimestamp() {
        return TimingLogger.getTimestamp().getBytes(StandardCharsets.UTF_8);
    }

    public static ErrorResult toErrorResult(HttpStatusException e) {
        return TimingLogger.toErrorResult(e);
    }

    public static void clear(byte[]... arrays) {
        TimingLogger.clear(arrays);
    }
}
