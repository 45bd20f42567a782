/*
 * A plain holder of six invitation fields, each with a getter and a setter that store and return
 * it unchecked. The numeric fields are boxed, so an unset one is null.
 */
package com.valdevia.chat.bean.bean.common;

/**
 * The content of a call invitation: who calls, the call type and the callee's channel token.
 */
public class DaisyCallInvitationBean {

    private String avatar;
    private String nickName;
    private String calleeToken;
    private Integer age;
    /**
     * DaisyGenderAgeView.setGenderAge takes gender and age as Integers in this form; there a null
     * gender shows as female and a null age shows no number.
     */
    private Integer gender;
    private Integer callType;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCalleeToken() {
        return calleeToken;
    }

    public void setCalleeToken(String calleeToken) {
        this.calleeToken = calleeToken;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getCallType() {
        return callType;
    }

    public void setCallType(Integer callType) {
        this.callType = callType;
    }
}
