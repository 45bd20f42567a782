/*
 * Plain data holder for two token strings, a channel id, an error code and a message; setters
 * store arguments unchanged and getters return them, with no checks.
 */
package com.valdevia.chat.bean.bean.dcall;

/**
 * 呼叫回执
 */
public class DaisyCallChannelBean {
	private String calleeToken;

	private String callerToken;

	private Long channelId;

	/**
	 * Primitive int, so it reads 0 until set, while the other fields start as null.
	 */
	private int errorCode;

	private String message;

	public String getCalleeToken() {
		return calleeToken;
	}

	public String getCallerToken() {
		return callerToken;
	}

	public Long getChannelId() {
		return channelId;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setCalleeToken(String calleeToken) {
		this.calleeToken = calleeToken;
	}

	public void setCallerToken(String callerToken) {
		this.callerToken = callerToken;
	}

	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
