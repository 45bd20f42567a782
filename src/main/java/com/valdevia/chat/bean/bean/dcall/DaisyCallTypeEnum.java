/*
 * Maps three call types to an int code and a description.
 */
package com.valdevia.chat.bean.bean.dcall;

/**
 * 呼叫类型
 */
public enum DaisyCallTypeEnum {


	/**
	 * 标准视频
	 */
	VIDEO_NORMAL(0, "标准视频通话"),
	/**
	 * 免费匹配
	 */
	MATCH_FREE(1, "免费匹配通话"),
	/**
	 * 付费匹配
	 */
	MATCH_PAID(2, "付费匹配通话"),
	;

	/**
	 * Scans values() in declaration order: valueOf(2) returns MATCH_PAID, while an unknown code
	 * such as 3 throws IllegalArgumentException instead of returning null.
	 */
	public static DaisyCallTypeEnum valueOf(int value) {
		for (DaisyCallTypeEnum dcte : values()) {
			if (dcte.value == value) {
				return dcte;
			}
		}
		throw new IllegalArgumentException("No matching constant for [" + value + "]");
	}

	private final int value;
	private final String desc;

	DaisyCallTypeEnum(int value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public int getValue() {
		return value;
	}
}
