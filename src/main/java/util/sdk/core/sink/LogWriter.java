package util.sdk.core.sink;

import android.util.Log;

import logapi.FormItem;
import logapi.LogLevel;
import logapi.LogSink;

/** Writes log lines to the platform log under the form item's name. */
public class LogWriter implements LogSink {
    private final FormItem form;

    public LogWriter(FormItem form) {
        this.form = form;
    }

    @Override
    public void log(String source, LogLevel level, String tag, String message) {
        String line = "[" + form.getName() + "] " + source + " " + message;
        switch (level) {
            case ERROR:
                Log.e(tag, line);
                break;
            case INFO:
                Log.i(tag, line);
                break;
            default:
                Log.d(tag, line);
        }
    }
}
