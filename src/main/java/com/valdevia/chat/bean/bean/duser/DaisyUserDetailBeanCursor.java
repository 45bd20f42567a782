/*
 * ObjectBox cursor that writes DaisyUserDetailBean entities. put first sends four string
 * properties in a collect call with id 0L. It then sends region and the boxed numbers in a final
 * call that carries entity.id and returns the stored id, which it writes back onto the entity.
 * Null values get property id 0 so the store leaves them out. Instances come from the nested
 * Factory that DaisyUserDetailBean_ exposes.
 */
package com.valdevia.chat.bean.bean.duser;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class DaisyUserDetailBeanCursor extends Cursor<DaisyUserDetailBean> {

    /**
     * Ids are copied from DaisyUserDetailBean_ at class load, for example uid 2, countryCode 11
     * and region 13.
     */
    private static final int __ID_uid = DaisyUserDetailBean_.uid.id;
    private static final int __ID_countryCode = DaisyUserDetailBean_.countryCode.id;
    private static final int __ID_nickName = DaisyUserDetailBean_.nickName.id;
    private static final int __ID_age = DaisyUserDetailBean_.age.id;
    private static final int __ID_gender = DaisyUserDetailBean_.gender.id;
    private static final int __ID_intro = DaisyUserDetailBean_.intro.id;
    private static final int __ID_followed = DaisyUserDetailBean_.followed.id;
    private static final int __ID_fansNumber = DaisyUserDetailBean_.fansNumber.id;
    private static final int __ID_online = DaisyUserDetailBean_.online.id;
    private static final int __ID_countryIcon = DaisyUserDetailBean_.countryIcon.id;
    private static final int __ID_region = DaisyUserDetailBean_.region.id;
    private static final DaisyUserDetailBean_.DaisyUserDetailBeanIdGetter ID_GETTER = DaisyUserDetailBean_.__ID_GETTER;

    public DaisyUserDetailBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DaisyUserDetailBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DaisyUserDetailBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DaisyUserDetailBean entity) {
        String countryCode = entity.getCountryCode();
        int idCountryCode = countryCode != null ? __ID_countryCode : 0;
        String nickName = entity.getNickName();
        int idNickName = nickName != null ? __ID_nickName : 0;
        String intro = entity.getIntro();
        int idIntro = intro != null ? __ID_intro : 0;
        String countryIcon = entity.getCountryIcon();
        int idCountryIcon = countryIcon != null ? __ID_countryIcon : 0;
        // Five string properties do not fit the three string slots of collect313311. So
        // countryCode, nickName, intro and countryIcon go ahead here, and this call's return value
        // is not used.
        collect400000(cursor, 0L, 1,
                idCountryCode, countryCode, idNickName, nickName, idIntro, intro,
                idCountryIcon, countryIcon);

        String region = entity.getRegion();
        int idRegion = region != null ? __ID_region : 0;
        Long uid = entity.getUid();
        int idUid = uid != null ? __ID_uid : 0;
        Long fansNumber = entity.getFansNumber();
        int idFansNumber = fansNumber != null ? __ID_fansNumber : 0;
        Integer age = entity.getAge();
        int idAge = age != null ? __ID_age : 0;
        Integer gender = entity.getGender();
        int idGender = gender != null ? __ID_gender : 0;
        Integer followed = entity.getFollowed();
        int idFollowed = followed != null ? __ID_followed : 0;
        Integer online = entity.getOnline();
        int idOnline = online != null ? __ID_online : 0;

        // region takes one string slot, and the other two string slots and the bytes slot are
        // unused. uid, fansNumber and age fill the three long slots, and gender, followed and
        // online fill the three int slots. A null number is sent as 0 with property id 0, so it is
        // skipped.
        long id1 = collect313311(cursor, entity.id, 2,
                idRegion, region, 0, null, 0, null,
                0, null, idUid, uid != null ? uid : 0,
                idFansNumber, fansNumber != null ? fansNumber : 0, idAge, age != null ? age : 0,
                idGender, gender != null ? gender : 0, idFollowed, followed != null ? followed : 0,
                idOnline, online != null ? online : 0, 0, 0.0F,
                0, 0.0);
        // Stored on the entity so a later put of the same object updates this record instead of
        // adding one.
        entity.id = id1;

        return id1;
    }

    public static final class Factory implements CursorFactory<DaisyUserDetailBean> {
        @Override
        public Cursor<DaisyUserDetailBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DaisyUserDetailBeanCursor(tx, cursor, boxStore);
        }
    }
}
