/*
 * Pairs the follow and unfollow actions with the ints 0 and 1 and a label.
 */
package com.valdevia.chat.bean.bean.enums.common;

public enum DaisyFollowEnum {

    FOLLOW(0, "加关注"),
    UNFOLLOW(1, "取消关注"),

    ;

    private final int value;
    private final String desc;

    DaisyFollowEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Overloads the built-in valueOf(String). valueOf(1) gives UNFOLLOW, and any value other than
     * 0 or 1 throws IllegalArgumentException.
     */
    public static DaisyFollowEnum valueOf(int value) {
        for (DaisyFollowEnum dfe : values()) {
            if (dfe.value == value) {
                return dfe;
            }
        }
        throw new IllegalArgumentException("No matching constant for [" + value + "]");
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }
}
