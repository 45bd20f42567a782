package com.valdevia.chat.bean.bean;

import com.valdevia.chat.bean.bean.base.DaisyBasicData_;
import com.valdevia.chat.bean.bean.country.DaisyCountryInfoVoJson_;
import com.valdevia.chat.bean.bean.dhome.DaisyBannersJson_;
import com.valdevia.chat.bean.bean.dparams.DaisyReceiptParams_;
import com.valdevia.chat.bean.bean.duser.DaisyRemoteUserInfo_;
import com.valdevia.chat.bean.bean.duser.DaisyUserDetailBean_;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo_;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResourceJson_;
import com.valdevia.chat.bean.bean.msg.DaisyMockVideoMessageDb_;
import com.valdevia.chat.bean.bean.msg.DaisyVideoVirtualMessage_;
import com.valdevia.chat.bean.bean.paymsg.DaisyAnchorsJson_;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductSalesJson_;
import com.valdevia.chat.bean.bean.paymsg.GooglePaymentOrder_;

import h.a.b;
import h.a.f_2;

/**
 * Builds the ObjectBox model of the app's entities and registers their entity infos.
 */
public class MyObjectBox {

        private static void buildEntityDaisyAnchorsJson(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("DaisyAnchorsJson");
        // The f call on the next line repeats the number and long that d gets for the
        // highest-numbered property, here "content" with 2. Every build method keeps this pairing,
        // so adding a property with a higher number means updating f as well.
        entityBuilder.e(12, 8759345956259309713L);
        entityBuilder.f(2, 6940784537805290296L);
        entityBuilder.d(1);
        // Despite its name, idBuilder holds every property that still needs a c call, not only
        // "id".
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 1497931352940879988L);
        idBuilder.c(1);
        entityBuilder.g("content", 9).d(2, 6940784537805290296L);

        entityBuilder.c(); // DaisyAnchorsJson
    }

        private static void buildEntityDaisyBannersJson(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("DaisyBannersJson");
        entityBuilder.e(16, 3495297844202764158L);
        entityBuilder.f(2, 6574681299695739485L);
        entityBuilder.d(1);
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 910424976896140918L);
        idBuilder.c(1);
        entityBuilder.g("content", 9).d(2, 6574681299695739485L);

        entityBuilder.c(); // DaisyBannersJson
    }

        private static void buildEntityDaisyBasicData(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("DaisyBasicData");
        entityBuilder.e(13, 2117855253435981157L);
        // Property numbers here run 1 to 22 with 19 absent. So f names 22, the highest number in
        // use, not 21, the count of fields declared below.
        entityBuilder.f(22, 4769932559924577057L);
        entityBuilder.d(1);
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 5807026234960697626L);
        idBuilder.c(1);
        // Fields are not listed in number order. Each one keeps the number and long passed to d
        // wherever it sits, so reordering these lines changes no number.
        entityBuilder.g("whatsAppAll", 9).d(17, 261005911276592701L);
        entityBuilder.g("whatsAppId", 9).d(14, 4350463070214293142L);
        entityBuilder.g("whatsAppIn", 9).d(13, 7325629142440898072L);
        entityBuilder.g("whatsAppAr", 9).d(15, 2782490547207484918L);
        entityBuilder.g("whatsAppRu", 9).d(20, 8354815964353291690L);
        entityBuilder.g("whatsAppEs", 9).d(21, 1535497345582330685L);
        entityBuilder.g("whatsAppPt", 9).d(22, 4769932559924577057L);
        entityBuilder.g("whatsAppTr", 9).d(16, 4958952859472669512L);
        entityBuilder.g("ossEndpoint", 9).d(4, 2426194766911585418L);
        entityBuilder.g("ossBucketName", 9).d(5, 5422810005683288781L);
        entityBuilder.g("imageDomain", 9).d(6, 1740886911147919972L);
        entityBuilder.g("agoraAppId", 9).d(7, 2510236152412571321L);
        entityBuilder.g("adjustAppId", 9).d(18, 754491982347619458L);
        entityBuilder.g("agoraRtmToken", 9).d(8, 2986367751470037782L);
        entityBuilder.g("rongCloudToken", 9).d(9, 1335152705368860081L);
        entityBuilder.g("afAppId", 9).d(10, 2586578042684307436L);
        entityBuilder.g("rongAppKey", 9).d(11, 1801449814210495745L);
        entityBuilder.g("dontDisturbMode", 9).d(12, 2673154542195088578L);
        // serverTime passes 2 to c, not the 1 that only "id" passes in this entity.
        idBuilder = entityBuilder.g("serverTime", 6);
        idBuilder.d(2, 2507733295235344292L);
        idBuilder.c(2);
        entityBuilder.g("versionName", 9).d(3, 3298201315426092482L);

        entityBuilder.c(); // DaisyBasicData
    }

        private static void buildEntityDaisyCountryInfoVoJson(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("DaisyCountryInfoVoJson");
        entityBuilder.e(14, 2677843138952078935L);
        entityBuilder.f(2, 963484054698646481L);
        entityBuilder.d(1);
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 6733358797300405035L);
        idBuilder.c(1);
        entityBuilder.g("content", 9).d(2, 963484054698646481L);

        entityBuilder.c(); // DaisyCountryInfoVoJson
    }

        private static void buildEntityDaisyGiftResourceJson(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("DaisyGiftResourceJson");
        entityBuilder.e(15, 1913691585927398639L);
        entityBuilder.f(2, 7307192666626560373L);
        entityBuilder.d(1);
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 7240619588329845676L);
        idBuilder.c(1);
        entityBuilder.g("content", 9).d(2, 7307192666626560373L);

        entityBuilder.c(); // DaisyGiftResourceJson
    }

        private static void buildEntityDaisyMockVideoMessageDb(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("DaisyMockVideoMessageDb");
        entityBuilder.e(23, 6534396780009465490L);
        entityBuilder.f(7, 6432385357277382878L);
        entityBuilder.d(1);
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 1832269517071084201L);
        idBuilder.c(1);
        idBuilder = entityBuilder.g("uid", 6);
        idBuilder.d(2, 8660569133113183314L);
        // uid, myUid, receivedTime and fromType all pass 4 to c. Only "id" passes 1.
        idBuilder.c(4);
        idBuilder = entityBuilder.g("myUid", 6);
        idBuilder.d(3, 436477278842849933L);
        idBuilder.c(4);
        entityBuilder.g("url", 9).d(4, 3488022218985629250L);
        idBuilder = entityBuilder.g("receivedTime", 6);
        idBuilder.d(5, 4300283703967035040L);
        idBuilder.c(4);
        entityBuilder.g("extra", 9).d(6, 3372012564014786529L);
        idBuilder = entityBuilder.g("fromType", 5);
        idBuilder.d(7, 6432385357277382878L);
        idBuilder.c(4);

        entityBuilder.c(); // DaisyMockVideoMessageDb
    }

        private static void buildEntityDaisyProductSalesJson(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("DaisyProductSalesJson");
        entityBuilder.e(18, 1794432661720742462L);
        entityBuilder.f(2, 6591931781881163866L);
        entityBuilder.d(1);
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 184374838727434040L);
        idBuilder.c(1);
        entityBuilder.g("content", 9).d(2, 6591931781881163866L);

        entityBuilder.c(); // DaisyProductSalesJson
    }

        private static void buildEntityDaisyReceiptParams(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("DaisyReceiptParams");
        entityBuilder.e(17, 2401857959723870998L);
        // f names "receipt" because it holds the highest number, 5, not because of where it is
        // listed.
        entityBuilder.f(5, 4892450420747097751L);
        entityBuilder.d(1);
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 8748536568345795262L);
        idBuilder.c(1);
        entityBuilder.g("receipt", 9).d(5, 4892450420747097751L);
        entityBuilder.g("sign", 9).d(4, 659813362425659076L);
        entityBuilder.g("tradeOrderNo", 9).d(3, 4450656639028650974L);
        entityBuilder.g("orderId", 9).d(2, 6292549003335396975L);

        entityBuilder.c(); // DaisyReceiptParams
    }

        private static void buildEntityDaisyRemoteUserInfo(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("DaisyRemoteUserInfo");
        entityBuilder.e(19, 2886979174351612471L);
        entityBuilder.f(5, 8719189952538218323L);
        entityBuilder.d(1);
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 2218170949264355072L);
        idBuilder.c(1);
        // uid passes 9 here, while the other user entities pass 6 for a field of the same name.
        entityBuilder.g("uid", 9).d(2, 2776108865143230902L);
        entityBuilder.g("avatar", 9).d(4, 3793071158359318571L);
        entityBuilder.g("nickName", 9).d(3, 2376678551843889475L);

        entityBuilder.c(); // DaisyRemoteUserInfo
    }

        private static void buildEntityDaisyUserDetailBean(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("DaisyUserDetailBean");
        entityBuilder.e(20, 3567040595008782413L);
        // Numbers run 1 to 13 with 7 absent. That gives 12 fields, and f names 13, the number of
        // "region".
        entityBuilder.f(13, 3074070138827248848L);
        entityBuilder.d(1);
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 3860181564829971210L);
        // 129 is 1 + 128: the 1 that every other entity's id passes here, plus a bit that no other
        // id in this model sets.
        idBuilder.c(129);
        idBuilder = entityBuilder.g("uid", 6);
        idBuilder.d(2, 6244100994350969326L);
        idBuilder.c(2);
        entityBuilder.g("countryCode", 9).d(11, 1432713309028262061L);
        entityBuilder.g("nickName", 9).d(3, 5089983810380541494L);
        idBuilder = entityBuilder.g("age", 5);
        idBuilder.d(4, 7034826209878877205L);
        idBuilder.c(2);
        idBuilder = entityBuilder.g("gender", 5);
        idBuilder.d(5, 4349559471111376440L);
        idBuilder.c(2);
        entityBuilder.g("intro", 9).d(6, 8268885761810331920L);
        idBuilder = entityBuilder.g("followed", 5);
        idBuilder.d(8, 7837467948531475085L);
        idBuilder.c(2);
        idBuilder = entityBuilder.g("fansNumber", 6);
        idBuilder.d(9, 4636086601165638984L);
        idBuilder.c(2);
        idBuilder = entityBuilder.g("online", 5);
        idBuilder.d(10, 110207989896148386L);
        idBuilder.c(2);
        entityBuilder.g("countryIcon", 9).d(12, 1944882238682412066L);
        entityBuilder.g("region", 9).d(13, 3074070138827248848L);

        entityBuilder.c(); // DaisyUserDetailBean
    }

        private static void buildEntityDaisyUserInfo(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("DaisyUserInfo");
        entityBuilder.e(21, 5270078990381377094L);
        // Numbers run 1 to 14 with 13 absent. That gives 13 fields, and f names 14, the number of
        // "totalCost".
        entityBuilder.f(14, 3668519050486799965L);
        entityBuilder.d(1);
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 7970373184209407694L);
        idBuilder.c(1);
        entityBuilder.g("avatar", 9).d(4, 2614105155747095484L);
        idBuilder = entityBuilder.g("uid", 6);
        idBuilder.d(2, 8090896583740230253L);
        idBuilder.c(2);
        entityBuilder.g("nickName", 9).d(3, 5562904081439608995L);
        idBuilder = entityBuilder.g("gender", 5);
        idBuilder.d(5, 210783363590163790L);
        idBuilder.c(2);
        idBuilder = entityBuilder.g("age", 5);
        idBuilder.d(6, 553506654338674286L);
        idBuilder.c(2);
        idBuilder = entityBuilder.g("role", 5);
        idBuilder.d(7, 8542722656909440989L);
        idBuilder.c(2);
        idBuilder = entityBuilder.g("online", 5);
        idBuilder.d(8, 3075325372189664344L);
        idBuilder.c(2);
        // vipMember and vipExpiredDate are the only properties in the model that pass 1 and 10 as
        // the second argument to g. Every other property uses 5, 6 or 9.
        idBuilder = entityBuilder.g("vipMember", 1);
        idBuilder.d(10, 3862118148134491977L);
        idBuilder.c(4);
        entityBuilder.g("vipExpiredDate", 10).d(11, 2865578492126763550L);
        entityBuilder.g("country", 9).d(12, 6760004257269922522L);
        idBuilder = entityBuilder.g("balance", 6);
        idBuilder.d(9, 930522297133791279L);
        idBuilder.c(2);
        idBuilder = entityBuilder.g("totalCost", 6);
        idBuilder.d(14, 3668519050486799965L);
        idBuilder.c(4);

        entityBuilder.c(); // DaisyUserInfo
    }

        private static void buildEntityDaisyVideoVirtualMessage(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("DaisyVideoVirtualMessage");
        entityBuilder.e(22, 6218599128830817847L);
        entityBuilder.f(6, 1022714453404747168L);
        entityBuilder.d(1);
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 2858816803537821002L);
        idBuilder.c(1);
        // uid and myUid pass 5 here, while DaisyMockVideoMessageDb passes 6 for the same names.
        // The two entities differ on this point.
        idBuilder = entityBuilder.g("uid", 5);
        idBuilder.d(2, 7441243081809150416L);
        idBuilder.c(4);
        idBuilder = entityBuilder.g("myUid", 5);
        idBuilder.d(3, 8818167679661249942L);
        idBuilder.c(4);
        entityBuilder.g("url", 9).d(4, 8674850820227073911L);
        idBuilder = entityBuilder.g("receivedTime", 6);
        idBuilder.d(5, 3183586169853646761L);
        idBuilder.c(4);
        entityBuilder.g("extra", 9).d(6, 1022714453404747168L);

        entityBuilder.c(); // DaisyVideoVirtualMessage
    }

        private static void buildEntityGooglePaymentOrder(f_2 modelBuilder) {
        f_2.a entityBuilder = modelBuilder.c("GooglePaymentOrder");
        entityBuilder.e(10, 6453023512505577348L);
        entityBuilder.f(6, 1778539229740036836L);
        entityBuilder.d(1);
        f_2.b idBuilder;
        idBuilder = entityBuilder.g("id", 6);
        idBuilder.d(1, 6294794347360126282L);
        idBuilder.c(1);
        entityBuilder.g("orderId", 9).d(2, 4286062958044424806L);
        entityBuilder.g("content", 9).d(3, 3817492998192052578L);
        // "sign" holds number 6, the highest here, so f above repeats its pair. "reported" and
        // "createdTime" use 4 and 5 even though they come later in the list.
        entityBuilder.g("sign", 9).d(6, 1778539229740036836L);
        idBuilder = entityBuilder.g("reported", 5);
        idBuilder.d(4, 1448643249453000888L);
        idBuilder.c(4);
        idBuilder = entityBuilder.g("createdTime", 6);
        idBuilder.d(5, 9093972747158290492L);
        idBuilder.c(4);

        entityBuilder.c(); // GooglePaymentOrder
    }

    /**
     * The first call repeats entity 23's number and long, which belong to DaisyMockVideoMessageDb.
     * Entity numbers used are 10 and 12 to 23, so 11 is absent. The highest number is therefore
     * not the count of entities, which is 13.
     */
    private static byte[] getModel() {
        f_2 modelBuilder = new f_2();
        modelBuilder.d(23, 6534396780009465490L);
        modelBuilder.e(0, 0L);        modelBuilder.f(0, 0L);
        // Entities are built in this order, not in the order their methods are declared. builder()
        // registers the infos in this same order.
        buildEntityDaisyMockVideoMessageDb(modelBuilder);
        buildEntityDaisyVideoVirtualMessage(modelBuilder);
        buildEntityDaisyBasicData(modelBuilder);
        buildEntityDaisyCountryInfoVoJson(modelBuilder);
        buildEntityDaisyBannersJson(modelBuilder);
        buildEntityDaisyReceiptParams(modelBuilder);
        buildEntityDaisyRemoteUserInfo(modelBuilder);
        buildEntityDaisyUserDetailBean(modelBuilder);
        buildEntityDaisyUserInfo(modelBuilder);
        buildEntityDaisyGiftResourceJson(modelBuilder);
        buildEntityDaisyAnchorsJson(modelBuilder);
        buildEntityDaisyProductSalesJson(modelBuilder);
        buildEntityGooglePaymentOrder(modelBuilder);
        return modelBuilder.a();
    }
    
    /**
     * Returns a b built on the bytes from getModel, with one info registered per built entity.
     * Both lists name the same 13 entities.
     */
    public static b builder() {
        b builder = new b(getModel());
        builder.e(DaisyMockVideoMessageDb_.__INSTANCE);
        builder.e(DaisyVideoVirtualMessage_.__INSTANCE);
        builder.e(DaisyBasicData_.__INSTANCE);
        builder.e(DaisyCountryInfoVoJson_.__INSTANCE);
        builder.e(DaisyBannersJson_.__INSTANCE);
        builder.e(DaisyReceiptParams_.__INSTANCE);
        builder.e(DaisyRemoteUserInfo_.__INSTANCE);
        builder.e(DaisyUserDetailBean_.__INSTANCE);
        builder.e(DaisyUserInfo_.__INSTANCE);
        builder.e(DaisyGiftResourceJson_.__INSTANCE);
        builder.e(DaisyAnchorsJson_.__INSTANCE);
        builder.e(DaisyProductSalesJson_.__INSTANCE);
        builder.e(GooglePaymentOrder_.__INSTANCE);
        return builder;
    }
}
