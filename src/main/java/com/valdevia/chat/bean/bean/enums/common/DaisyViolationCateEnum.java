/*
 * Groups violation categories under a nested enum User, each keyed by a numeric string id.
 */
package com.valdevia.chat.bean.bean.enums.common;

public class DaisyViolationCateEnum {

    public enum User {

        /**
         * Declaration order is not id order: VIOLENCE is "1002" but listed fourth, so ordinal()
         * does not sort by id.
         */
        PORNOGRAPHY("1001", "色情"),
        VERBAL_ATTACK("1003", "言语攻击"),
        FRAUD("1004", "广告诈骗"),
        VIOLENCE("1002", "暴力"),
        OTHER("1005", "其他"),

        ;

        private final String cateId;
        private final String desc;

        User(String cateId, String desc) {
            this.cateId = cateId;
            this.desc = desc;
        }

        /**
         * cateIdOf("1002") returns VIOLENCE. An unknown id or null throws
         * IllegalArgumentException.
         */
        public static User cateIdOf(String cateId) {
            for (User user : values()) {
                if (user.cateId.equals(cateId)) {
                    return user;
                }
            }
            throw new IllegalArgumentException("No matching constant for [" + cateId + "]");
        }

        public String getCateId() {
            return cateId;
        }

        public String getDesc() {
            return desc;
        }
    }

}
