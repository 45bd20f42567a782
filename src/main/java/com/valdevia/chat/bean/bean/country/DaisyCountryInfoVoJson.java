package com.valdevia.chat.bean.bean.country;

import io.objectbox.annotation.Entity;

/**
 * The country info of the basic data, kept as its JSON.
 */
@Entity
public class DaisyCountryInfoVoJson {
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
