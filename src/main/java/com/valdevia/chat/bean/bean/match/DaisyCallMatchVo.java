/*
 * Mutable value object for a call-match outcome. It holds the callee's id, nickname, avatar and
 * age, the caller and callee tokens, a channel id, and an error code with a message. Reference
 * fields start null and errorCode starts at 0. The class and its accessors are final, so none can
 * be overridden.
 */
package com.valdevia.chat.bean.bean.match;

public final class DaisyCallMatchVo {
    private String calleeAvatar;
    /**
     * Boxed Long, as is channelId, so either can be null, and unboxing without a check throws
     * NullPointerException.
     */
    private Long calleeId;
    private String calleeNickName;
    private String calleeToken;
    private String callerToken;
    private Long channelId;
    private int errorCode;
    private String message;
    /**
     * Set at construction, so an object whose age is never assigned reports 22, and a reader
     * cannot tell a missing age from a real 22.
     */
    private int calleeAge = 22;

    public final int getCalleeAge() {
        return this.calleeAge;
    }

    public final String getCalleeAvatar() {
        return this.calleeAvatar;
    }

    public final Long getCalleeId() {
        return this.calleeId;
    }

    public final String getCalleeNickName() {
        return this.calleeNickName;
    }

    public final String getCalleeToken() {
        return this.calleeToken;
    }

    public final String getCallerToken() {
        return this.callerToken;
    }

    public final Long getChannelId() {
        return this.channelId;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setCalleeAge(int calleeAge) {
        this.calleeAge = calleeAge;
    }

    public final void setCalleeAvatar(String calleeAvatar) {
        this.calleeAvatar = calleeAvatar;
    }

    public final void setCalleeId(Long calleeId) {
        this.calleeId = calleeId;
    }

    public final void setCalleeNickName(String calleeNickName) {
        this.calleeNickName = calleeNickName;
    }

    public final void setCalleeToken(String calleeToken) {
        this.calleeToken = calleeToken;
    }

    public final void setCallerToken(String callerToken) {
        this.callerToken = callerToken;
    }

    public final void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
