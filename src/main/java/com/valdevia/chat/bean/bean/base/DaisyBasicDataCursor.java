/*
 * Writes DaisyBasicData objects into ObjectBox through the library's native collect calls.
 * Property ids are fetched once from DaisyBasicData_ into static ints. put() then sends the 20
 * data fields in fixed batches, and the final call stores the record and returns its key.
 * Instances come only from the nested Factory, which DaisyBasicData_ exposes as its cursor
 * factory, so the store can open a cursor inside a transaction.
 */
package com.valdevia.chat.bean.bean.base;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DaisyBasicDataCursor extends Cursor<DaisyBasicData> {
    /**
     * The same id getter that DaisyBasicData_ exposes, so key lookups here and in the entity info
     * read the same public field.
     */
    private static final DaisyBasicData_.DaisyBasicDataIdGetter ID_GETTER = DaisyBasicData_.__ID_GETTER;

    /**
     * Cached property ids, taken from the third Property constructor argument. For example,
     * whatsAppAll.id is 17 and serverTime.id is 2, so these must stay in step with
     * DaisyBasicData_.
     */
    private static final int __ID_whatsAppAll = DaisyBasicData_.whatsAppAll.id;
    private static final int __ID_whatsAppId = DaisyBasicData_.whatsAppId.id;
    private static final int __ID_whatsAppIn = DaisyBasicData_.whatsAppIn.id;
    private static final int __ID_whatsAppAr = DaisyBasicData_.whatsAppAr.id;
    private static final int __ID_whatsAppRu = DaisyBasicData_.whatsAppRu.id;
    private static final int __ID_whatsAppEs = DaisyBasicData_.whatsAppEs.id;
    private static final int __ID_whatsAppPt = DaisyBasicData_.whatsAppPt.id;
    private static final int __ID_whatsAppTr = DaisyBasicData_.whatsAppTr.id;
    private static final int __ID_ossEndpoint = DaisyBasicData_.ossEndpoint.id;
    private static final int __ID_ossBucketName = DaisyBasicData_.ossBucketName.id;
    private static final int __ID_imageDomain = DaisyBasicData_.imageDomain.id;
    private static final int __ID_agoraAppId = DaisyBasicData_.agoraAppId.id;
    private static final int __ID_adjustAppId = DaisyBasicData_.adjustAppId.id;
    private static final int __ID_agoraRtmToken = DaisyBasicData_.agoraRtmToken.id;
    private static final int __ID_rongCloudToken = DaisyBasicData_.rongCloudToken.id;
    private static final int __ID_afAppId = DaisyBasicData_.afAppId.id;
    private static final int __ID_rongAppKey = DaisyBasicData_.rongAppKey.id;
    private static final int __ID_dontDisturbMode = DaisyBasicData_.dontDisturbMode.id;
    private static final int __ID_serverTime = DaisyBasicData_.serverTime.id;
    private static final int __ID_versionName = DaisyBasicData_.versionName.id;

    /**
     * The native cursor handle and the transaction come from the caller. Passing __INSTANCE ties
     * this cursor to the DaisyBasicData model.
     */
    public DaisyBasicDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DaisyBasicData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DaisyBasicData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DaisyBasicData entity) {
        int __id3 = entity.getWhatsAppAll() != null ? __ID_whatsAppAll : 0;
        int __id4 = entity.getWhatsAppId() != null ? __ID_whatsAppId : 0;
        int __id5 = entity.getWhatsAppIn() != null ? __ID_whatsAppIn : 0;
        int __id6 = entity.getWhatsAppAr() != null ? __ID_whatsAppAr : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, entity.getWhatsAppAll(), __id4, entity.getWhatsAppId(), __id5, entity.getWhatsAppIn(), __id6, entity.getWhatsAppAr());

        int __id7 = entity.getWhatsAppRu() != null ? __ID_whatsAppRu : 0;
        int __id8 = entity.getWhatsAppEs() != null ? __ID_whatsAppEs : 0;
        int __id9 = entity.getWhatsAppPt() != null ? __ID_whatsAppPt : 0;
        int __id10 = entity.getWhatsAppTr() != null ? __ID_whatsAppTr : 0;
        collect400000(cursor, 0, 0, __id7, entity.getWhatsAppRu(), __id8, entity.getWhatsAppEs(), __id9, entity.getWhatsAppPt(), __id10, entity.getWhatsAppTr());

        int __id11 = entity.getOssEndpoint() != null ? __ID_ossEndpoint : 0;
        int __id12 = entity.getOssBucketName() != null ? __ID_ossBucketName : 0;
        int __id13 = entity.getImageDomain() != null ? __ID_imageDomain : 0;
        int __id14 = entity.getAgoraAppId() != null ? __ID_agoraAppId : 0;
        collect400000(cursor, 0, 0, __id11, entity.getOssEndpoint(), __id12, entity.getOssBucketName(), __id13, entity.getImageDomain(), __id14, entity.getAgoraAppId());

        int __id15 = entity.getAdjustAppId() != null ? __ID_adjustAppId : 0;
        int __id16 = entity.getAgoraRtmToken() != null ? __ID_agoraRtmToken : 0;
        int __id17 = entity.getRongCloudToken() != null ? __ID_rongCloudToken : 0;
        int __id18 = entity.getAfAppId() != null ? __ID_afAppId : 0;
        collect400000(cursor, 0, 0, __id15, entity.getAdjustAppId(), __id16, entity.getAgoraRtmToken(), __id17, entity.getRongCloudToken(), __id18, entity.getAfAppId());

        int __id19 = entity.getRongAppKey() != null ? __ID_rongAppKey : 0;
        int __id20 = entity.getDontDisturbMode() != null ? __ID_dontDisturbMode : 0;
        int __id21 = entity.getVersionName() != null ? __ID_versionName : 0;
        // __id2 also guards the unboxing below. A null serverTime sends id 0 and value 0 instead
        // of calling longValue() on null.
        int __id2 = entity.getServerTime() != null ? __ID_serverTime : 0;
        // Zeros, nulls and 0.0 fill the parameter slots this entity does not use. This call
        // returns the key of the record it stored.
        long id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id19, entity.getRongAppKey(), __id20, entity.getDontDisturbMode(), __id21, entity.getVersionName(), 0, null, __id2, __id2 != 0 ? entity.getServerTime().longValue() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
0, 0.0F, 0, 0.0
        );
        // Writing the key back keeps the object in sync with the store, so a repeat put updates
        // rather than inserts.
        entity.id = id;
        return id;
    }

    /**
     * Stateless factory held in DaisyBasicData_.__CURSOR_FACTORY. It simply wraps each native
     * cursor handle it is given.
     */
    public static final class Factory implements CursorFactory<DaisyBasicData> {
        @Override
        public Cursor<DaisyBasicData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DaisyBasicDataCursor(tx, cursor, boxStore);
        }
    }
}
