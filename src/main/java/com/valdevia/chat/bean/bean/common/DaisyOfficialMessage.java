/*
 * Holds nine nullable fields for one message record: amount, fbAmount, currency, channel, product,
 * region, trade id, content and an integer type code. Plain getters and setters handle them, with
 * no checks between fields. Nothing ties amount to currency, and no type values are defined here.
 */
package com.valdevia.chat.bean.bean.common;

public class DaisyOfficialMessage {

    /**
     * Long wrapper that is null until set, so unboxing it to long before a value is set throws
     * NullPointerException.
     */
    private Long amount;
    private String channelName;
    private String content;
    private String currency;
    private Long fbAmount;
    private String productId;
    private String region;
    private Long tradeId;
    private Integer type;

    public Long getAmount() {
        return amount;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getContent() {
        return content;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getFbAmount() {
        return fbAmount;
    }

    public String getProductId() {
        return productId;
    }

    public String getRegion() {
        return region;
    }

    public Long getTradeId() {
        return tradeId;
    }

    public Integer getType() {
        return type;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFbAmount(Long fbAmount) {
        this.fbAmount = fbAmount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTradeId(Long tradeId) {
        this.tradeId = tradeId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
