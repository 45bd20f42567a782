/*
 * Holds one product entry: ids, titles, prices, currency, diamond count, VIP days, bonus, type and
 * order number. It is a mutable bean with no logic. All numeric fields are boxed, so any of them
 * can be null and needs a check before unboxing. Only paySuccessfulTips starts non-null, as an
 * empty string. DaisyProductInfoVo groups these objects into its diamonds and vipMembers lists.
 */
package com.valdevia.chat.bean.bean.paymsg;

public class DaisyProductInfo {

    private Integer bonus;
    private String currency;
    /**
     * Stored as a Long, apart from the text in localPrice. Unboxing a null here, as in long p =
     * getCurrentPrice(), throws NullPointerException.
     */
    private Long currentPrice;
    private Integer diamond;
    private String iconUrl;
    private String localPrice;
    private Integer orderNo;
    private String productId;
    private String promotion;
    private String shortTitle;
    private String subTitle;
    private String title;
    private Integer type;
    private Integer vipDays;

    /**
     * Starts as "" rather than null, so getPaySuccessfulTips returns a non-null value until
     * setPaySuccessfulTips(null) is called. A check for "no tip" therefore has to test for
     * emptiness as well as null.
     */
    private String paySuccessfulTips = "";

    public Integer getBonus() {
        return bonus;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getCurrentPrice() {
        return currentPrice;
    }

    public Integer getDiamond() {
        return diamond;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public String getPaySuccessfulTips() {
        return paySuccessfulTips;
    }

    public String getProductId() {
        return productId;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Integer getVipDays() {
        return vipDays;
    }

    /**
     * None of the setters validate their input, so null and negative numbers are kept as given.
     */
    public void setBonus(Integer bonus) {
        this.bonus = bonus;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrentPrice(Long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public void setPaySuccessfulTips(String paySuccessfulTips) {
        this.paySuccessfulTips = paySuccessfulTips;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVipDays(Integer vipDays) {
        this.vipDays = vipDays;
    }
}
