/*
 * Carries the login parameters: language, an open id, OS information, a source code and a token.
 */
package com.valdevia.chat.bean.bean.dparams;

public class DaisyLoginParams {

    private String lang; // 语言
    private String openId;
    private String osInfo; // 操作系统的信息
    /**
     * Boxed, so it stays null when unset; the other fields are strings and stay null as well.
     */
    private Integer source;
    private String token;

    public String getLang() {
        return lang;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOsInfo() {
        return osInfo;
    }

    public Integer getSource() {
        return source;
    }

    public String getToken() {
        return token;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOsInfo(String osInfo) {
        this.osInfo = osInfo;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
