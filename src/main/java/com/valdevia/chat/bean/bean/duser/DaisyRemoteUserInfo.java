/*
 * Stores one other user's uid, avatar and nickname as an ObjectBox entity, read and written only
 * through plain getters and setters.
 */
package com.valdevia.chat.bean.bean.duser;

import io.objectbox.annotation.Entity;

/**
 * The avatar and nickname of another user, kept for the conversation list and chat screens.
 */
@Entity
public class DaisyRemoteUserInfo {
    /**
     * The row's own numeric key in the box, kept apart from uid, which holds the user's id as a
     * string.
     */
    public long id;

    private String uid;
    private String avatar;
    private String nickName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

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
}
