/*
 * Builds the ObjectBox model for thirteen stored entities and pairs it with each entity's
 * generated info object in a BoxStoreBuilder. builder() is the only public entry. It calls
 * getModel, which creates one ModelBuilder, sets the last entity, index and relation pairs, and
 * passes that ModelBuilder through one private build method per entity before calling build().
 * Each build method opens an entity, gives it a number and a long, names its highest property
 * pair, declares its properties and closes it with entityDone before the next method runs. No
 * state is kept in fields; the ModelBuilder is handed down and dropped once its bytes are
 * returned.
 */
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

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the ObjectBox model of the app's entities and registers their entity infos.
 */
public class MyObjectBox {

        /**
         * Adds entity 12 with just "id" and "content". The methods for DaisyBannersJson (16),
         * DaisyCountryInfoVoJson (14), DaisyGiftResourceJson (15) and DaisyProductSalesJson (18)
         * have the same shape and differ only in name, numbers and longs.
         */
        private static void buildEntityDaisyAnchorsJson(ModelBuilder modelBuilder) {
        // Opens a new entity on the shared ModelBuilder. Calls on entityBuilder describe this
        // entity until entityDone is called.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DaisyAnchorsJson");
        // The lastPropertyId call on the next line repeats the number and long that id gets for the
        // highest-numbered property, here "content" with 2. Every build method keeps this pairing,
        // so adding a property with a higher number means updating lastPropertyId as well.
        entityBuilder.id(12, 8759345956259309713L);
        entityBuilder.lastPropertyId(2, 6940784537805290296L);
        // Every entity in this model passes 1 here, unlike the property flags, which vary.
        entityBuilder.flags(1);
        // Despite its name, idBuilder holds every property that still needs a flags call, not only
        // "id".
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 1497931352940879988L);
        idBuilder.flags(1);
        // Properties that need no flags call are chained in one statement. The pair given to id
        // must match the lastPropertyId pair above, because "content" holds the highest number.
        entityBuilder.property("content", 9).id(2, 6940784537805290296L);

        // Closes this entity. getModel calls the next build method straight after, on the same
        // ModelBuilder, so every entity must be finished here first.
        entityBuilder.entityDone(); // DaisyAnchorsJson
    }

        /**
         * Entity 16, the same two-property shape as DaisyAnchorsJson, with its own longs.
         */
        private static void buildEntityDaisyBannersJson(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DaisyBannersJson");
        entityBuilder.id(16, 3495297844202764158L);
        entityBuilder.lastPropertyId(2, 6574681299695739485L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 910424976896140918L);
        idBuilder.flags(1);
        entityBuilder.property("content", 9).id(2, 6574681299695739485L);

        entityBuilder.entityDone(); // DaisyBannersJson
    }

        /**
         * Entity 13, the largest in the model with 21 properties. Only "id" and "serverTime" get a
         * flags call; the other 19 are chained one per line.
         */
        private static void buildEntityDaisyBasicData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DaisyBasicData");
        entityBuilder.id(13, 2117855253435981157L);
        // Property numbers here run 1 to 22 with 19 absent. So lastPropertyId names 22, the highest number in
        // use, not 21, the count of fields declared below.
        entityBuilder.lastPropertyId(22, 4769932559924577057L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 5807026234960697626L);
        idBuilder.flags(1);
        // Fields are not listed in number order. Each one keeps the number and long passed to id
        // wherever it sits, so reordering these lines changes no number.
        entityBuilder.property("whatsAppAll", 9).id(17, 261005911276592701L);
        entityBuilder.property("whatsAppId", 9).id(14, 4350463070214293142L);
        entityBuilder.property("whatsAppIn", 9).id(13, 7325629142440898072L);
        entityBuilder.property("whatsAppAr", 9).id(15, 2782490547207484918L);
        entityBuilder.property("whatsAppRu", 9).id(20, 8354815964353291690L);
        entityBuilder.property("whatsAppEs", 9).id(21, 1535497345582330685L);
        // whatsAppPt holds 22, the highest number here, so its long is the one lastPropertyId
        // repeats.
        entityBuilder.property("whatsAppPt", 9).id(22, 4769932559924577057L);
        entityBuilder.property("whatsAppTr", 9).id(16, 4958952859472669512L);
        entityBuilder.property("ossEndpoint", 9).id(4, 2426194766911585418L);
        entityBuilder.property("ossBucketName", 9).id(5, 5422810005683288781L);
        entityBuilder.property("imageDomain", 9).id(6, 1740886911147919972L);
        entityBuilder.property("agoraAppId", 9).id(7, 2510236152412571321L);
        entityBuilder.property("adjustAppId", 9).id(18, 754491982347619458L);
        entityBuilder.property("agoraRtmToken", 9).id(8, 2986367751470037782L);
        entityBuilder.property("rongCloudToken", 9).id(9, 1335152705368860081L);
        entityBuilder.property("afAppId", 9).id(10, 2586578042684307436L);
        entityBuilder.property("rongAppKey", 9).id(11, 1801449814210495745L);
        entityBuilder.property("dontDisturbMode", 9).id(12, 2673154542195088578L);
        // serverTime passes 2 to flags, not the 1 that only "id" passes in this entity.
        idBuilder = entityBuilder.property("serverTime", 6);
        idBuilder.id(2, 2507733295235344292L);
        idBuilder.flags(2);
        // versionName holds 3 but is listed last. Numbers 2 and 3 sit at the end, after fields
        // numbered as high as 22.
        entityBuilder.property("versionName", 9).id(3, 3298201315426092482L);

        entityBuilder.entityDone(); // DaisyBasicData
    }

        /**
         * Entity 14, the same two-property shape as DaisyAnchorsJson.
         */
        private static void buildEntityDaisyCountryInfoVoJson(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DaisyCountryInfoVoJson");
        entityBuilder.id(14, 2677843138952078935L);
        entityBuilder.lastPropertyId(2, 963484054698646481L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 6733358797300405035L);
        idBuilder.flags(1);
        entityBuilder.property("content", 9).id(2, 963484054698646481L);

        entityBuilder.entityDone(); // DaisyCountryInfoVoJson
    }

        /**
         * Entity 15, the same two-property shape as DaisyAnchorsJson.
         */
        private static void buildEntityDaisyGiftResourceJson(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DaisyGiftResourceJson");
        entityBuilder.id(15, 1913691585927398639L);
        entityBuilder.lastPropertyId(2, 7307192666626560373L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 7240619588329845676L);
        idBuilder.flags(1);
        entityBuilder.property("content", 9).id(2, 7307192666626560373L);

        entityBuilder.entityDone(); // DaisyGiftResourceJson
    }

        /**
         * Entity 23, the highest entity number in the model. Its pair is repeated in lastEntityId
         * in getModel. Its properties run 1 to 7 with none missing, so lastPropertyId names 7, the
         * number of "fromType".
         */
        private static void buildEntityDaisyMockVideoMessageDb(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DaisyMockVideoMessageDb");
        entityBuilder.id(23, 6534396780009465490L);
        entityBuilder.lastPropertyId(7, 6432385357277382878L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 1832269517071084201L);
        idBuilder.flags(1);
        // idBuilder is reassigned for each property that needs a flags call. Each flags call must
        // follow its own property and id calls before the variable moves on.
        idBuilder = entityBuilder.property("uid", 6);
        idBuilder.id(2, 8660569133113183314L);
        // uid, myUid, receivedTime and fromType all pass 4 to flags. Only "id" passes 1.
        idBuilder.flags(4);
        idBuilder = entityBuilder.property("myUid", 6);
        idBuilder.id(3, 436477278842849933L);
        idBuilder.flags(4);
        entityBuilder.property("url", 9).id(4, 3488022218985629250L);
        idBuilder = entityBuilder.property("receivedTime", 6);
        idBuilder.id(5, 4300283703967035040L);
        idBuilder.flags(4);
        entityBuilder.property("extra", 9).id(6, 3372012564014786529L);
        // fromType passes 5 as its second argument, while uid and myUid here pass 6.
        idBuilder = entityBuilder.property("fromType", 5);
        idBuilder.id(7, 6432385357277382878L);
        idBuilder.flags(4);

        entityBuilder.entityDone(); // DaisyMockVideoMessageDb
    }

        /**
         * Entity 18, the same two-property shape as DaisyAnchorsJson.
         */
        private static void buildEntityDaisyProductSalesJson(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DaisyProductSalesJson");
        entityBuilder.id(18, 1794432661720742462L);
        entityBuilder.lastPropertyId(2, 6591931781881163866L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 184374838727434040L);
        idBuilder.flags(1);
        entityBuilder.property("content", 9).id(2, 6591931781881163866L);

        entityBuilder.entityDone(); // DaisyProductSalesJson
    }

        /**
         * Entity 17. After "id", its four properties are listed in falling number order, 5 down to
         * 2.
         */
        private static void buildEntityDaisyReceiptParams(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DaisyReceiptParams");
        entityBuilder.id(17, 2401857959723870998L);
        // lastPropertyId names "receipt" because it holds the highest number, 5, not because of where it is
        // listed.
        entityBuilder.lastPropertyId(5, 4892450420747097751L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 8748536568345795262L);
        idBuilder.flags(1);
        entityBuilder.property("receipt", 9).id(5, 4892450420747097751L);
        entityBuilder.property("sign", 9).id(4, 659813362425659076L);
        entityBuilder.property("tradeOrderNo", 9).id(3, 4450656639028650974L);
        entityBuilder.property("orderId", 9).id(2, 6292549003335396975L);

        entityBuilder.entityDone(); // DaisyReceiptParams
    }

        /**
         * Entity 19. It declares numbers 1 to 4, yet lastPropertyId names 5 with a long that none
         * of the properties below uses. The highest property number declared here is 4.
         */
        private static void buildEntityDaisyRemoteUserInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DaisyRemoteUserInfo");
        entityBuilder.id(19, 2886979174351612471L);
        entityBuilder.lastPropertyId(5, 8719189952538218323L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 2218170949264355072L);
        idBuilder.flags(1);
        entityBuilder.property("uid", 9).id(2, 2776108865143230902L);
        // avatar holds 4 and nickName 3, so listing order again differs from numbering.
        entityBuilder.property("avatar", 9).id(4, 3793071158359318571L);
        entityBuilder.property("nickName", 9).id(3, 2376678551843889475L);

        entityBuilder.entityDone(); // DaisyRemoteUserInfo
    }

        /**
         * Entity 20. Apart from "id", its properties with flags calls all pass 2.
         */
        private static void buildEntityDaisyUserDetailBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DaisyUserDetailBean");
        entityBuilder.id(20, 3567040595008782413L);
        // Numbers run 1 to 13 with 7 absent. That gives 12 fields, and lastPropertyId names 13, the number of
        // "region".
        entityBuilder.lastPropertyId(13, 3074070138827248848L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 3860181564829971210L);
        // This is the only "id" property in the model that passes 129 to flags. Every other
        // entity's "id" passes 1.
        idBuilder.flags(129);
        idBuilder = entityBuilder.property("uid", 6);
        idBuilder.id(2, 6244100994350969326L);
        idBuilder.flags(2);
        // countryCode holds 11 but comes before nickName (3). Numbers 11 to 13 are split between
        // this line and the end of the list.
        entityBuilder.property("countryCode", 9).id(11, 1432713309028262061L);
        entityBuilder.property("nickName", 9).id(3, 5089983810380541494L);
        idBuilder = entityBuilder.property("age", 5);
        idBuilder.id(4, 7034826209878877205L);
        idBuilder.flags(2);
        idBuilder = entityBuilder.property("gender", 5);
        idBuilder.id(5, 4349559471111376440L);
        idBuilder.flags(2);
        entityBuilder.property("intro", 9).id(6, 8268885761810331920L);
        idBuilder = entityBuilder.property("followed", 5);
        idBuilder.id(8, 7837467948531475085L);
        idBuilder.flags(2);
        idBuilder = entityBuilder.property("fansNumber", 6);
        idBuilder.id(9, 4636086601165638984L);
        idBuilder.flags(2);
        idBuilder = entityBuilder.property("online", 5);
        idBuilder.id(10, 110207989896148386L);
        idBuilder.flags(2);
        entityBuilder.property("countryIcon", 9).id(12, 1944882238682412066L);
        entityBuilder.property("region", 9).id(13, 3074070138827248848L);

        entityBuilder.entityDone(); // DaisyUserDetailBean
    }

        /**
         * Entity 21. Its flags calls pass 2 except for vipMember and totalCost, which pass 4, and
         * "id", which passes 1.
         */
        private static void buildEntityDaisyUserInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DaisyUserInfo");
        entityBuilder.id(21, 5270078990381377094L);
        // Numbers run 1 to 14 with 13 absent. That gives 13 fields, and lastPropertyId names 14, the number of
        // "totalCost".
        entityBuilder.lastPropertyId(14, 3668519050486799965L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 7970373184209407694L);
        idBuilder.flags(1);
        // avatar holds 4 but is listed before uid, which holds 2.
        entityBuilder.property("avatar", 9).id(4, 2614105155747095484L);
        idBuilder = entityBuilder.property("uid", 6);
        idBuilder.id(2, 8090896583740230253L);
        idBuilder.flags(2);
        entityBuilder.property("nickName", 9).id(3, 5562904081439608995L);
        idBuilder = entityBuilder.property("gender", 5);
        idBuilder.id(5, 210783363590163790L);
        idBuilder.flags(2);
        idBuilder = entityBuilder.property("age", 5);
        idBuilder.id(6, 553506654338674286L);
        idBuilder.flags(2);
        idBuilder = entityBuilder.property("role", 5);
        idBuilder.id(7, 8542722656909440989L);
        idBuilder.flags(2);
        idBuilder = entityBuilder.property("online", 5);
        idBuilder.id(8, 3075325372189664344L);
        idBuilder.flags(2);
        // vipMember and vipExpiredDate are the only properties in the model that pass 1 and 10 as
        // the second argument to property. Every other property uses 5, 6 or 9.
        idBuilder = entityBuilder.property("vipMember", 1);
        idBuilder.id(10, 3862118148134491977L);
        idBuilder.flags(4);
        entityBuilder.property("vipExpiredDate", 10).id(11, 2865578492126763550L);
        entityBuilder.property("country", 9).id(12, 6760004257269922522L);
        // balance holds 9 even though it comes after properties numbered 10 to 12.
        idBuilder = entityBuilder.property("balance", 6);
        idBuilder.id(9, 930522297133791279L);
        idBuilder.flags(2);
        // totalCost holds 14, the highest number, so its pair matches lastPropertyId above.
        idBuilder = entityBuilder.property("totalCost", 6);
        idBuilder.id(14, 3668519050486799965L);
        idBuilder.flags(4);

        entityBuilder.entityDone(); // DaisyUserInfo
    }

        /**
         * Entity 22. Its properties run 1 to 6 with none missing, so lastPropertyId names 6, the
         * number of "extra".
         */
        private static void buildEntityDaisyVideoVirtualMessage(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DaisyVideoVirtualMessage");
        entityBuilder.id(22, 6218599128830817847L);
        entityBuilder.lastPropertyId(6, 1022714453404747168L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 2858816803537821002L);
        idBuilder.flags(1);
        // Here uid and myUid pass 5, while DaisyMockVideoMessageDb passes 6 for the same names.
        // The first six property names and numbers match across the two entities, but each has its
        // own longs.
        idBuilder = entityBuilder.property("uid", 5);
        idBuilder.id(2, 7441243081809150416L);
        idBuilder.flags(4);
        idBuilder = entityBuilder.property("myUid", 5);
        idBuilder.id(3, 8818167679661249942L);
        idBuilder.flags(4);
        entityBuilder.property("url", 9).id(4, 8674850820227073911L);
        idBuilder = entityBuilder.property("receivedTime", 6);
        idBuilder.id(5, 3183586169853646761L);
        idBuilder.flags(4);
        entityBuilder.property("extra", 9).id(6, 1022714453404747168L);

        entityBuilder.entityDone(); // DaisyVideoVirtualMessage
    }

        /**
         * Entity 10, the lowest entity number in the model. No entity uses 11.
         */
        private static void buildEntityGooglePaymentOrder(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GooglePaymentOrder");
        entityBuilder.id(10, 6453023512505577348L);
        entityBuilder.lastPropertyId(6, 1778539229740036836L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idBuilder;
        idBuilder = entityBuilder.property("id", 6);
        idBuilder.id(1, 6294794347360126282L);
        idBuilder.flags(1);
        entityBuilder.property("orderId", 9).id(2, 4286062958044424806L);
        entityBuilder.property("content", 9).id(3, 3817492998192052578L);
        // "sign" holds number 6, the highest here, so lastPropertyId above repeats its pair. "reported" and
        // "createdTime" use 4 and 5 even though they come later in the list.
        entityBuilder.property("sign", 9).id(6, 1778539229740036836L);
        // reported and createdTime get flags calls, while the chained properties before them do
        // not.
        idBuilder = entityBuilder.property("reported", 5);
        idBuilder.id(4, 1448643249453000888L);
        idBuilder.flags(4);
        idBuilder = entityBuilder.property("createdTime", 6);
        idBuilder.id(5, 9093972747158290492L);
        idBuilder.flags(4);

        entityBuilder.entityDone(); // GooglePaymentOrder
    }

    /**
     * Produces the model bytes that builder() passes to BoxStoreBuilder. It starts a new
     * ModelBuilder on each call, so nothing carries over between calls.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Repeats the pair of DaisyMockVideoMessageDb, which holds 23, the highest entity number.
        // Entity numbers in use run 10 to 23 with 11 absent, which gives 13 entities. This is the
        // same pairing lastPropertyId keeps for properties.
        modelBuilder.lastEntityId(23, 6534396780009465490L);
        // No build method here makes an index or relation call, and both pairs are given as 0 and
        // 0L.
        modelBuilder.lastIndexId(0, 0L);        modelBuilder.lastRelationId(0, 0L);
        // The call order follows neither entity numbers nor names: 23, 22, 13, 14, 16, 17, 19, 20,
        // 21, 15, 12, 18, 10. It matches the order of the registrations in builder().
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
        // Serializes everything added since the ModelBuilder was created. Each build method above
        // must already have reached entityDone by this point.
        return modelBuilder.build();
    }
    
    /**
     * Returns a BoxStoreBuilder built on the bytes from getModel, with one info registered per built entity.
     * Both lists name the same 13 entities.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes come from a fresh getModel call, so each builder() call builds its own
        // model array.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each registered info corresponds to one entity declared in getModel, in the same order.
        builder.entity(DaisyMockVideoMessageDb_.__INSTANCE);
        builder.entity(DaisyVideoVirtualMessage_.__INSTANCE);
        builder.entity(DaisyBasicData_.__INSTANCE);
        builder.entity(DaisyCountryInfoVoJson_.__INSTANCE);
        builder.entity(DaisyBannersJson_.__INSTANCE);
        builder.entity(DaisyReceiptParams_.__INSTANCE);
        builder.entity(DaisyRemoteUserInfo_.__INSTANCE);
        builder.entity(DaisyUserDetailBean_.__INSTANCE);
        builder.entity(DaisyUserInfo_.__INSTANCE);
        builder.entity(DaisyGiftResourceJson_.__INSTANCE);
        builder.entity(DaisyAnchorsJson_.__INSTANCE);
        builder.entity(DaisyProductSalesJson_.__INSTANCE);
        builder.entity(GooglePaymentOrder_.__INSTANCE);
        // Hands back the configured builder without building a store. The caller can set further
        // options and then build it.
        return builder;
    }
}
