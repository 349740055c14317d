package logapi;

/** Receives log lines. */
public interface LogSink {
    void log(String source, LogLevel level, String tag, String message);
}
