/*
 * Carries the profile fields for updating user information: avatar, birthday, gender, introduction
 * and nickname. Each field is boxed or a string, so any field left unset stays null.
 */
package com.valdevia.chat.bean.bean.dparams;

public class DaisyUserInfoParams {

    private String avatar; // 头像
    /**
     * A Long whose unit is not defined in this class; callers must agree on the encoding when they
     * set it.
     */
    private Long birthday; // 出生日期
    private Integer gender; // 性别
    private String intro; // 简介
    private String nickName; // 昵称

    public String getAvatar() {
        return avatar;
    }

    public Long getBirthday() {
        return birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
