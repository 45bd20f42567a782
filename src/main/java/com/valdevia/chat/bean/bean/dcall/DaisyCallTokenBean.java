/*
 * Holds a token string and an int expireTs; both are stored and returned unchanged, and expireTs
 * reads 0 until set.
 */
package com.valdevia.chat.bean.bean.dcall;

/**
 * 获取音视频服务器参数
 */
public class DaisyCallTokenBean {
	private int expireTs;

	private String token;

	public int getExpireTs() {
		return expireTs;
	}

	public String getToken() {
		return token;
	}

	public void setExpireTs(int expireTs) {
		this.expireTs = expireTs;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
