/*
 * Mutable holder for one gift's data: id, name, diamond amount, icon and resource URLs, an order
 * number and a remark, reached only through plain getters and setters. Every field is a reference
 * type, so each stays null until set.
 */
package com.valdevia.chat.bean.bean.giftwall;

/**
 * 礼物资源bean
 */
public class DaisyGiftResource {
    /**
     * Boxed Integer, as is orderNo, so an unset value is null and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer diamond;
    private String  giftId;
    private String  iconUrl;
    private String  name;
    private Integer orderNo;
    private String  remark;
    private String  resUrl;

    public Integer getDiamond() {
        return diamond;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

}
