/*
 * Builds and caches the list of selectable countries, keeping only entries from AppSession's
 * country info that have a localized name in a string-array resource. It also resolves the user's
 * default country from the reported country code. getCountries, getLocalNames, getDefaultCountry
 * and getCountryCode each rebuild or fetch their value when the cached field is null or empty, so
 * reset() just nulls every field to force a reload. The default country is chosen by scanning the
 * built list, so both the resource table and AppSession's country info must be available first.
 */
package app.session;

import android.text.TextUtils;

import com.valdevia.chat.bean.bean.country.DaisyCountryBean;
import com.valdevia.chat.bean.bean.country.DaisyCountryInfoVo;
import com.dalrania.chat.base.base.DaisyApp;

import app.daisy.common.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CountryManager {

    /**
     * Starts as "" and becomes null after reset; getCountryCode treats both as missing.
     */
    public String countryCode = "";
    public DaisyCountryBean defaultCountry = null;
    public List<DaisyCountryBean> countries = null;
    public HashMap<String, String> localNames = null;

    // ==================== 单例入口 ====================

    public static CountryManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // ==================== 业务方法 ====================

    public void reset() {
        countryCode = null;
        defaultCountry = null;
        countries = null;
        localNames = null;
    }

    public synchronized List<DaisyCountryBean> getCountries() {
        // Synchronized so that concurrent getCountries callers don't build the list at the same
        // time; the list is rebuilt whenever AppUtils.isEmpty reports the cached one empty.
        if (AppUtils.isEmpty(countries)) {
            buildCountryList();
        }
        return countries;
    }

    public DaisyCountryBean findCountryByName(String name) {
        final HashMap<String, String> map = getLocalNames();
        final List<DaisyCountryBean> list = getCountries();
        // A name missing from the local-name table is never in the built list either, so the
        // default is returned without scanning.
        if (TextUtils.isEmpty(name) || map.get(name) == null) {
            return getDefaultCountry();
        }
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).getName())) {
                return list.get(i);
            }
        }
        return getDefaultCountry();
    }

    public HashMap<String, String> getLocalNames() {
        return localNames == null || localNames.isEmpty() ? loadLocalNames() : localNames;
    }

    public DaisyCountryBean getDefaultCountry() {
        return defaultCountry == null ? resolveDefaultCountry() : defaultCountry;
    }

    public String getCountryCode() {
        // fetchCountryCode does not store its result, so each call goes back to AppSession until
        // buildCountryList sets the field.
        return TextUtils.isEmpty(countryCode) ? fetchCountryCode() : countryCode;
    }

    // ==================== 内部方法 ====================

    // 只保留在本地名称表中存在的国家，并写入其本地名称
    public final List<DaisyCountryBean> buildCountryList() {
        final HashMap<String, String> map = getLocalNames();
        countries = new ArrayList<>();

        final DaisyCountryInfoVo vo = AppSession.getInstance().getCountryInfo();
        final List<DaisyCountryBean> items = vo.getCountries();
        countryCode = vo.getCountry();

        for (int i = 0, size = items.size(); i < size; i++) {
            final DaisyCountryBean bean = items.get(i);
            // Countries without a non-empty local name are dropped, and setLocalName is called on
            // each kept bean.
            final String localName = map.get(bean.getName());
            if (!TextUtils.isEmpty(localName)) {
                bean.setLocalName(localName);
                countries.add(bean);
            }
        }
        return countries;
    }

    // 资源数组中每项格式为 "名称#本地名称"
    public final HashMap<String, String> loadLocalNames() {
        localNames = new HashMap<>();
        final String[] arr = DaisyApp.appContext.getResources().getStringArray(LayoutIds.countryNames);
        for (String entry : arr) {
            final String[] kv = entry.split("#");
            // A later entry with the same name replaces an earlier one.
            localNames.put(kv[0], kv[1]);
        }
        return localNames;
    }

    public final DaisyCountryBean resolveDefaultCountry() {
        final List<DaisyCountryBean> list = getCountries();
        final String code = getCountryCode();
        // Index 0 is the fallback, so when no country's name equals the code, the first country in
        // the built list becomes the default.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(code)) {
                index = i;
                break;
            }
        }
        defaultCountry = list.get(index);
        return defaultCountry;
    }

    public final String fetchCountryCode() {
        // Reads through AppSession's lazy getter, so the country info is loaded from DbManager on
        // first use.
        return AppSession.getInstance().getCountryInfo().getCountry();
    }

    // ==================== 单例持有者 ====================

    public static class InstanceHolder {

        public static final CountryManager instance = new CountryManager();

        public static CountryManager getInstance() {
            return instance;
        }
    }
}
