/*
 * Bundles banners, basic data, country info, gifts, product info and user info into one holder
 * with getters and setters. Each setter stores the given reference as is, and each getter returns
 * that same reference. A list taken from getBanners or getGifts is therefore the stored list
 * itself, and changes to it are seen by every other holder of that list. Every field stays null
 * until its setter is called.
 */
package com.valdevia.chat.bean.bean.common;

import com.valdevia.chat.bean.bean.base.DaisyBasicData;
import com.valdevia.chat.bean.bean.country.DaisyCountryInfoVo;
import com.valdevia.chat.bean.bean.dhome.DaisyBannerBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfoVo;

import java.util.List;

public class DaisyCommonDataBean {

    private List<DaisyBannerBean> banners;
    private DaisyBasicData basicData;
    private DaisyCountryInfoVo countryInfo;
    private List<DaisyGiftResource> gifts;
    private DaisyProductInfoVo productInfo;
    private DaisyUserInfo userInfo;

    public List<DaisyBannerBean> getBanners() {
        return banners;
    }

    public DaisyBasicData getBasicData() {
        return basicData;
    }

    public DaisyCountryInfoVo getCountryInfo() {
        return countryInfo;
    }

    public List<DaisyGiftResource> getGifts() {
        return gifts;
    }

    public DaisyProductInfoVo getProductInfo() {
        return productInfo;
    }

    public DaisyUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * No null check and no copy here: passing null clears the field.
     */
    public void setBanners(List<DaisyBannerBean> banners) {
        this.banners = banners;
    }

    public void setBasicData(DaisyBasicData basicData) {
        this.basicData = basicData;
    }

    public void setCountryInfo(DaisyCountryInfoVo countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setGifts(List<DaisyGiftResource> gifts) {
        this.gifts = gifts;
    }

    public void setProductInfo(DaisyProductInfoVo productInfo) {
        this.productInfo = productInfo;
    }

    public void setUserInfo(DaisyUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
