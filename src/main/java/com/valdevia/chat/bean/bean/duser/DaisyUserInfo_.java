package com.valdevia.chat.bean.bean.duser;

import h.a.c;
import h.a.h_2;
import h.a.k.a;
import h.a.k.b;

import java.util.Date;

public final class DaisyUserInfo_ implements c<DaisyUserInfo> {

    public static final Class<DaisyUserInfo> __ENTITY_CLASS = DaisyUserInfo.class;

    public static final String __ENTITY_NAME = "DaisyUserInfo";

    public static final String __DB_NAME = "DaisyUserInfo";

    /**
     * This must stay above the property fields. They are built with it, and static fields
     * initialize in textual order, so moving it lower would hand them null.
     */
    public static final DaisyUserInfo_ __INSTANCE = new DaisyUserInfo_();

    /**
     * Only id takes the extra true flag. It is a primitive long and is also returned as
     * __ID_PROPERTY.
     */
    public static final h_2<DaisyUserInfo> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h_2<DaisyUserInfo> avatar = new h_2<>(__INSTANCE, 1, 4, String.class, "avatar");

    public static final h_2<DaisyUserInfo> uid = new h_2<>(__INSTANCE, 2, 2, Long.class, "uid");

    public static final h_2<DaisyUserInfo> nickName = new h_2<>(__INSTANCE, 3, 3, String.class, "nickName");

    public static final h_2<DaisyUserInfo> gender = new h_2<>(__INSTANCE, 4, 5, Integer.class, "gender");

    public static final h_2<DaisyUserInfo> age = new h_2<>(__INSTANCE, 5, 6, Integer.class, "age");

    public static final h_2<DaisyUserInfo> role = new h_2<>(__INSTANCE, 6, 7, Integer.class, "role");

    public static final h_2<DaisyUserInfo> online = new h_2<>(__INSTANCE, 7, 8, Integer.class, "online");

    public static final h_2<DaisyUserInfo> vipMember = new h_2<>(__INSTANCE, 8, 10, boolean.class, "vipMember");

    public static final h_2<DaisyUserInfo> vipExpiredDate = new h_2<>(__INSTANCE, 9, 11, Date.class, "vipExpiredDate");

    public static final h_2<DaisyUserInfo> country = new h_2<>(__INSTANCE, 10, 12, String.class, "country");

    public static final h_2<DaisyUserInfo> balance = new h_2<>(__INSTANCE, 11, 9, Long.class, "balance");

    /**
     * totalCost and vipMember use primitive types, unlike the boxed fields, so they can never be
     * null.
     */
    public static final h_2<DaisyUserInfo> totalCost = new h_2<>(__INSTANCE, 12, 14, long.class, "totalCost");

    /**
     * Properties are listed in the order of their second constructor argument, 0 to 12. The third
     * argument does not follow that order.
     */
    public static final h_2<DaisyUserInfo>[] __ALL_PROPERTIES = new h_2[]{id, avatar, uid, nickName, gender, age, role, online, vipMember, vipExpiredDate,
            country, balance, totalCost};

    public static final h_2<DaisyUserInfo> __ID_PROPERTY = id;

    public static final int __ENTITY_ID = 21;

    public static final DaisyUserInfoIdGetter __ID_GETTER = new DaisyUserInfoIdGetter();

    public static final a<DaisyUserInfo> __CURSOR_FACTORY = new DaisyUserInfoCursor.Factory();

    public h_2<DaisyUserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public h_2<DaisyUserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public b<DaisyUserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public a<DaisyUserInfo> getCursorFactory() {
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
     * This returns the public id field directly; it cannot be null because the field is a
     * primitive long.
     */
    public static final class DaisyUserInfoIdGetter implements b<DaisyUserInfo> {
        @Override
        public long getId(DaisyUserInfo object) {
            return object.id;
        }
    }

}
