/*
 * Describes one country by name, icon URL and local name. The no-argument constructor leaves all
 * three null. The two-argument constructor sets only name and iconUrl, so the local name stays
 * null.
 */
package com.valdevia.chat.bean.bean.country;

/**
 * 国家
 */
public class DaisyCountryBean {

    private String iconUrl;
    private String name;
    private String LocalName;

    public DaisyCountryBean() {
    }

    /**
     * Takes name first and iconUrl second, the reverse of the field order, so callers must not
     * swap them.
     */
    public DaisyCountryBean(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLocalName() {
        return LocalName;
    }

    public String getName() {
        return name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLocalName(String localName) {
        LocalName = localName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
