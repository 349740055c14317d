/*
 * Wraps a form item in a new LogWriter and returns it as a LogSink.
 */
package util.logging;

import androidx.annotation.NonNull;

import logapi.FormItem;
import logapi.LogSink;

import util.sdk.core.sink.LogWriter;

public final class LoggerFactory {
    public static LogSink create(@NonNull FormItem f) {
        LogWriter sink = new LogWriter(f);
        return sink;
    }
}
