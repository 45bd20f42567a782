/*
 * Holds one payment channel's data: ids, name, icon, prices, currency, bonus and promotion text.
 * It is a mutable bean with plain getters and setters and no checks. Every field is a reference
 * type, so any value never set stays null. Callers must test bonus and currentPrice before
 * unboxing them. The two constants name channel strings for callers to compare against; nothing in
 * this class uses them.
 */
package com.valdevia.chat.bean.bean.paymsg;

public class DaisyPaymentChannel {

    /**
     * Both values are lower case, and String.equals is case-sensitive, so a channel given as
     * "Google" would not match CHANNEL_GOOGLE.
     */
    public static final String CHANNEL_GOOGLE = "google";
    public static final String CHANNEL_PAYSSION = "payssion";

    private Integer bonus;
    private String channelId;
    private String currency;
    /**
     * A numeric price kept apart from the text in localPrice; nothing in this class links the two.
     */
    private Long currentPrice;
    private String iconUrl;
    private String localPrice;
    private String methodCode;
    private String name;
    private String promotion;

    public Integer getBonus() {
        return bonus;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getCurrentPrice() {
        return currentPrice;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public String getName() {
        return name;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setBonus(Integer bonus) {
        this.bonus = bonus;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrentPrice(Long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }
}
