/*
 * Carries the values reported in a heartbeat: app information, an online flag and a role code.
 */
package com.valdevia.chat.bean.bean.dparams;

public class DaisyHeartbeatParams {

    private String appInfo;
    /**
     * Boxed, so an unset value stays null rather than being sent as zero.
     */
    private Integer online;
    private Integer role;

    public String getAppInfo() {
        return appInfo;
    }

    public Integer getOnline() {
        return online;
    }

    public Integer getRole() {
        return role;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

}
