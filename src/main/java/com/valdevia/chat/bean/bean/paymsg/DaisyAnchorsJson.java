package com.valdevia.chat.bean.bean.paymsg;

import io.objectbox.annotation.Entity;

/**
 * The anchors list of the basic data, kept as its JSON.
 */
@Entity
public class DaisyAnchorsJson {
    public long id;

    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
