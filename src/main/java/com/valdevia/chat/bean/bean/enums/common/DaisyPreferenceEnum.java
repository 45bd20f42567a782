/*
 * Names preference keys by a lower-case string and converts such a string back to its constant.
 */
package com.valdevia.chat.bean.bean.enums.common;

public enum DaisyPreferenceEnum {

    CHAT_TOPIC("chat_topic", "感兴趣的话题"),
    DONT_DISTURB("dont_disturb", "勿扰模式"),
    FEED_BACK("feed_back", "反馈问题"),
    USER_COMPLAINT("user_complaint", "用户投诉"),

    ;

    public static final String DONT_DISTURB_VALUE_OPENED = "opened";
    public static final String DONT_DISTURB_VALUE_CLOSED = "closed";

    /**
     * Differs from name(): DONT_DISTURB.getName() is "dont_disturb", while name() is
     * "DONT_DISTURB".
     */
    private final String name;
    private final String desc;

    DaisyPreferenceEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    /**
     * Calls equals on each stored key, so matching is case-sensitive. A null or unknown argument
     * matches nothing and throws IllegalArgumentException.
     */
    public static DaisyPreferenceEnum nameOf(String name) {
        for (DaisyPreferenceEnum dpe : values()) {
            if (dpe.name.equals(name)) {
                return dpe;
            }
        }
        throw new IllegalArgumentException("No matching constant for [" + name + "]");
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }
}
