package com.valdevia.chat.bean.bean.msg;

/**
 * Holds a nested extra object whose isRobot int is the only value it carries; UserInfoExtra is an
 * inner class, so each instance belongs to an outer one.
 */
public class DaisyRongUserInfoExtra {

    private UserInfoExtra extra;

    public UserInfoExtra getExtra() {
        return extra;
    }

    public void setExtra(UserInfoExtra extra) {
        this.extra = extra;
    }

    public class UserInfoExtra {
        private int isRobot;

        public int getIsRobot() {
            return isRobot;
        }

        public void setIsRobot(int isRobot) {
            this.isRobot = isRobot;
        }
    }

}
