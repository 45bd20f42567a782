package com.valdevia.chat.bean.bean.dhome;

/**
 * One banner of the basic data: its picture, its title and the page it opens.
 */
public class DaisyBannerBean {

    private String pageUrl;
    private String resUrl;
    private String title;

    public String getPageUrl() {
        return pageUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getTitle() {
        return title;
    }
}
