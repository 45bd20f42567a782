/*
 * Holds a list of DaisyUserMedia items; the setter keeps the given list itself and the getter
 * returns it.
 */
package com.valdevia.chat.bean.bean.duser;

import java.util.List;

public class DaisyUserAlbumBean {
    private List<DaisyUserMedia> media;

    public List<DaisyUserMedia> getMedia() {
        return media;
    }

    public void setMedia(List<DaisyUserMedia> media) {
        this.media = media;
    }
}
