/*
 * Mutable holder for one gift-wall entry: a gift id and its count. Both start null, so unboxing an
 * unset count throws NullPointerException.
 */
package com.valdevia.chat.bean.bean.giftwall;

/**
 * 礼物墙
 */
public class GiftWall {
    private Integer count;

    private String giftId;

    public Integer getCount() {
        return count;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }
}
