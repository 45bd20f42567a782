/*
 * Mutable holder pairing a gift id with two Integer amounts, anchorIncome and userConsumed. All
 * three stay null until set, so callers must check the amounts before unboxing.
 */
package com.valdevia.chat.bean.bean.giftwall;

public class DaisyGiftSendBean {
    private Integer anchorIncome;
    private String  giftId;
    private Integer userConsumed;

    public Integer getAnchorIncome() {
        return anchorIncome;
    }

    public String getGiftId() {
        return giftId;
    }

    public Integer getUserConsumed() {
        return userConsumed;
    }

    public void setAnchorIncome(Integer anchorIncome) {
        this.anchorIncome = anchorIncome;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setUserConsumed(Integer userConsumed) {
        this.userConsumed = userConsumed;
    }
}
