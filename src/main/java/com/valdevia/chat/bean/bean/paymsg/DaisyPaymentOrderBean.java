/*
 * Holds an order's channel name, order id and page URL as three strings with plain accessors. Each
 * stays null until its setter runs, and nothing here checks their format or that they agree.
 */
package com.valdevia.chat.bean.bean.paymsg;

public class DaisyPaymentOrderBean {

    private String channelName;
    private String orderId;
    private String pageUrl;

    public String getChannelName() {
        return channelName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
