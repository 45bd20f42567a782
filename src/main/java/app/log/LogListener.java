/*
 * Callback that receives one finished log line as a string.
 */
package app.log;

public interface LogListener {
    void onLog(String content);
}
