/*
 * Carries the parameters for creating a recharge order: the channel, country and market codes, the
 * payment method, the platform and the product. All fields except platform are strings and stay
 * null until set.
 */
package com.valdevia.chat.bean.bean.dparams;

public class DaisyOrderParams {

    /**
     * A String here, unlike the Long channelId in DaisyGiftParams, so values cannot be copied
     * between the two without conversion.
     */
    private String channelId; // 充值渠道
    private String country; // 国家码
    private String marketCode; // 地区码
    private String methodCode; // 支付方法
    private Integer platform; // 平台
    private String productId; // 商品id

    public String getChannelId() {
        return channelId;
    }

    public String getCountry() {
        return country;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public Integer getPlatform() {
        return platform;
    }

    public String getProductId() {
        return productId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
