/*
 * Carries the parameters for uploading an album photo: its URL, a type, a locked flag and a
 * diamond amount.
 */
package com.valdevia.chat.bean.bean.dparams;

public class DaisyUploadAlbumParams {

    /**
     * Boxed, so an unset diamond or locked value stays null rather than being sent as zero.
     */
    private Integer diamond;
    private Integer locked;
    private String resUrl; // 照片url
    private Integer type;

    public Integer getDiamond() {
        return diamond;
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

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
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
