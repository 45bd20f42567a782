/*
 * Log severities from LevelDebug up to LevelNone, in declaration order.
 */
package app.log;

public enum LogLevel2 {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone,
}
