package util.core.common.logging;

import android.util.Log;

/** Debug log lines of the SDK. */
public final class DebugLog {
    private DebugLog() {}

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
