/*
 * Wraps a list of DaisyPaymentChannel. The field is null until setChannels runs, and then holds
 * the list passed in.
 */
package com.valdevia.chat.bean.bean.paymsg;

import java.util.List;

public class DaisyPaymentChannelVo {

    private List<DaisyPaymentChannel> channels;

    public List<DaisyPaymentChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<DaisyPaymentChannel> channels) {
        this.channels = channels;
    }
}
