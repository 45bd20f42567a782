/*
 * Stores a video address for a chat as an ObjectBox entity; DaisyVideoVirtualMessageCursor writes
 * its fields and DaisyVideoVirtualMessage_ describes them to the store.
 */
package com.valdevia.chat.bean.bean.msg;

import io.objectbox.annotation.Entity;

/**
 * 虚拟视频消息实体类，用来存储视频地址
 */
@Entity
public final class DaisyVideoVirtualMessage {

    /**
     * Primary key: 0 means not yet stored, and the cursor's put writes the assigned id back
     * through setId.
     */
    private long id;

    private int uid;

    private int myUid;

    /**
     * Starts as an empty string so put stores it; only passing null to setUrl leaves the url out.
     */
    private String url = "";

    private long receivedTime;

    private String extra = "";

    public final String getExtra() {
        return extra;
    }

    public final long getId() {
        return id;
    }

    public final int getMyUid() {
        return myUid;
    }

    public final long getReceivedTime() {
        return receivedTime;
    }

    public final int getUid() {
        return uid;
    }

    public final String getUrl() {
        return url;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setMyUid(int myUid) {
        this.myUid = myUid;
    }

    public final void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public final void setUid(int uid) {
        this.uid = uid;
    }

    public final void setUrl(String url) {
        this.url = url;
    }


}
