/*
 * Describes the DaisyUserInfo entity to ObjectBox: its entity id, its database name, the Property
 * descriptors for each field, the id getter and the factory that builds DaisyUserInfoCursor. The
 * EntityInfo methods return these shared static objects. The cursor reads its property ids from
 * the descriptors here, so it follows any change made to them in this class.
 */
package com.valdevia.chat.bean.bean.duser;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class DaisyUserInfo_ implements EntityInfo<DaisyUserInfo> {

    public static final Class<DaisyUserInfo> __ENTITY_CLASS = DaisyUserInfo.class;

    public static final String __ENTITY_NAME = "DaisyUserInfo";

    public static final String __DB_NAME = "DaisyUserInfo";

    /**
     * Declared before the Property fields because each of them passes __INSTANCE to its
     * constructor. If it were moved below them, static initialization would hand them null.
     */
    public static final DaisyUserInfo_ __INSTANCE = new DaisyUserInfo_();

    /**
     * The arguments are the owning entity, the ordinal, the property id, the Java type and the
     * name; id also passes true and a database name to mark it as the key. Each ordinal equals the
     * field's index in __ALL_PROPERTIES. The property ids follow a different order: for example,
     * balance is 9 and country is 12.
     */
    public static final Property<DaisyUserInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<DaisyUserInfo> avatar = new Property<>(__INSTANCE, 1, 4, String.class, "avatar");

    public static final Property<DaisyUserInfo> uid = new Property<>(__INSTANCE, 2, 2, Long.class, "uid");

    public static final Property<DaisyUserInfo> nickName = new Property<>(__INSTANCE, 3, 3, String.class, "nickName");

    public static final Property<DaisyUserInfo> gender = new Property<>(__INSTANCE, 4, 5, Integer.class, "gender");

    public static final Property<DaisyUserInfo> age = new Property<>(__INSTANCE, 5, 6, Integer.class, "age");

    public static final Property<DaisyUserInfo> role = new Property<>(__INSTANCE, 6, 7, Integer.class, "role");

    public static final Property<DaisyUserInfo> online = new Property<>(__INSTANCE, 7, 8, Integer.class, "online");

    public static final Property<DaisyUserInfo> vipMember = new Property<>(__INSTANCE, 8, 10, boolean.class, "vipMember");

    public static final Property<DaisyUserInfo> vipExpiredDate = new Property<>(__INSTANCE, 9, 11, Date.class, "vipExpiredDate");

    public static final Property<DaisyUserInfo> country = new Property<>(__INSTANCE, 10, 12, String.class, "country");

    public static final Property<DaisyUserInfo> balance = new Property<>(__INSTANCE, 11, 9, Long.class, "balance");

    public static final Property<DaisyUserInfo> totalCost = new Property<>(__INSTANCE, 12, 14, long.class, "totalCost");

    /**
     * Listed in ordinal order, 0 to 12, so each property sits at the index of its ordinal.
     */
    public static final Property<DaisyUserInfo>[] __ALL_PROPERTIES = new Property[]{id, avatar, uid, nickName, gender, age, role, online, vipMember, vipExpiredDate,
            country, balance, totalCost};

    public static final Property<DaisyUserInfo> __ID_PROPERTY = id;

    public static final int __ENTITY_ID = 21;

    public static final DaisyUserInfoIdGetter __ID_GETTER = new DaisyUserInfoIdGetter();

    public static final CursorFactory<DaisyUserInfo> __CURSOR_FACTORY = new DaisyUserInfoCursor.Factory();

    public Property<DaisyUserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<DaisyUserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<DaisyUserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DaisyUserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DaisyUserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads the public id field directly. The cursor's getId relies on it.
     */
    public static final class DaisyUserInfoIdGetter implements IdGetter<DaisyUserInfo> {
        @Override
        public long getId(DaisyUserInfo object) {
            return object.id;
        }
    }

}
