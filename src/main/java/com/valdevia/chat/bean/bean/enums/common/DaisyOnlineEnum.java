/*
 * Maps the three presence states to the ints 0 to 2, each with a label.
 */
package com.valdevia.chat.bean.bean.enums.common;

public enum DaisyOnlineEnum {

    ONLINE(0, "在线"),
    BUSY(1, "忙线"),
    OFFLINE(2, "离线"),

    ;

    private final int value;
    private final String desc;

    DaisyOnlineEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * A linear lookup that overloads valueOf(String). valueOf(2) returns OFFLINE, while 3 or -1
     * throws IllegalArgumentException instead of returning null.
     */
    public static DaisyOnlineEnum valueOf(int value) {
        for (DaisyOnlineEnum doe : values()) {
            if (doe.value == value) {
                return doe;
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
