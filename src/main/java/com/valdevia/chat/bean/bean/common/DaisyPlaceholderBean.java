/*
 * Carries a height and an optional tips string. The only constructor takes the height, so tips
 * stays null until setTips is called.
 */
package com.valdevia.chat.bean.bean.common;

public class DaisyPlaceholderBean {

    private int height;//高度
    private String tips;//占位view显示的提示语句

    public DaisyPlaceholderBean(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public String getTips() {
        return tips;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
