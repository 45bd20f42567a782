/*
 * Maps numeric error codes to constants with an English message, and turns a code back into its
 * constant.
 */
package com.valdevia.chat.bean.bean.enums.common;

public enum  DaisyErrorCodeEnum {

    NOT_VIP(5100, "You are not a VIP member"),
    LOGIN_AREA_NOT_OPEN(404, "This service isn't available in your location"),
    TOKEN_INVALID(5001, "token invalid, please relogin"),
    BALANCE_NOT_ENOUGH(5102, "diamonds not enough"),
    DUPLICATE_NICKNAME(5103, "duplicate nickname, please change one"),
    CALL_USER_BUSY_NOW(5104, "The user you contacted is busy now"),
    CALL_RECORD_REPEAT_ERROR(5105, "You have created a call, Please try again later"),
    CALL_NOT_SUPPORT_ANCHOR_ANCHOR(5106, "Can't talk between anchors"),
    CALL_NOT_SUPPORT_COMMON_COMMON(5107, "Can't talk between general users"),

    ;

    private final int code;
    private final String desc;

    DaisyErrorCodeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order and returns the first match: codeOf(5102) gives
     * BALANCE_NOT_ENOUGH, while an unknown code such as 5101 throws IllegalArgumentException
     * rather than returning null. The codes are distinct, so at most one can match.
     * LOGIN_AREA_NOT_OPEN uses 404, outside the 5xxx range of the rest.
     */
    public static DaisyErrorCodeEnum codeOf(int code) {
        for (DaisyErrorCodeEnum dece : values()) {
            if (dece.code == code) {
                return dece;
            }
        }
        throw new IllegalArgumentException("No matching constant for [" + code + "]");
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
