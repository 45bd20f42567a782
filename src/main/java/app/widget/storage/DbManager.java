/*
 * Keeps the app's local data in one ObjectBox store, opened lazily through getBoxStore, which
 * every method goes through. Many tables hold a single row: their save methods remove all rows
 * before putting the new one, and their readers call findUnique on an unfiltered query. Lists and
 * nested objects such as banners, gift resources, anchors, product info and country info are
 * written as one JSON string inside a wrapper entity. Gson parses that string back on reading.
 * Remote users are matched by uid, so repeated saves update one row.
 */
package app.widget.storage;

import android.content.Context;

import com.valdevia.chat.bean.bean.MyObjectBox;
import com.valdevia.chat.bean.bean.base.DaisyBasicData;
import com.valdevia.chat.bean.bean.country.DaisyCountryInfoVo;
import com.valdevia.chat.bean.bean.country.DaisyCountryInfoVoJson;
import com.valdevia.chat.bean.bean.dhome.DaisyBannerBean;
import com.valdevia.chat.bean.bean.dhome.DaisyBannersJson;
import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean;
import com.valdevia.chat.bean.bean.dparams.DaisyReceiptParams;
import com.valdevia.chat.bean.bean.duser.DaisyRemoteUserInfo;
import com.valdevia.chat.bean.bean.duser.DaisyRemoteUserInfo_;
import com.valdevia.chat.bean.bean.duser.DaisyUserDetailBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserDetailBean_;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResourceJson;
import com.valdevia.chat.bean.bean.msg.DaisyMockVideoMessageDb;
import com.valdevia.chat.bean.bean.msg.DaisyMockVideoMessageDb_;
import com.valdevia.chat.bean.bean.paymsg.DaisyAnchorsJson;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfoVo;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductSalesJson;
import com.valdevia.chat.bean.bean.paymsg.GooglePaymentOrder;
import com.valdevia.chat.bean.bean.paymsg.GooglePaymentOrder_;
import com.google.gson.reflect.TypeToken;
import com.dalrania.chat.base.base.DaisyApp;

import app.common.GsonHelper;
import app.session.AppLogger;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 数据持久存储
 */
public final class DbManager {
    /**
     * Shared by all methods; it stays null until init runs or getBoxStore first needs it.
     */
    public static BoxStore boxStore;

    public static void init(Context context) {
        // An existing store is closed before a new one is built, because ObjectBox does not allow
        // a second store to open the same database files while the first is still open.
        if (boxStore != null) {
            boxStore.close();
            boxStore = null;
        }

        io.objectbox.BoxStoreBuilder builder = MyObjectBox.builder();
        // The name selects the database files on disk, so a different name starts from an empty
        // store.
        builder.name("daisyDbInfoRe");
        // Only the application context is passed, so the store does not hold on to an activity.
        builder.androidContext(context.getApplicationContext());
        boxStore = builder.build();
    }

    public static BoxStore getBoxStore() {
        if (boxStore == null) {
            // Lazy fallback that opens the store with the app-wide context when init has not been
            // called yet.
            init(DaisyApp.appContext);
        }
        return boxStore;
    }


    //======================================== >------------- 用户表操作 -------------  ========================================
    public static DaisyUserInfo getUserInfo() {
        // findUnique returns null on an empty table and expects at most one row, which
        // saveUserInfo keeps by clearing the table first.
        return getBoxStore().boxFor(DaisyUserInfo.class).query().build().findUnique();
    }

    /**
     * 更新用户信息
     */
    public static void saveUserInfo(DaisyUserInfo userInfo) {
        // Clearing first turns this into a replacement of the stored user, so getUserInfo finds
        // exactly this row afterwards.
        getBoxStore().boxFor(DaisyUserInfo.class).removeAll();
        getBoxStore().boxFor(DaisyUserInfo.class).put(userInfo);
    }

    /**
     * 更新用户详细信息
     */
    public static void saveUserDetail(DaisyUserDetailBean userDetail) {
        try {
            // Builds a fresh entity and copies only the listed fields, so any other field of the
            // argument is not stored.
            DaisyUserDetailBean cacheUser = new DaisyUserDetailBean();
            // Setting the id to the uid ties the stored row to that user, so a later save with the
            // same uid targets the same row.
            cacheUser.id = userDetail.getUid();

            cacheUser.setUid(userDetail.getUid());
            cacheUser.setNickName(userDetail.getNickName());
            cacheUser.setAge(userDetail.getAge());
            cacheUser.setGender(userDetail.getGender());
            cacheUser.setIntro(userDetail.getIntro());
            cacheUser.setFollowed(userDetail.getFollowed());
            cacheUser.setFansNumber(userDetail.getFansNumber());
            cacheUser.setOnline(userDetail.getOnline());

            cacheUser.setCountryCode(userDetail.getCountryCode());
            cacheUser.setCountryIcon(userDetail.getCountryIcon());
            getBoxStore().boxFor(DaisyUserDetailBean.class).put(cacheUser);
        } catch (Exception e) {
            // Any failure, including a null argument, is printed and swallowed. Nothing is saved
            // and the caller is not told.
            e.printStackTrace();
        }
    }


    public static DaisyUserDetailBean queryUserDetail(Long uid) {
        QueryBuilder query = getBoxStore().boxFor(DaisyUserDetailBean.class).query();
        // findUnique below expects at most one row per uid and returns null when that user has not
        // been cached.
        query.equal(DaisyUserDetailBean_.uid, uid);
        return (DaisyUserDetailBean) query.build().findUnique();
    }


    //======================================== >------------- 支付订单表操作 -------------  ========================================

    public static List<GooglePaymentOrder> getOrders() {
        return getBoxStore().boxFor(GooglePaymentOrder.class).query().build().find();
    }

    public static void saveOrder(GooglePaymentOrder order) {
        getBoxStore().boxFor(GooglePaymentOrder.class).remove(order);
    }

    public static GooglePaymentOrder findOrderById(String orderId) {
        QueryBuilder query = getBoxStore().boxFor(GooglePaymentOrder.class).query();
        query.equal(GooglePaymentOrder_.orderId, orderId);
        // findFirst returns the first match or null, so several rows with the same order id do not
        // cause an error here.
        return (GooglePaymentOrder) query.build().findFirst();
    }

    public static void removeOrder(GooglePaymentOrder order) {
        getBoxStore().boxFor(GooglePaymentOrder.class).put(order);
    }


    //======================================== >------------- 支付参数表操作 -------------  ========================================

    public static List<DaisyReceiptParams> getReceiptParams() {
        return getBoxStore().boxFor(DaisyReceiptParams.class).query().build().find();
    }

    public static void saveReceiptParams(DaisyReceiptParams receiptParams) {
        getBoxStore().boxFor(DaisyReceiptParams.class).remove(receiptParams);
    }

    public static void updateReceiptParams(DaisyReceiptParams receiptParams) {
        getBoxStore().boxFor(DaisyReceiptParams.class).put(receiptParams);
    }


    //======================================== >------------- banner表操作 -------------  ========================================

    /**
     * 获取baner
     */
    public static DaisyBannersJson getBanners() {
        // The banner list is returned still as JSON inside the wrapper, unlike getGiftResources,
        // which parses its content.
        return getBoxStore().boxFor(DaisyBannersJson.class).query().build().findUnique();
    }

    /**
     * 保存baner
     */
    public static void saveBanners(List<DaisyBannerBean> bannerBeans) {
        DaisyBannersJson bannersJson = new DaisyBannersJson();
        // The whole list is stored as one JSON string, so every save replaces the entire list
        // rather than updating single items.
        bannersJson.setContent(GsonHelper.getInstance().toJson(bannerBeans));

        getBoxStore().boxFor(DaisyBannersJson.class).removeAll();
        getBoxStore().boxFor(DaisyBannersJson.class).put(bannersJson);
    }


    //======================================== >------------- 远程用户表操作 -------------  ========================================

    /**
     * 保存或修改远程用户信息
     */
    public static void saveRemoteUser(String uid, String nickName, String avatar) {
        DaisyRemoteUserInfo remoteUserInfo = new DaisyRemoteUserInfo();
        remoteUserInfo.setUid(uid);
        remoteUserInfo.setAvatar(avatar);
        remoteUserInfo.setNickName(nickName);

        upsertRemoteUser(remoteUserInfo);
    }


    public static void upsertRemoteUser(DaisyRemoteUserInfo userDetail) {
        if (userDetail == null) {
            return;
        }
        // Looks up the stored row for this uid so its id can be reused.
        DaisyRemoteUserInfo cacheUser = findRemoteUserByUid(userDetail.getUid());

        if (cacheUser != null) {
            // Copying the stored id makes put update that row, whereas an object with id 0 would
            // be inserted as a new row. For example, if the stored row for uid "a" has id 7, the
            // new object gets id 7 and replaces it.
            userDetail.id = cacheUser.id;
        }
        putRemoteUser(userDetail);
    }

    public static void putRemoteUser(DaisyRemoteUserInfo userDetail) {
        try {
            getBoxStore().boxFor(DaisyRemoteUserInfo.class).put(userDetail);
        } catch (Exception e) {
            // Write failures are only logged as warnings; the caller carries on without knowing
            // the row was not saved.
            AppLogger.logWarn(e.getMessage());
        }
    }

    public static DaisyRemoteUserInfo findRemoteUserByUid(String uid) {
        QueryBuilder query = getBoxStore().boxFor(DaisyRemoteUserInfo.class).query();
        query.equal(DaisyRemoteUserInfo_.uid, uid);
        // Returns null for a uid that has never been stored, which upsertRemoteUser takes as the
        // signal to insert.
        return (DaisyRemoteUserInfo) query.build().findFirst();
    }


    //======================================== >------------- 签到礼物墙表操作 -------------  ========================================

    /**
     * 保存礼物资源至本地
     */
    public static void saveGiftResources(List<DaisyGiftResource> giftResourceList) {
        DaisyGiftResourceJson giftResourcesJson = new DaisyGiftResourceJson();
        giftResourcesJson.setContent(GsonHelper.getInstance().toJson(giftResourceList));

        // As with the other JSON tables, the table is cleared so that getGiftResources' findUnique
        // sees one row.
        getBoxStore().boxFor(DaisyGiftResourceJson.class).removeAll();
        getBoxStore().boxFor(DaisyGiftResourceJson.class).put(giftResourcesJson);
    }

    /**
     * 获取签到礼物资源
     */
    public static List<DaisyGiftResource> getGiftResources() {
        DaisyGiftResourceJson giftListJson = getBoxStore().boxFor(DaisyGiftResourceJson.class).query().build().findUnique();
        // Returns null, not an empty list, when nothing has been saved yet.
        if (giftListJson == null || giftListJson.getContent() == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // DaisyGiftResource objects rather than untyped maps.
        Type listType = new TypeToken<List<DaisyGiftResource>>() {
        }.getType();
        return GsonHelper.getGson().fromJson(giftListJson.getContent(), listType);
    }

    //======================================== >------------- 基础数据表操作 -------------  ========================================
    public static DaisyBasicData getBasicData() {
        return getBoxStore().boxFor(DaisyBasicData.class).query().build().findUnique();
    }

    public static void saveBasicData(DaisyBasicData basicData) {
        getBoxStore().boxFor(DaisyBasicData.class).removeAll();
        getBoxStore().boxFor(DaisyBasicData.class).put(basicData);
    }


    //======================================== >------------- 国家信息表操作 -------------  ========================================

    public static void saveCountryInfo(DaisyCountryInfoVo countryInfoVo) {
        DaisyCountryInfoVoJson countryInfoVoJson = new DaisyCountryInfoVoJson();
        countryInfoVoJson.setContent(GsonHelper.getInstance().toJson(countryInfoVo));

        getBoxStore().boxFor(DaisyCountryInfoVoJson.class).removeAll();
        getBoxStore().boxFor(DaisyCountryInfoVoJson.class).put(countryInfoVoJson);
    }


    public static DaisyCountryInfoVo getCountryInfo() {
        // Unlike the list readers, this returns an empty object instead of null when no country
        // info has been stored.
        DaisyCountryInfoVo infoVo = new DaisyCountryInfoVo();

        DaisyCountryInfoVoJson countryInfoVoJson = getBoxStore().boxFor(DaisyCountryInfoVoJson.class).query().build().findUnique();
        if (countryInfoVoJson == null || countryInfoVoJson.getContent() == null) {
            return infoVo;
        }

        infoVo = GsonHelper.getGson().fromJson(countryInfoVoJson.getContent(), DaisyCountryInfoVo.class);
        return infoVo;
    }


    //======================================== >------------- 红娘列表表操作 -------------  ========================================

    public static void saveAnchors(List<DaisyUserShowBean> userShowBeanList) {
        DaisyAnchorsJson onlineUserListJson = new DaisyAnchorsJson();
        onlineUserListJson.setContent(GsonHelper.getInstance().toJson(userShowBeanList));

        getBoxStore().boxFor(DaisyAnchorsJson.class).removeAll();
        getBoxStore().boxFor(DaisyAnchorsJson.class).put(onlineUserListJson);
    }

    public static List<DaisyUserShowBean> getAnchors() {
        DaisyAnchorsJson onlineUserListJson = getBoxStore().boxFor(DaisyAnchorsJson.class).query().build().findUnique();
        if (onlineUserListJson == null || onlineUserListJson.getContent() == null) {
            return null;
        }
        // Same pattern as getGiftResources: null when nothing is stored, otherwise the JSON list
        // parsed with a TypeToken.
        Type listType = new TypeToken<List<DaisyUserShowBean>>() {
        }.getType();
        return GsonHelper.getGson().fromJson(onlineUserListJson.getContent(), listType);
    }

    //======================================== >------------- 商品信息表操作 -------------  ========================================
    public static DaisyProductInfoVo getProductInfo() {
        DaisyProductSalesJson productsJson = getBoxStore().boxFor(DaisyProductSalesJson.class).query().build().findUnique();
        if (productsJson == null || productsJson.getContent() == null) {
            // Returns null when no product info has been saved.
            return null;
        }
        return GsonHelper.getInstance().fromJson(productsJson.getContent(), DaisyProductInfoVo.class);
    }

    public static void saveProductInfo(DaisyProductInfoVo productInfo) {
        DaisyProductSalesJson productsJson = new DaisyProductSalesJson();
        productsJson.setContent(GsonHelper.getInstance().toJson(productInfo));

        getBoxStore().boxFor(DaisyProductSalesJson.class).removeAll();
        getBoxStore().boxFor(DaisyProductSalesJson.class).put(productsJson);
    }

    //======================================== >------------- 消息表操作 -------------  ========================================

    /**
     * 根据视频类型获取视频列表
     */
    public static List<DaisyMockVideoMessageDb> getMockVideoMessages(int fromType) {
        QueryBuilder builder = getBoxStore().boxFor(DaisyMockVideoMessageDb.class).query();
        // Keeps only messages of the given fromType and sorts them ascending by receivedTime, so
        // the oldest comes first.
        builder.equal(DaisyMockVideoMessageDb_.fromType, fromType);
        builder.order(DaisyMockVideoMessageDb_.receivedTime);

        return builder.build().find();
    }

    public static void saveMockVideoMessage(DaisyMockVideoMessageDb mockVideoMessage) {
        getBoxStore().boxFor(DaisyMockVideoMessageDb.class).remove(mockVideoMessage);
    }


    public static void updateMockVideoMessage(DaisyMockVideoMessageDb mockVideoMessage) {
        getBoxStore().boxFor(DaisyMockVideoMessageDb.class).put(mockVideoMessage);
    }

}
