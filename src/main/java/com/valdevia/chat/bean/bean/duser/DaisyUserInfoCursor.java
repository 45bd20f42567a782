/*
 * Writes DaisyUserInfo entities into an ObjectBox store through a Cursor subclass whose put splits
 * each entity across two native collect calls. The nested Factory lets DaisyUserInfo_ hand out a
 * cursor per transaction. The static __ID_* fields copy the property ids declared in
 * DaisyUserInfo_, so the two classes stay in step.
 */
package com.valdevia.chat.bean.bean.duser;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

/**
 * Cursor implementation for "DaisyUserInfo".
 */
public final class DaisyUserInfoCursor extends Cursor<DaisyUserInfo> {
    public static final class Factory implements CursorFactory<DaisyUserInfo> {
        @Override
        public Cursor<DaisyUserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DaisyUserInfoCursor(tx, cursor, boxStore);
        }
    }

    private static final DaisyUserInfo_.DaisyUserInfoIdGetter ID_GETTER = DaisyUserInfo_.__ID_GETTER;


    /**
     * Property ids read from DaisyUserInfo_. put passes one of these to mark a value as present,
     * or 0 to leave that slot out.
     */
    private final static int __ID_avatar = DaisyUserInfo_.avatar.id;
    private final static int __ID_uid = DaisyUserInfo_.uid.id;
    private final static int __ID_nickName = DaisyUserInfo_.nickName.id;
    private final static int __ID_gender = DaisyUserInfo_.gender.id;
    private final static int __ID_age = DaisyUserInfo_.age.id;
    private final static int __ID_role = DaisyUserInfo_.role.id;
    private final static int __ID_online = DaisyUserInfo_.online.id;
    private final static int __ID_vipMember = DaisyUserInfo_.vipMember.id;
    private final static int __ID_vipExpiredDate = DaisyUserInfo_.vipExpiredDate.id;
    private final static int __ID_country = DaisyUserInfo_.country.id;
    private final static int __ID_balance = DaisyUserInfo_.balance.id;
    private final static int __ID_totalCost = DaisyUserInfo_.totalCost.id;

    public DaisyUserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DaisyUserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DaisyUserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its own ObjectBox and returns its ID.
     * <p>
     * When an object was successfully put its ID property is set on the object.
     */
    @Override
    public final long put(DaisyUserInfo entity) {
        String avatar = entity.getAvatar();
        // Each nullable value gets its property id only when it is non-null. For example, a null
        // avatar gives __id1 = 0, and nothing is written for it.
        int __id1 = avatar != null ? __ID_avatar : 0;
        String nickName = entity.getNickName();
        int __id3 = nickName != null ? __ID_nickName : 0;
        String country = entity.getCountry();
        int __id11 = country != null ? __ID_country : 0;


        Long _uid = entity.getUid();
        int __id2 = _uid != null ? __ID_uid : 0;
        Long _balance = entity.getBalance();
        int __id12 = _balance != null ? __ID_balance : 0;
        Integer _gender = entity.getGender();

        int __id5 = _gender != null ? __ID_gender : 0;
        Integer _age = entity.getAge();
        int __id6 = _age != null ? __ID_age : 0;
        Integer _role = entity.getRole();
        int __id7 = _role != null ? __ID_role : 0;


        // first (partial) put of the string, long and int properties
        collect313311(cursor, 0, 1, __id1, avatar, __id3, nickName, __id11, country, 0, null, __id2, __id2 != 0 ? _uid : 0, __id12, __id12 != 0 ? _balance : 0, __ID_totalCost, entity.getTotalCost(), __id5, __id5 != 0 ? _gender : 0, __id6, __id6 != 0 ? _age : 0, __id7, __id7 != 0 ? _role : 0, 0, 0, 0, 0);

        // The call above wrote the strings, longs and ints with flag 1 and no key. totalCost
        // always carries its id because the primitive can't be null. Each boxed number is sent as
        // 0 when its id is 0, so null is never unboxed.
        Date vipExpiredDate = entity.getVipExpiredDate();
        int __id10 = vipExpiredDate != null ? __ID_vipExpiredDate : 0;
        Integer online = entity.getOnline();
        int __id8 = online != null ? __ID_online : 0;

        // This second and final call uses flag 2 and passes the entity's current id; an id of 0
        // asks ObjectBox for a new one. It returns the id that was stored. vipMember is sent as 1
        // or 0 and the date as epoch milliseconds.
        long __assignedId = collect004000(cursor, entity.id, 2, __id10, __id10 != 0 ? vipExpiredDate.getTime() : 0, __id8, __id8 != 0 ? online : 0, __ID_vipMember, entity.getVipMember() ? 1 : 0, 0, 0);
        // Writing the id back makes a later put of the same object update that row.
        entity.id = __assignedId;

        return __assignedId;
    }
}
