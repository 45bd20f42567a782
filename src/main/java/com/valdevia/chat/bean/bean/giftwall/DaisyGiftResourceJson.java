package com.valdevia.chat.bean.bean.giftwall;

import io.objectbox.annotation.Entity;

/**
 * The gifts of the basic data, kept as their JSON.
 */
@Entity
public class DaisyGiftResourceJson {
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
