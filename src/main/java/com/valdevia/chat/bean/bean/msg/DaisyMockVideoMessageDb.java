/*
 * ObjectBox entity that stores one video message record: a long id, myUid, the peer uid, a
 * fromType code, a received time, a URL and extra text. The no-argument constructor sets url and
 * extra to empty strings, so new records start without nulls there, while the long and int fields
 * start at 0.
 */
package com.valdevia.chat.bean.bean.msg;

import io.objectbox.annotation.Entity;

@Entity
public final class DaisyMockVideoMessageDb {
    private String extra;
    private int fromType;
    private long id;
    private long myUid;
    private long receivedTime;
    private long uid;
    private String url;

    /**
     * A public no-argument constructor lets the store create instances before filling in their
     * fields.
     */
    public DaisyMockVideoMessageDb() {
        this.url = "";
        this.extra = "";
    }

    public final String getExtra() {
        return this.extra;
    }

    public final int getFromType() {
        return this.fromType;
    }

    public final long getId() {
        return this.id;
    }

    public final long getMyUid() {
        return this.myUid;
    }

    public final long getReceivedTime() {
        return this.receivedTime;
    }

    public final long getUid() {
        return this.uid;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setMyUid(long myUid) {
        this.myUid = myUid;
    }

    public final void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Accepts null, replacing the empty-string default set by the constructor; setExtra behaves
     * the same way.
     */
    public final void setUrl(String url) {
        this.url = url;
    }
}
