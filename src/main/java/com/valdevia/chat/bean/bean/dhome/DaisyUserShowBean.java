/*
 * Plain data holder for one user entry: uid, page id, nickname, avatar, age, gender, role, country
 * code, country icon, region, balance, per-minute charge, online and followed values. Setters
 * store arguments unchanged and getters return them; the static GRID_NUM is the class's only value
 * not tied to an instance.
 */
package com.valdevia.chat.bean.bean.dhome;

/**
 * 模特信息
 */
public class DaisyUserShowBean {
	private Integer age;

	private String avatar;

	private Long balance;

	private Integer chargePerMin;

	private String countryCode;

	private String countryIcon;

	/**
	 * followed and online are boxed Integers, not booleans, so null, 0 and other numbers are all
	 * possible and stay distinct.
	 */
	private Integer followed;

	private Integer gender;

	private String nickName;

	private Integer online;

	private Long pageId;

	private String region;

	private Integer role;

	private Long uid;

	public Integer getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}

	public Long getBalance() {
		return balance;
	}

	public Integer getChargePerMin() {
		return chargePerMin;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryIcon() {
		return countryIcon;
	}

	public Integer getFollowed() {
		return followed;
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

	public String getRegion() {
		return region;
	}

	public Integer getRole() {
		return role;
	}

	public Long getUid() {
		return uid;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBalance(Long balance) {
		this.balance = balance;
	}

	public void setChargePerMin(Integer chargePerMin) {
		this.chargePerMin = chargePerMin;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCountryIcon(String countryIcon) {
		this.countryIcon = countryIcon;
	}

	public void setFollowed(Integer followed) {
		this.followed = followed;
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

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRole(Integer role) {
		this.role = role;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	/**
	 * Public, static and not final: it holds 2 until any code reassigns it, and the new value is
	 * then seen by every user of the class.
	 */
	public static int GRID_NUM = 2;
}
