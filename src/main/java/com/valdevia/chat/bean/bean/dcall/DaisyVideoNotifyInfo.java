/*
 * Plain data holder for a caller's profile (uid, nickname, avatar, avatar frame id, age, gender),
 * a video URL, a show type, an answer-needed value and two pairs of answer and reply strings. Each
 * setter stores its argument unchanged and each getter returns it, so nothing here checks that
 * related fields agree.
 */
package com.valdevia.chat.bean.bean.dcall;

/**
 * 呼叫者信息
 */
public class DaisyVideoNotifyInfo {
	private Integer age;

	/**
	 * The two answer items and two reply items are four separate strings; setting one leaves the
	 * others untouched, and any never set stay null.
	 */
	private String answerItem1;

	private String answerItem2;

	/**
	 * Kept as a boxed Integer, so null until set and distinct from any number.
	 */
	private Integer answerNeeded;

	private String avatar;

	/**
	 * Held as a String, so no numeric parsing happens here.
	 */
	private String avatarFrameId;

	private Integer gender;

	private String nickName;

	private String replyItem1;

	private String replyItem2;

	private Integer showType;

	private Long uid;

	private String videoUrl;

	public Integer getAge() {
		return age;
	}

	public String getAnswerItem1() {
		return answerItem1;
	}

	public String getAnswerItem2() {
		return answerItem2;
	}

	public Integer getAnswerNeeded() {
		return answerNeeded;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAvatarFrameId() {
		return avatarFrameId;
	}

	public Integer getGender() {
		return gender;
	}

	public String getNickName() {
		return nickName;
	}

	public String getReplyItem1() {
		return replyItem1;
	}

	public String getReplyItem2() {
		return replyItem2;
	}

	public Integer getShowType() {
		return showType;
	}

	public Long getUid() {
		return uid;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setAnswerItem1(String answerItem1) {
		this.answerItem1 = answerItem1;
	}

	public void setAnswerItem2(String answerItem2) {
		this.answerItem2 = answerItem2;
	}

	public void setAnswerNeeded(Integer answerNeeded) {
		this.answerNeeded = answerNeeded;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAvatarFrameId(String avatarFrameId) {
		this.avatarFrameId = avatarFrameId;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setReplyItem1(String replyItem1) {
		this.replyItem1 = replyItem1;
	}

	public void setReplyItem2(String replyItem2) {
		this.replyItem2 = replyItem2;
	}

	public void setShowType(Integer showType) {
		this.showType = showType;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
