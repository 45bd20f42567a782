/*
 * Formats debug log lines tagged with the caller's file, line and method, which it reads from the
 * current thread's stack. Output goes to the Android log only while the static enabled flag is
 * set. Every public entry point funnels into log(), which builds a header and then chooses output
 * by level. ERROR goes through Log.wtf, ASSERT pretty-prints a JSON object or array, frames each
 * line and prints it in chunks, and all other levels produce nothing.
 */
package app.session;

import android.text.TextUtils;
import android.util.Log;

import app.common.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppLogger {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Read once from AppConfig.debugMode when the class initializes; because it is public and not
     * final, callers can switch logging at runtime, and when it is false log() returns before
     * touching the stack.
     */
    public static boolean enabled = AppConfig.debugMode;

    public static void logVerbose(String tag, Object msg) {
        log(Log.VERBOSE, tag, msg);
    }

    /**
     * Passing a null tag makes log() use the caller's source file name as the tag.
     */
    public static void logDebug(Object msg) {
        log(Log.DEBUG, (String)null, msg);
    }

    public static void logDebugWithTag(String tag, Object msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void logWarn(Object msg) {
        log(Log.WARN, (String)null, msg);
    }

    public static void logWarnWithTag(String tag, Object msg) {
        log(Log.WARN, tag, msg);
    }

    public static void setFileLogging(String tag, boolean openFileLog) {
    }

    public static void log(int type, String tagStr, Object objects) {
        if (!enabled) {
            return;
        }

        // 下标 4 为调用日志方法的业务代码所在的栈帧
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Each wrapper adds one stack frame, so index 4 lands on the code that called the wrapper;
        // a direct call to log() resolves to one frame above its own caller.
        String className = elements[4].getFileName();
        String methodName = elements[4].getMethodName();
        int lineNumber = elements[4].getLineNumber();
        String tag = tagStr == null ? className : tagStr;
        String methodNameShort = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[ (").append(className).append(":").append(lineNumber).append(")#").append(methodNameShort).append(" ] ");
        String msg;
        if (objects == null) {
            msg = "Log with null Object";
        } else {
            msg = objects.toString();
        }
        // ASSERT leaves the raw message out of the header line because it appends the indented
        // JSON form after the header instead.
        if (type != Log.ASSERT) {
            stringBuilder.append(msg);
        }
        String logStr = stringBuilder.toString();
        // Only ERROR (through Log.wtf) and ASSERT are written. INFO, VERBOSE, DEBUG, WARN and unknown types
        // break here without output.
        switch (type) {
        case Log.INFO:
        case Log.VERBOSE:
        case Log.DEBUG:
        case Log.WARN:
        default:
            break;
        case Log.ASSERT:
            if (TextUtils.isEmpty(msg)) {
                return;
            }

            String message = null;

            try {
                // Only text starting with '{' or '[' is parsed; toString(4) indents each nested
                // level by four spaces.
                if (msg.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(msg);
                    message = jsonObject.toString(4);
                } else if (msg.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(msg);
                    message = jsonArray.toString(4);
                }
            } catch (JSONException e) {
                // A parse failure is routed through logWarnWithTag, which reaches the WARN case of
                // this switch and so prints nothing; the method then returns without any ASSERT
                // output.
                String errorMessage = e.getMessage() + "\n" + msg;
                logWarnWithTag(tag, errorMessage);
                return;
            }

            setFileLogging(tag, true);
            logStr += LINE_SEPARATOR + message;
            String[] lines = logStr.split(LINE_SEPARATOR);

            StringBuilder jsonContent = new StringBuilder();
            for (String line : lines) {
                // Prefixes every line with a box-drawing bar so that a multi-line payload reads as
                // one framed block in logcat.
                jsonContent.append("\u2551 ").append(line).append(LINE_SEPARATOR);
            }

            // Splits long output into pieces of at most 3200 characters. For 7000 characters,
            // 7000/3200 = 2, so i runs 0..2 and prints 0-3200, 3200-6400 and 6400-7000; the last
            // piece uses substring(i*CHUNK_SIZE) because (2+1)*3200 >= 7000.
            int CHUNK_SIZE = 3200;
            if (jsonContent.toString().length() > CHUNK_SIZE) {
                int MAX_LENGTH = jsonContent.toString().length();
                String tmpStr = "jsonContent.length = " + MAX_LENGTH;
                for (int i = 0; i <= MAX_LENGTH / CHUNK_SIZE; i++) {
                    if ((i + 1) * CHUNK_SIZE >= jsonContent.toString().length()) {
                        tmpStr = jsonContent.toString().substring(i * CHUNK_SIZE);
                    } else {
                        tmpStr = jsonContent.toString().substring(i * CHUNK_SIZE, (i + 1) * CHUNK_SIZE);
                    }
                    Log.println(Log.ASSERT, tag, tmpStr);
                }
            } else {
                Log.println(Log.ASSERT, tag, jsonContent.toString());
            }
            setFileLogging(tag, false);
            break;
        case Log.ERROR:
            // ERROR output goes through Log.wtf rather than Log.e, so it is reported at the
            // platform's terrible-failure level.
            Log.wtf(tag, logStr);
            break;
        }
    }
}
