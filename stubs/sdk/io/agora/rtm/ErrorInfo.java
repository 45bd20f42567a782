package io.agora.rtm;

/** Stand-in for Agora RTM's ErrorInfo: the error code a failed RTM call reports; see README. */
public class ErrorInfo {

    private final int errorCode;

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + "}";
    }
}
