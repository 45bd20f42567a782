package app.log;

/**
 * Returned by LogTarget for a file name to pick discard or recover.
 */
public enum ErrorPolicy {
    // 丢弃
    OnErrorDiscard,
    // 恢复
    OnErrorRecover,
}
