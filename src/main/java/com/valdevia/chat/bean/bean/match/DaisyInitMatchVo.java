/*
 * Mutable value object holding a per-minute charge, an int status code and an array of
 * DaisyUserInfo. The ints default to 0 and the array to null.
 */
package com.valdevia.chat.bean.bean.match;

import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;

public final class DaisyInitMatchVo {
    private int chargePerMin;
    private int status;
    private DaisyUserInfo[] userInfo;

    public final int getChargePerMin() {
        return this.chargePerMin;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Returns the stored array itself, not a copy, so element changes made through it show up in
     * this object.
     */
    public final DaisyUserInfo[] getUserInfo() {
        return this.userInfo;
    }

    public final void setChargePerMin(int chargePerMin) {
        this.chargePerMin = chargePerMin;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setUserInfo(DaisyUserInfo[] userInfo) {
        this.userInfo = userInfo;
    }
}
