package util.cipher;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import payment.ProvisioningError;
import util.gateway.frame.ErrorResult;
import util.gateway.frame.PayloadFrame;
import util.gateway.frame.RequestFactory;
import util.http.HttpStatusException;
import util.logging.Logger;

/**
 * Helpers of the gateway requests: timestamps, device and session data, the gateway parameters,
 * error mapping, wiping and timing logs.
 */
public final class TimingLogger {

    /** Key of the gateway parameters (retries, timeout) in {@link RequestFactory}. */
    public static final String GATEWAY_PARAMS = "gatewayParams";
    /** Key of the session data in {@link RequestFactory}. */
    public static final String SESSION_DATA = "sessionData";
    /** Key of the extra data in {@link RequestFactory}. */
    public static final String EXTRA_DATA = "extraData";

    private TimingLogger() {
    }

    /** The current time in milliseconds, as text. */
    public static String getTimestamp() {
        return String.valueOf(currentTime());
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** The device's id. */
    public static String getDeviceInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** A copy of the session data, or null when no session is open. */
    public static byte[] getSessionData() {
        return bytesOf(RequestFactory.getInstance().lookup(SESSION_DATA));
    }

    /** A copy of the extra data, or null when there is none. */
    public static byte[] getExtraData() {
        return bytesOf(RequestFactory.getInstance().lookup(EXTRA_DATA));
    }

    private static byte[] bytesOf(Object value) {
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : null;
    }

    /** The gateway parameters: retries as flags, timeout as tag; null when not set. */
    public static PayloadFrame getPayloadFrame() {
        return (PayloadFrame) RequestFactory.getInstance().lookup(GATEWAY_PARAMS);
    }

    /** Wipe each array. */
    public static void clear(byte[]... arrays) {
        if (arrays == null) {
            return;
        }
        for (byte[] array : arrays) {
            if (array != null) {
                Arrays.fill(array, (byte) 0);
            }
        }
    }

    /** Map an http failure to the error a gateway callback receives. */
    public static ErrorResult toErrorResult(HttpStatusException e) {
        ProvisioningError error;
        switch (e.getErrorCode()) {
            case 2:
                error = e.getStatusCode() >= 500 ? ProvisioningError.SERVER_ERROR : ProvisioningError.COMMUNICATION_ERROR;
                break;
            case 4:
                error = ProvisioningError.NO_INTERNET;
                break;
            case 5:
                error = ProvisioningError.CONNECTION_TIMEOUT;
                break;
            default:
                error = ProvisioningError.INTERNAL_ERROR;
        }
        return new ErrorResult(error, e.getStatusCode() != 0 ? String.valueOf(e.getStatusCode()) : e.getMessage());
    }

    /** Log how long a step took since startTime (currentTime). */
    public static void log(String step, long startTime) {
        Logger.logDebug(step, String.valueOf(currentTime() - startTime));
    }
}
