/*
 * Carries the parameters for publishing a feed post: its text, an attachment URL, a role and a
 * type code.
 */
package com.valdevia.chat.bean.bean.dparams;

public class DaisyFeedParams {

    private String content; // 动态文字
    private String resUrl; // 附件url
    /**
     * Role and type are raw integer codes, and no values for them are defined in this class.
     */
    private Integer role;
    private Integer type;

    public String getContent() {
        return content;
    }

    public String getResUrl() {
        return resUrl;
    }

    public Integer getRole() {
        return role;
    }

    public Integer getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
