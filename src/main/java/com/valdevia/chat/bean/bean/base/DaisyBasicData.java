/*
 * A plain ObjectBox entity that holds one set of app settings: contact strings, storage and image
 * hosts, SDK ids and tokens, a do-not-disturb mode, a server time and a version name.
 * DaisyBasicDataCursor reads every value through the getters below when it writes the object, and
 * DaisyBasicData_ describes each field as a Property for queries and for that cursor. Every field
 * except id is a reference type, so null is a valid state meaning "not set". A null field is left
 * out of the stored record rather than written as an empty value.
 */
package com.valdevia.chat.bean.bean.base;

import io.objectbox.annotation.Entity;

/**
 * 基本数据
 */
@Entity
public class DaisyBasicData {
    /**
     * Store key of the object. Under ObjectBox rules, 0 means "not stored yet", so a put inserts a
     * new record. DaisyBasicDataCursor.put writes the assigned key back here, so a later put of
     * the same instance updates that record instead of adding another.
     */
    public long id;

    /**
     * Each string below may be null. When the cursor writes the object, it passes property id 0
     * for a null string, so nothing is stored for it and a reload gives null again.
     */
    private String whatsAppAll;//whatsApp联系评论
    private String whatsAppId;//whatsApp联系印尼
    private String whatsAppIn;//whatsApp联系印度
    private String whatsAppAr;//whatsApp联系阿拉伯
    private String whatsAppRu;//whatsApp联系俄罗斯
    private String whatsAppEs;//whatsApp联系西班牙
    private String whatsAppPt;//whatsApp联系葡萄牙
    private String whatsAppTr;//whatsApp联系土耳其
    private String ossEndpoint;//阿里oss结点
    private String ossBucketName;//阿里oss桶名称
    private String imageDomain;//图片域名
    private String agoraAppId;//声网appid
    private String adjustAppId;//adjust统计id
    private String agoraRtmToken;//声网 Rtmtoken
    private String rongCloudToken;//融云token
    private String afAppId;//af统计id
    private String rongAppKey;//融云key
    private String dontDisturbMode;//消息免打扰模式
    /**
     * Boxed Long rather than long, so "no time received" stays distinct from 0. The cursor
     * converts it to a primitive only after checking it is non-null.
     */
    private Long serverTime;//服务器时间
    private String versionName;//apk版本名称信息

    /**
     * The getters are the only path the cursor uses to read the private fields. A getter that
     * computed or changed its value would change what gets persisted.
     */
    public String getAdjustAppId() {
        return adjustAppId;
    }

    public String getAfAppId() {
        return afAppId;
    }

    public String getAgoraAppId() {
        return agoraAppId;
    }

    public String getAgoraRtmToken() {
        return agoraRtmToken;
    }

    public String getDontDisturbMode() {
        return dontDisturbMode;
    }

    public String getImageDomain() {
        return imageDomain;
    }

    public String getOssBucketName() {
        return ossBucketName;
    }

    public String getOssEndpoint() {
        return ossEndpoint;
    }

    public String getRongAppKey() {
        return rongAppKey;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getWhatsAppAll() {
        return whatsAppAll;
    }

    public String getWhatsAppAr() {
        return whatsAppAr;
    }

    public String getWhatsAppEs() {
        return whatsAppEs;
    }

    public String getWhatsAppId() {
        return whatsAppId;
    }

    public String getWhatsAppIn() {
        return whatsAppIn;
    }

    public String getWhatsAppPt() {
        return whatsAppPt;
    }

    public String getWhatsAppRu() {
        return whatsAppRu;
    }

    public String getWhatsAppTr() {
        return whatsAppTr;
    }

    public void setAdjustAppId(String adjustAppId) {
        this.adjustAppId = adjustAppId;
    }

    public void setAfAppId(String afAppId) {
        this.afAppId = afAppId;
    }

    public void setAgoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
    }

    public void setAgoraRtmToken(String agoraRtmToken) {
        this.agoraRtmToken = agoraRtmToken;
    }

    public void setDontDisturbMode(String dontDisturbMode) {
        this.dontDisturbMode = dontDisturbMode;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public void setOssBucketName(String ossBucketName) {
        this.ossBucketName = ossBucketName;
    }

    public void setOssEndpoint(String ossEndpoint) {
        this.ossEndpoint = ossEndpoint;
    }

    public void setRongAppKey(String rongAppKey) {
        this.rongAppKey = rongAppKey;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    /**
     * Null is accepted. The next put then stores nothing for serverTime, and a reload reads it
     * back as null.
     */
    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setWhatsAppAll(String whatsAppAll) {
        this.whatsAppAll = whatsAppAll;
    }

    public void setWhatsAppAr(String whatsAppAr) {
        this.whatsAppAr = whatsAppAr;
    }

    public void setWhatsAppEs(String whatsAppEs) {
        this.whatsAppEs = whatsAppEs;
    }

    public void setWhatsAppId(String whatsAppId) {
        this.whatsAppId = whatsAppId;
    }

    public void setWhatsAppIn(String whatsAppIn) {
        this.whatsAppIn = whatsAppIn;
    }

    public void setWhatsAppPt(String whatsAppPt) {
        this.whatsAppPt = whatsAppPt;
    }

    public void setWhatsAppRu(String whatsAppRu) {
        this.whatsAppRu = whatsAppRu;
    }

    public void setWhatsAppTr(String whatsAppTr) {
        this.whatsAppTr = whatsAppTr;
    }
}
