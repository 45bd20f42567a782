/*
 * Mutable row model for one entry in a conversation list: peer uid, portrait, nickname, target id,
 * last message text, unread count, send time and latest message id. Strings default to empty and
 * numbers to zero, so a new instance holds no nulls until a setter passes one. Equality depends on
 * only two of these fields.
 */
package com.valdevia.chat.bean.bean.msg;

import java.util.Objects;

/**
 * 消息列表消息体
 */
public class DaisyMessageConversationBean {
    private String uid = "";
    private String portrait = "";
    private String nickname = "";
    private String targetId = "";
    private String message = "";
    private int unreadMessageCount = 0;
    /**
     * Boxed Long starting at 0L. The setter accepts null, and toString then prints "null".
     */
    private Long sendTime = 0L;

    /**
     * Shown by toString but ignored by equals and hashCode.
     */
    private int latestMessageId = 0;

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public String toString() {
        return "MessageConversationItem{" +
                "uid='" + uid + '\'' +
                ", portrait='" + portrait + '\'' +
                ", nickname='" + nickname + '\'' +
                ", targetId='" + targetId + '\'' +
                ", message='" + message + '\'' +
                ", unreadMessageCount=" + unreadMessageCount +
                ", sendTime=" + sendTime +
                ", latestMessageId=" + latestMessageId +
                '}';
    }

    /**
     * 仅比较 uid 与未读消息数。
     */
    @Override
    public boolean equals(Object o) {
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // instance.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DaisyMessageConversationBean that = (DaisyMessageConversationBean) o;

        // Two items with the same uid and unread count are equal even when their message,
        // sendTime, portrait or nickname differ. For example, uid "7" with 2 unread equals another
        // uid "7" with 2 unread whatever text each holds.
        return Objects.equals(this.uid, that.uid) && Objects.equals(this.unreadMessageCount, that.unreadMessageCount);
    }

    /**
     * 返回哈希码值。
     */
    @Override
    public int hashCode() {
        return Objects.hash(uid, portrait, nickname, message, unreadMessageCount, sendTime);
    }
}
