/*
 * An ObjectBox entity for one stored payment order. It holds an order id, a content string, a sign
 * string, a reported int and a createdTime long, keyed by the public id field.
 * GooglePaymentOrderCursor reads these through the getters when it writes a row, and
 * GooglePaymentOrder_ describes them to the store.
 */
package com.valdevia.chat.bean.bean.paymsg;

import io.objectbox.annotation.Entity;

@Entity
public class GooglePaymentOrder {
    /**
     * Public so the id getter and the cursor can reach it directly. The cursor stores the assigned
     * key here after each put, and a value of 0 means the object has not been stored yet.
     */
    public long id;

    private String orderId;
    private String content;
    private String sign;

    /**
     * Defaults to 0. Unlike the strings, it is sent on every put, because a primitive has no null
     * case to skip.
     */
    private int reported;
    private long createdTime;

    /**
     * ObjectBox needs an accessible no-argument constructor to create instances when it reads rows
     * back.
     */
    public GooglePaymentOrder() {
    }

    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getReported() {
        return reported;
    }

    public String getSign() {
        return sign;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReported(int reported) {
        this.reported = reported;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
