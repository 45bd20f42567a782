/*
 * ObjectBox entity for user detail data: name, age, gender, intro, follow and fan counts, online
 * state, uid, country code and icon, and region. It also holds lists of image urls, topics, feeds,
 * gift walls and album urls. There is no logic here; DaisyUserDetailBeanCursor reads the string
 * and number fields through these getters when it writes the entity.
 */
package com.valdevia.chat.bean.bean.duser;

import com.valdevia.chat.bean.bean.dmoment.DaisyDiscoverBean;
import com.valdevia.chat.bean.bean.giftwall.GiftWall;

import io.objectbox.annotation.Entity;

import java.util.List;

@Entity
public class DaisyUserDetailBean {

    /**
     * Store id, public so the cursor and the id getter can read and set it. It is 0 until the
     * first put, after which it holds the id the cursor wrote back.
     */
    public long id;

    private String countryCode;

    /**
     * DaisyUserDetailBeanCursor.put does not write any of the list fields (imgUrls, topics, feeds,
     * giftWalls, albumResUrls), and DaisyUserDetailBean_ has no descriptor for them.
     */
    private List<String> imgUrls;

    private String nickName;

    /**
     * Boxed numbers may be null; the cursor then sends property id 0 so the store skips the field
     * rather than storing 0.
     */
    private Integer age;

    private Integer gender;

    private String intro;

    private List<String> topics;

    private Integer followed;

    /**
     * Written by the cursor into a long slot; a null value is skipped, not stored as 0.
     */
    private Long fansNumber;

    private Integer online;

    /**
     * Separate from the store id above; it is saved as property id 2.
     */
    private Long uid;

    private List<DaisyDiscoverBean> feeds;

    /**
     * Written in the cursor's final collect call, apart from the other four strings.
     */
    private String region;

    private List<GiftWall> giftWalls;

    //国家图标
    private String countryIcon;

    //多媒体资源
    private List<String> albumResUrls;

    public Integer getAge() {
        return age;
    }

    public List<String> getAlbumResUrls() {
        return albumResUrls;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    /**
     * Returns the boxed value as is, so callers must handle null before unboxing.
     */
    public Long getFansNumber() {
        return fansNumber;
    }

    public List<DaisyDiscoverBean> getFeeds() {
        return feeds;
    }

    public Integer getFollowed() {
        return followed;
    }

    public Integer getGender() {
        return gender;
    }

    public List<GiftWall> getGiftWalls() {
        return giftWalls;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getOnline() {
        return online;
    }

    public String getRegion() {
        return region;
    }

    public List<String> getTopics() {
        return topics;
    }

    public Long getUid() {
        return uid;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAlbumResUrls(List<String> albumResUrls) {
        this.albumResUrls = albumResUrls;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setFansNumber(Long fansNumber) {
        this.fansNumber = fansNumber;
    }

    public void setFeeds(List<DaisyDiscoverBean> feeds) {
        this.feeds = feeds;
    }

    public void setFollowed(Integer followed) {
        this.followed = followed;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setGiftWalls(List<GiftWall> giftWalls) {
        this.giftWalls = giftWalls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
