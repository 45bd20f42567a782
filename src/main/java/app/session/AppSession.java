/*
 * Holds one process-wide in-memory cache, backed by DbManager, of the signed-in user, back-end
 * basic data, country info, product info, user shows, gift resources and banners. Each getter
 * loads its field from DbManager the first time it finds the field null. Most setters persist a
 * non-null value to DbManager and then update the field, so memory and storage stay in step.
 * Setting a field to null clears only the memory copy, so the next getter call reloads whatever
 * DbManager still holds.
 */
package app.session;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.valdevia.chat.bean.bean.base.DaisyBasicData;
import com.valdevia.chat.bean.bean.country.DaisyCountryInfoVo;
import com.valdevia.chat.bean.bean.dhome.DaisyBannerBean;
import com.valdevia.chat.bean.bean.dhome.DaisyBannersJson;
import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean;
import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfoVo;

import app.widget.storage.DbManager;
import app.widget.storage.KeyValueStore;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局数据缓存中心。
 * <p>
 * 管理用户信息、后台配置、支付数据、国家信息等内存缓存，
 * 通过 setter 写入 {@link DbManager}。
 * <p>
 * 通过 {@code AppSession.getInstance()} 单例持有者获取实例。
 */
public final class AppSession {

    // ==================== 内存缓存字段 ====================

    public DaisyUserInfo userInfo;
    public DaisyBasicData basicData;
    public DaisyCountryInfoVo countryInfo;
    public DaisyProductInfoVo productInfo;
    public List<DaisyUserShowBean> userShows;
    public List<DaisyGiftResource> giftResources;
    public DaisyBannersJson banners;
    /**
     * Free-form shared values held in a ConcurrentHashMap so that threads can read and write
     * concurrently; getExtras hands out this same map, not a copy.
     */
    public final Map<String, Object> extras = new ConcurrentHashMap<>();
    public String appVersion;

    // ==================== 单例入口 ====================

    public static AppSession getInstance() {
        return InstanceHolder.getInstance();
    }

    // ==================== 业务方法：支付 ====================

    public synchronized void deductBalance(long gold) {
        // Synchronized so that two deductBalance calls cannot interleave their read and write. The
        // result is clamped at zero: a balance of 50 minus 80 gold stores 0. setUserInfo then
        // persists the change.
        final DaisyUserInfo info = getUserInfo();
        info.setBalance(Math.max(info.getBalance() - gold, 0));
        setUserInfo(info);
    }

    public String getAccessToken() {
        // Read from KeyValueStore on every call rather than cached here; returns an empty string
        // when no token is stored or its access token is null or empty.
        final DaisyAuthToken token = KeyValueStore.getAuthToken();
        return token == null ? "" : TextUtils.isEmpty(token.getAccessToken()) ? "" : token.getAccessToken();
    }

    public List<DaisyUserShowBean> getUserShows() {
        if (userShows == null) {
            userShows = DbManager.getAnchors();
        }
        return userShows;
    }

    public DaisyBannersJson getBanners() {
        if (banners == null) {
            banners = DbManager.getBanners();
        }
        return banners;
    }


    public String getCountryCode() {
        // Falls back to "ALL" when neither memory nor DbManager has country info.
        return getCountryInfo() != null ? getCountryInfo().getCountry() : "ALL";
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    // ==================== Getters（懒加载） ====================

    public List<DaisyGiftResource> getGiftResources() {
        if (giftResources == null) {
            giftResources = DbManager.getGiftResources();
        }
        return giftResources;
    }


    public DaisyProductInfoVo getProductInfo() {
        if (productInfo == null) {
            productInfo = DbManager.getProductInfo();
        }
        return productInfo;
    }

    public String getAppVersion(){
        // Returns "1.0.0" until loadAppVersion has stored a non-empty version name.
        return TextUtils.isEmpty(appVersion) ? "1.0.0" : appVersion;
    }

    public DaisyCountryInfoVo getCountryInfo() {
        if (countryInfo == null) {
            countryInfo = DbManager.getCountryInfo();
        }
        return countryInfo;
    }


    public DaisyBasicData getBasicData() {
        if (basicData == null) {
            basicData = DbManager.getBasicData();
        }
        return basicData;
    }

    public DaisyUserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = DbManager.getUserInfo();
        }
        return userInfo;
    }

    // ==================== 业务方法：工具 ====================

    public void loadAppVersion(Context context){
        // Reset to the default first, so a package-manager failure or an empty versionName leaves
        // "1.0.0" in place.
        appVersion = "1.0.0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            final String version = packageInfo.versionName;
            if( version != null && version.length() > 0){
                appVersion = version;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isVip(){
        final DaisyUserInfo userInfo = getUserInfo();
        // Returns false when no user info can be loaded, so callers need not null-check.
        return userInfo != null && userInfo.getVipMember();
    }


    // ==================== Setters（写穿透到 DbManager） ====================

    public void setUserShows(List<DaisyUserShowBean> userShows) {
        if (userShows != null) {
            DbManager.saveAnchors(userShows);
        }
        this.userShows = userShows;
    }

    /**
     * The stored field is a DaisyBannersJson while this method takes a raw list. After saving, the
     * field is cleared so the next getBanners call reloads the converted form from DbManager;
     * passing null clears the field without saving.
     */
    public void setBanners(List<DaisyBannerBean> banners) {
        if (banners != null) {
            DbManager.saveBanners(banners);
        }
        this.banners = null;
    }

    public void setGiftResources(List<DaisyGiftResource> giftResources) {
        if (giftResources != null) {
            DbManager.saveGiftResources(giftResources);
        }
        this.giftResources = giftResources;
    }

    public void setProductInfo(DaisyProductInfoVo productInfo) {
        if (productInfo != null) {
            DbManager.saveProductInfo(productInfo);
        }
        this.productInfo = productInfo;
    }

    public void setCountryInfo(DaisyCountryInfoVo countryInfo) {
        if (countryInfo != null) {
            DbManager.saveCountryInfo(countryInfo);
        }
        this.countryInfo = countryInfo;
    }

    public void setBasicData(DaisyBasicData basicData) {
        if (basicData != null) {
            DbManager.saveBasicData(basicData);
        }
        this.basicData = basicData;
    }

    public void setUserInfo(DaisyUserInfo userInfo) {
        if (userInfo != null) {
            DbManager.saveUserInfo(userInfo);
        }
        this.userInfo = userInfo;
    }

    // ==================== 单例持有者 ====================

    public static class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialized; class initialization runs once, so
         * every caller of getInstance shares this object.
         */
        public static final AppSession instance = new AppSession();

        public static AppSession getInstance() {
            return instance;
        }

    }
}
