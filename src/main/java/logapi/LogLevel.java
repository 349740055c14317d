package logapi;

public enum LogLevel {
    DEBUG,
    INFO,
    ERROR
}
