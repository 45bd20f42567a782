package com.valdevia.chat.bean.bean.duser;

/**
 * One interest topic shown on a profile, with its position in the list.
 */
public class DaisyInterestTopicBean {
    private int index;
    private String content;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
