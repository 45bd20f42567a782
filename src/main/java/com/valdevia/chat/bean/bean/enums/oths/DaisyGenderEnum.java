/*
 * Pairs integer gender codes with a display description. valueOf(int) scans the constants to turn
 * a stored code back into a constant, and getDesc supplies the label.
 */
package com.valdevia.chat.bean.bean.enums.oths;

/**
 * @description: 性别枚举值
 */
public enum DaisyGenderEnum {
    FEMALE(0,"女"),
    MALE(1,"男");

    private final int value;
    private final String desc;

    DaisyGenderEnum(int value,String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    /**
     * A linear search over both constants; any code other than 0 or 1 throws
     * IllegalArgumentException instead of returning null.
     */
    public static DaisyGenderEnum valueOf(int value) {
        for (DaisyGenderEnum gender : DaisyGenderEnum.class.getEnumConstants()) {
            if (gender.value == value) {
                return gender;
            }
        }
        throw new IllegalArgumentException("No matching constant for [" + value + "]");
    }

    public String getDesc() {
        return desc;
    }
}
