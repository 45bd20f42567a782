/*
 * Wraps the list of discover-feed posts returned as one result.
 */
package com.valdevia.chat.bean.bean.dmoment;

import java.util.List;

public class DaisyDiscoverResult {

    /**
     * Stays null until setFeeds is called, so callers must tell null apart from an empty list.
     */
    private List<DaisyDiscoverBean> feeds;

    public List<DaisyDiscoverBean> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<DaisyDiscoverBean> feeds) {
        this.feeds = feeds;
    }
}
