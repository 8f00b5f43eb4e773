package unnamed;

/** Level of a diagnostics log entry. */
public enum LogLevel {
    INFO,
    WARN,
    ERROR
}
