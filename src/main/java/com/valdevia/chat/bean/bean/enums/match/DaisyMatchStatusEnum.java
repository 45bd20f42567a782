/*
 * Maps integer match-status codes to enum constants and back: getValue gives a constant's code,
 * and valueOf(int) scans all constants for the one holding a given code.
 */
package com.valdevia.chat.bean.bean.enums.match;

/**
 * 可匹配状态
 */
public enum DaisyMatchStatusEnum {
    SUPPORTED(1),
    FREE(0),
    UNSUPPORTED(2);

    private final int value;

    DaisyMatchStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the built-in valueOf(String) with an int lookup. Codes are 1, 0 and 2, in that
     * order, so order is not value; any other code, such as 3, throws IllegalArgumentException
     * rather than returning null.
     */
    public static DaisyMatchStatusEnum valueOf(int value) {
        for (DaisyMatchStatusEnum status : DaisyMatchStatusEnum.class.getEnumConstants()) {
            if (status.value == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("No matching constant for [" + value + "]");
    }
}
