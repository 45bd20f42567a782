/*
 * Plain data holder for one call record: caller and callee ids, a start time, a duration, a page
 * id and profile fields such as nickname, avatar, age, gender, country and an online value.
 * Setters store values unchanged and getters return them, so nothing here checks that the fields
 * agree.
 */
package com.valdevia.chat.bean.bean.dcall;

import java.util.Date;

/**
 * 通话记录
 */
public class DaisyCallRecord {
	private Integer age;

	private String avatar;

	private Long calleeId;

	private Long callerId;

	private String country;

	/**
	 * A Long with no unit fixed here; like the other boxed fields it is null until set.
	 */
	private Long duration;

	private Integer gender;

	private String nickName;

	private Integer online;

	private Long pageId;

	/**
	 * The Date reference is kept, not copied, so later changes to the passed or returned Date show
	 * through this record.
	 */
	private Date startTime;

	public Integer getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}

	public Long getCalleeId() {
		return calleeId;
	}

	public Long getCallerId() {
		return callerId;
	}

	public String getCountry() {
		return country;
	}

	public Long getDuration() {
		return duration;
	}

	public Integer getGender() {
		return gender;
	}

	public String getNickName() {
		return nickName;
	}

	public Integer getOnline() {
		return online;
	}

	public Long getPageId() {
		return pageId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCalleeId(Long calleeId) {
		this.calleeId = calleeId;
	}

	public void setCallerId(Long callerId) {
		this.callerId = callerId;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOnline(Integer online) {
		this.online = online;
	}

	public void setPageId(Long pageId) {
		this.pageId = pageId;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
}
