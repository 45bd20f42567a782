/*
 * Holds one interest entry: its text, a checked flag, and three int values for the chosen icon,
 * the normal icon and the normal color. All are read and written through plain accessors.
 */
package com.valdevia.chat.bean.bean.dself;

public class DaisySettingInterest {

    private String interest;
    /**
     * Read through isCheck() and written through setCheck(boolean). Being primitive, it is false
     * until set.
     */
    private boolean isCheck;
    private int chooseIcon;
    private int normalIcon;
    private int normalColor;

    public int getChooseIcon() {
        return chooseIcon;
    }

    public String getInterest() {
        return interest;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setChooseIcon(int chooseIcon) {
        this.chooseIcon = chooseIcon;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }
}
