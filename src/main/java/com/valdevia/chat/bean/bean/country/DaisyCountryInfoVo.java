/*
 * Holds a current country and region with its icon URL, plus a list of DaisyCountryBean entries.
 * Nothing here links the country string to an entry in the list or checks the list for duplicates.
 * All four fields start null.
 */
package com.valdevia.chat.bean.bean.country;

import java.util.List;

public class DaisyCountryInfoVo {

    private String country;
    private List<DaisyCountryBean> countries;
    private String iconUrl;
    private String region;

    public List<DaisyCountryBean> getCountries() {
        return countries;
    }

    public String getCountry() {
        return country;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRegion() {
        return region;
    }

    public void setCountries(List<DaisyCountryBean> countries) {
        this.countries = countries;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
