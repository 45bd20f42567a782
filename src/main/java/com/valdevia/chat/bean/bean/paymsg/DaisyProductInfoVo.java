/*
 * Groups DaisyProductInfo entries into two separate lists, diamonds and vipMembers. Each list is
 * null until its setter runs, and then holds the list passed in rather than a copy.
 */
package com.valdevia.chat.bean.bean.paymsg;

import java.util.List;

public class DaisyProductInfoVo {

    private List<DaisyProductInfo> diamonds;
    private List<DaisyProductInfo> vipMembers;

    public List<DaisyProductInfo> getDiamonds() {
        return diamonds;
    }

    public List<DaisyProductInfo> getVipMembers() {
        return vipMembers;
    }

    public void setDiamonds(List<DaisyProductInfo> diamonds) {
        this.diamonds = diamonds;
    }

    public void setVipMembers(List<DaisyProductInfo> vipMembers) {
        this.vipMembers = vipMembers;
    }
}
