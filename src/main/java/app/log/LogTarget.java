/*
 * A log sink that prints records and reports error and recovery policies per file.
 */
package app.log;

public interface LogTarget {
    ErrorPolicy getErrorPolicy(String fileName);

    void print(LogLevel2 level, String tag, int line, String content, String fileName);

    ErrorPolicy getRecoverPolicy(String fileName);
}
