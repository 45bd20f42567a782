/*
 * Carries the parameters for sending a gift: the channel, the gift, the receiver and a signature.
 */
package com.valdevia.chat.bean.bean.dparams;

public class DaisyGiftParams {

    /**
     * A Long here, while DaisyOrderParams keeps its channelId as a String, so the two cannot be
     * assigned to each other directly.
     */
    private Long channelId;
    private String giftId; // 礼物id
    private Long recvId; // 收礼者id
    private String sign; // 签名

    public Long getChannelId() {
        return channelId;
    }

    public String getGiftId() {
        return giftId;
    }

    public Long getRecvId() {
        return recvId;
    }

    public String getSign() {
        return sign;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setRecvId(Long recvId) {
        this.recvId = recvId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
