/*
 * Holds a birthday as a long, an intro text and a list of topics, with plain accessors that do no
 * checks.
 */
package com.valdevia.chat.bean.bean.duser;

import java.util.List;

public class DaisyUserExtraBean {

    /**
     * Primitive, so it is 0 until set and never null.
     */
    private long birthday;
    private String intro;
    private List<String> topics;

    public long getBirthday() {
        return birthday;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getTopics() {
        return topics;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }
}
