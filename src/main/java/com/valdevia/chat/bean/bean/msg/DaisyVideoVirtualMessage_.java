/*
 * Describes the DaisyVideoVirtualMessage entity to ObjectBox: its name, entity id 22, its six
 * properties, and the cursor factory and id getter the store uses to write and identify objects.
 * The shared __INSTANCE is passed to every Property and to the cursor's constructor. The cursor
 * reads each Property's id when it builds a put.
 */
package com.valdevia.chat.bean.bean.msg;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DaisyVideoVirtualMessage". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DaisyVideoVirtualMessage_ implements EntityInfo<DaisyVideoVirtualMessage> {

    public static final String __DB_NAME = "DaisyVideoVirtualMessage";
    public static final int __ENTITY_ID = 22;
    public static final String __ENTITY_NAME = "DaisyVideoVirtualMessage";
    public static final Class<DaisyVideoVirtualMessage> __ENTITY_CLASS = DaisyVideoVirtualMessage.class;
    public static final CursorFactory<DaisyVideoVirtualMessage> __CURSOR_FACTORY = new DaisyVideoVirtualMessageCursor.Factory();
    public static final DaisyVideoVirtualMessageIdGetter __ID_GETTER = new DaisyVideoVirtualMessageIdGetter();
    /**
     * Has to precede the Property fields, since static fields initialise top to bottom and a later
     * placement would hand them null.
     */
    public static final DaisyVideoVirtualMessage_ __INSTANCE = new DaisyVideoVirtualMessage_();

    // region Properties
    public static final Property<DaisyVideoVirtualMessage> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Declared int, matching the entity's int uid; ordinal 1 sets its place in __ALL_PROPERTIES,
     * while property id 2 is what the cursor sends.
     */
    public static final Property<DaisyVideoVirtualMessage> uid = new Property<>(__INSTANCE, 1, 2, int.class, "uid");
    public static final Property<DaisyVideoVirtualMessage> myUid = new Property<>(__INSTANCE, 2, 3, int.class, "myUid");
    public static final Property<DaisyVideoVirtualMessage> url = new Property<>(__INSTANCE, 3, 4, String.class, "url");
    public static final Property<DaisyVideoVirtualMessage> receivedTime = new Property<>(__INSTANCE, 4, 5, long.class, "receivedTime");
    public static final Property<DaisyVideoVirtualMessage> extra = new Property<>(__INSTANCE, 5, 6, String.class, "extra");
    /**
     * Ordered by ordinal with id first, and placed after the fields so that none of its entries is
     * null.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DaisyVideoVirtualMessage>[] __ALL_PROPERTIES = new Property[]{
        id,
        uid,
        myUid,
        url,
        receivedTime,
        extra
    };
    public static final Property<DaisyVideoVirtualMessage> __ID_PROPERTY = id;
    // endregion

    @Override
    public String getEntityName() {
        return "DaisyVideoVirtualMessage";
    }

    @Override
    public Class<DaisyVideoVirtualMessage> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<DaisyVideoVirtualMessage>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<DaisyVideoVirtualMessage> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DaisyVideoVirtualMessage> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "DaisyVideoVirtualMessage";
    }

    @Override
    public IdGetter<DaisyVideoVirtualMessage> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        // Kept equal to __ENTITY_ID; the literal and the constant must change together.
        return 22;
    }

    public static final class DaisyVideoVirtualMessageIdGetter implements IdGetter<DaisyVideoVirtualMessage> {
        @Override
        public long getId(DaisyVideoVirtualMessage object) {
            // The cursor's getId and the store's Box both read the primary key through this,
            // straight from the entity's id field.
            return object.getId();
        }
    }
}
