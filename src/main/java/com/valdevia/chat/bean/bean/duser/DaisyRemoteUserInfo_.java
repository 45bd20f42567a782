/*
 * ObjectBox metadata for DaisyRemoteUserInfo: its names, entity id 19, four property descriptors,
 * the cursor factory and the id getter. Each is a static single instance that the interface
 * methods return, so the store and DaisyRemoteUserInfoCursor read the same objects.
 */
package com.valdevia.chat.bean.bean.duser;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DaisyRemoteUserInfo_ implements EntityInfo<DaisyRemoteUserInfo> {
    public static final String __DB_NAME = "DaisyRemoteUserInfo";
    public static final Class<DaisyRemoteUserInfo> __ENTITY_CLASS = DaisyRemoteUserInfo.class;
    public static final String __ENTITY_NAME = "DaisyRemoteUserInfo";
    public static final int __ENTITY_ID = 19;
    public static final CursorFactory<DaisyRemoteUserInfo> __CURSOR_FACTORY =
            new DaisyRemoteUserInfoCursor.Factory();
    public static final DaisyRemoteUserInfoIdGetter __ID_GETTER = new DaisyRemoteUserInfoIdGetter();
    /**
     * Must stay declared above the Property fields, which pass it to their constructors. Static
     * fields initialize in source order, so moving it below them would hand them null.
     */
    public static final DaisyRemoteUserInfo_ __INSTANCE = new DaisyRemoteUserInfo_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second is the property id that
     * the cursor reads through .id. The true flag marks this as the id property.
     */
    public final static Property<DaisyRemoteUserInfo> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<DaisyRemoteUserInfo> uid =
            new Property<>(__INSTANCE, 1, 2, String.class, "uid");
    /**
     * avatar has property id 4 while nickName has 3, so the ids do not follow the positions 2 and
     * 3. The cursor takes them from here, not by position.
     */
    public final static Property<DaisyRemoteUserInfo> avatar =
            new Property<>(__INSTANCE, 2, 4, String.class, "avatar");
    public final static Property<DaisyRemoteUserInfo> nickName =
            new Property<>(__INSTANCE, 3, 3, String.class, "nickName");

    /**
     * Order matches each property's first constructor number, 0 to 3.
     */
    public final static Property<DaisyRemoteUserInfo>[] __ALL_PROPERTIES = new Property[]{
            id,
            uid,
            avatar,
            nickName
    };

    public final static Property<DaisyRemoteUserInfo> __ID_PROPERTY = id;

    @Override
    public Property<DaisyRemoteUserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<DaisyRemoteUserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DaisyRemoteUserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DaisyRemoteUserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        // Returns the same text as __DB_NAME, so a rename must change both places.
        return "DaisyRemoteUserInfo";
    }

    @Override
    public Class<DaisyRemoteUserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final class DaisyRemoteUserInfoIdGetter implements IdGetter<DaisyRemoteUserInfo> {
        @Override
        public long getId(DaisyRemoteUserInfo object) {
            return object.id;
        }
    }
}
