package com.valdevia.chat.bean.bean.dhome;

import io.objectbox.annotation.Entity;

/**
 * The banners of the basic data, kept as their JSON list of DaisyBannerBean.
 */
@Entity
public class DaisyBannersJson {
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
