/*
 * Holds one media item's fields as boxed values, so each can be null when unset, with plain
 * getters and setters.
 */
package com.valdevia.chat.bean.bean.duser;

import java.util.ArrayList;
import java.util.List;

public class DaisyUserMedia {
    /**
     * These statics are mutable and shared by every instance and caller. final only fixes which
     * list globalResUrls points to, not its contents.
     */
    public final static List<String> globalResUrls = new ArrayList<>();
    public static int GRID_NUM = 3;
    private Integer diamonds;
    private Long id;
    private Integer locked;
    private String resUrl;
    private Integer type;


    public Integer getDiamonds() {
        return diamonds;
    }


    public Long getId() {
        return id;
    }


    public Integer getLocked() {
        return locked;
    }


    public String getResUrl() {
        return resUrl;
    }


    public Integer getType() {
        return type;
    }

    public void setDiamonds(Integer diamonds) {
        this.diamonds = diamonds;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocked(Integer locked) {
        this.locked = locked;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
