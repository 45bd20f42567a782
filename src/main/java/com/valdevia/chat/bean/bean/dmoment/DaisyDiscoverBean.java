/*
 * Holds one discover-feed post together with its author's profile and online state, exposed
 * through plain getters and setters. All server-side values are boxed types, so any of them may be
 * null when a field is missing. A separate flag, kept beside them, records whether the post is
 * expanded on screen.
 */
package com.valdevia.chat.bean.bean.dmoment;

public class DaisyDiscoverBean {

    /**
     * Boxed so an absent value stays null instead of zero; unboxing any of these Integer or Long
     * fields into a primitive while null throws a NullPointerException.
     */
    private Integer age;
    private String avatar;
    private String content;
    private String country;
    private Integer followed;
    private Integer gender;
    private Long id;
    private Long likedTimes;
    private String nickName;
    private Integer online;
    private Long publishTime;
    private String resUrl;
    private Integer status;
    private Integer type;
    private Long uid;

    /**
     * Local display state, unlike the boxed fields above. It starts false for each new instance
     * and changes only through setExpanded, so replacing a bean with a freshly built one resets
     * it.
     */
    private boolean isExpanded = false;

    public Integer getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCountry() {
        return country;
    }

    public Integer getFollowed() {
        return followed;
    }

    public Integer getGender() {
        return gender;
    }

    public Long getId() {
        return id;
    }

    public Long getLikedTimes() {
        return likedTimes;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getOnline() {
        return online;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public String getResUrl() {
        return resUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Long getUid() {
        return uid;
    }

    /**
     * Together with setExpanded, gives the accessor pair for the isExpanded field; the getter
     * returns the primitive, so it can never be null.
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setFollowed(Integer followed) {
        this.followed = followed;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLikedTimes(Long likedTimes) {
        this.likedTimes = likedTimes;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
