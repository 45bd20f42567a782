/*
 * Plain data holder for one diamond flow record: a category id, a diamond amount, a title, a
 * finished time, a direction and a page id. Each is read and written through a getter and setter
 * that does no checks. The numbers are boxed types, so any of them can be null when a value was
 * never set.
 */
package com.valdevia.chat.bean.bean.dself;

import java.util.Map;

public class DaisyDiamondFlow {
    private String categoryId;

    private Integer diamond;

    private String title;

    private Long finishedTime;

    private Integer direction;

    private Long pageId;

    public String getCategoryId() {
        return categoryId;
    }

    public Integer getDiamond() {
        return diamond;
    }

    public Integer getDirection() {
        return direction;
    }

    public Long getFinishedTime() {
        return finishedTime;
    }

    public Long getPageId() {
        return pageId;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public void setFinishedTime(Long finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static, so one map is shared by every instance rather than held per record. It has no
     * initializer, so it stays null until some code assigns it.
     */
    public static Map<String, String> cateMap;

}
