/*
 * Holds the result of a check-in as four nullable wrapper fields with plain getters and setters.
 * The three string constants name a diamond reward, a VIP reward and no reward. Nothing in this
 * class compares rewardId against them, so rewardId keeps whatever string is set.
 */
package com.valdevia.chat.bean.bean.common;

public class CheckInResult {

    public static final String REWARD_DIAMOND = "reward_diamond";
    public static final String REWARD_NOT = "not_reward";
    public static final String REWARD_VIP = "reward_vip";

    private Integer amount;
    /**
     * Integer rather than boolean, so it is null until set, and no range of values is enforced
     * here.
     */
    private Integer canCheckIn;
    private String rewardId;
    private Integer totalCheckInDays;

    public Integer getAmount() {
        return amount;
    }

    public Integer getCanCheckIn() {
        return canCheckIn;
    }

    public String getRewardId() {
        return rewardId;
    }

    public Integer getTotalCheckInDays() {
        return totalCheckInDays;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCanCheckIn(Integer canCheckIn) {
        this.canCheckIn = canCheckIn;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setTotalCheckInDays(Integer totalCheckInDays) {
        this.totalCheckInDays = totalCheckInDays;
    }
}
