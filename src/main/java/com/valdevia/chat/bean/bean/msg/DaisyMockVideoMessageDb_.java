/*
 * Describes the DaisyMockVideoMessageDb entity to ObjectBox: its name, entity id 23, its seven
 * properties, and the factories for its cursor and id getter. The single __INSTANCE is handed to
 * every Property and to the cursor's constructor. The cursor reads the property ids declared here
 * when it writes objects. Each Property takes the instance, an ordinal, a property id, the Java
 * type and the name, and only id is flagged as the primary key.
 */
package com.valdevia.chat.bean.bean.msg;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DaisyMockVideoMessageDb". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DaisyMockVideoMessageDb_ implements EntityInfo<DaisyMockVideoMessageDb> {

    public static final String __DB_NAME = "DaisyMockVideoMessageDb";
    public static final int __ENTITY_ID = 23;
    public static final String __ENTITY_NAME = "DaisyMockVideoMessageDb";
    public static final Class<DaisyMockVideoMessageDb> __ENTITY_CLASS = DaisyMockVideoMessageDb.class;
    public static final CursorFactory<DaisyMockVideoMessageDb> __CURSOR_FACTORY = new DaisyMockVideoMessageDbCursor.Factory();
    public static final DaisyMockVideoMessageDbIdGetter __ID_GETTER = new DaisyMockVideoMessageDbIdGetter();
    /**
     * Must stay above the Property fields: static fields initialise in text order, so moving it
     * below would give each Property a null entity.
     */
    public static final DaisyMockVideoMessageDb_ __INSTANCE = new DaisyMockVideoMessageDb_();

    // region Properties
    public static final Property<DaisyMockVideoMessageDb> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<DaisyMockVideoMessageDb> uid = new Property<>(__INSTANCE, 1, 2, long.class, "uid");
    public static final Property<DaisyMockVideoMessageDb> myUid = new Property<>(__INSTANCE, 2, 3, long.class, "myUid");
    /**
     * Ordinal 3 but property id 4; the cursor sends the id 4, not the ordinal, when writing url.
     */
    public static final Property<DaisyMockVideoMessageDb> url = new Property<>(__INSTANCE, 3, 4, String.class, "url");
    public static final Property<DaisyMockVideoMessageDb> receivedTime = new Property<>(__INSTANCE, 4, 5, long.class, "receivedTime");
    public static final Property<DaisyMockVideoMessageDb> extra = new Property<>(__INSTANCE, 5, 6, String.class, "extra");
    public static final Property<DaisyMockVideoMessageDb> fromType = new Property<>(__INSTANCE, 6, 7, int.class, "fromType");
    /**
     * Listed in ordinal order and placed after the fields it names, since an earlier placement
     * would fill the array with nulls.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DaisyMockVideoMessageDb>[] __ALL_PROPERTIES = new Property[]{
        id,
        uid,
        myUid,
        url,
        receivedTime,
        extra,
        fromType
    };
    public static final Property<DaisyMockVideoMessageDb> __ID_PROPERTY = id;
    // endregion

    @Override
    public String getEntityName() {
        return "DaisyMockVideoMessageDb";
    }

    @Override
    public Class<DaisyMockVideoMessageDb> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<DaisyMockVideoMessageDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<DaisyMockVideoMessageDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DaisyMockVideoMessageDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "DaisyMockVideoMessageDb";
    }

    @Override
    public IdGetter<DaisyMockVideoMessageDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        // Returns the same value as __ENTITY_ID; the literal and the constant must be changed
        // together.
        return 23;
    }

    public static final class DaisyMockVideoMessageDbIdGetter implements IdGetter<DaisyMockVideoMessageDb> {
        @Override
        public long getId(DaisyMockVideoMessageDb object) {
            // The cursor's getId goes through this getter, so it reads the entity's own id field,
            // which put updates through setId.
            return object.getId();
        }
    }
}
