/*
 * Carries a payment receipt for an order and also persists it as an ObjectBox entity, so receipts
 * can be stored locally and read back.
 */
package com.valdevia.chat.bean.bean.dparams;

import io.objectbox.annotation.Entity;

@Entity
public class DaisyReceiptParams {

    /**
     * The ObjectBox id. Zero marks an object that has not been stored yet. The cursor writes the
     * assigned id back here after a put, so this field must stay a public long.
     */
    public long id;
    private String orderId;
    private String receipt; // 回执
    private String sign; // 订单签名
    private String tradeOrderNo;

    public String getOrderId() {
        return orderId;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getSign() {
        return sign;
    }

    public String getTradeOrderNo() {
        return tradeOrderNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        this.tradeOrderNo = tradeOrderNo;
    }

}
