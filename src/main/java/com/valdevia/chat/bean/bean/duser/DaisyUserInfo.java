/*
 * ObjectBox entity for user account data: nickname, age, gender, avatar, balance, country, online
 * state, total cost, uid, role, a VIP flag and a VIP expiry date. It only keeps values, read and
 * written through getters and setters that do no checks.
 */
package com.valdevia.chat.bean.bean.duser;

import io.objectbox.annotation.Entity;

import java.util.Date;

@Entity
public class DaisyUserInfo {

    /**
     * Public store id; as a primitive long it is 0 until assigned.
     */
    public long id;

    // 昵称
    private String nickName;

    // 年龄
    private Integer age;

    // 性别
    private Integer gender;

    // 头像
    private String avatar;

    // 用户总货币
    private Long balance;

    // 国家
    private String country;

    /**
     * Boxed like age and gender, so null means no value rather than 0.
     */
    private Integer online;

    //累计消费
    private long totalCost;

    // 用户Id
    private Long uid;

    // 角色
    private Integer role;

    //是否为Vip
    private boolean vipMember;

    //Vip有效期
    private Date vipExpiredDate;

    public Integer getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getBalance() {
        return balance;
    }

    public String getCountry() {
        return country;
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

    public Integer getRole() {
        return role;
    }

    /**
     * Primitive long, so it reads 0 when unset, unlike the boxed balance, which can be null.
     */
    public long getTotalCost() {
        return totalCost;
    }

    public Long getUid() {
        return uid;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it changes this entity's
     * value.
     */
    public Date getVipExpiredDate() {
        return vipExpiredDate;
    }

    /**
     * Boolean getter named getVipMember rather than isVipMember. The field is primitive, so it is
     * false until set.
     */
    public boolean getVipMember() {
        return vipMember;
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

    public void setCountry(String country) {
        this.country = country;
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

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setTotalCost(long totalCost) {
        this.totalCost = totalCost;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    /**
     * Keeps the caller's Date object, not a copy, so later changes to it show here.
     */
    public void setVipExpiredDate(Date vipExpiredDate) {
        this.vipExpiredDate = vipExpiredDate;
    }

    public void setVipMember(boolean vipMember) {
        this.vipMember = vipMember;
    }

}
