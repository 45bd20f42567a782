package com.valdevia.chat.bean.bean.msg;

/**
 * The extra of the IM user info that goes with each message: the sender's age.
 */
public class DaisyMessageExtraBean {

    private Integer age;

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }
}
