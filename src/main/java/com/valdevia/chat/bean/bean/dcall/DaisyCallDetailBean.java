/*
 * Plain data holder for a balance, a duration, two diamond counts and a remark, each stored and
 * returned unchanged through its setter and getter.
 */
package com.valdevia.chat.bean.bean.dcall;

/**
 * 通话详情
 */
public class DaisyCallDetailBean {
	/**
	 * All fields are boxed and start as null; unboxing an unset getter result throws
	 * NullPointerException.
	 */
	private Long balance;

	private Integer callDiamond;

	private Long duration;

	private Integer giftDiamond;

	private String remark;

	public Long getBalance() {
		return balance;
	}

	public Integer getCallDiamond() {
		return callDiamond;
	}

	public Long getDuration() {
		return duration;
	}

	public Integer getGiftDiamond() {
		return giftDiamond;
	}

	public String getRemark() {
		return remark;
	}

	public void setBalance(Long balance) {
		this.balance = balance;
	}

	public void setCallDiamond(Integer callDiamond) {
		this.callDiamond = callDiamond;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public void setGiftDiamond(Integer giftDiamond) {
		this.giftDiamond = giftDiamond;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
