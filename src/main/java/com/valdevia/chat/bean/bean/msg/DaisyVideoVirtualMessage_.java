package com.valdevia.chat.bean.bean.msg;

import h.a.c;
import h.a.h_2;
import h.a.k.a;
import h.a.k.b;

/**
 * Properties for entity "DaisyVideoVirtualMessage". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DaisyVideoVirtualMessage_ implements c<DaisyVideoVirtualMessage> {

    /**
     * getDbName() and getEntityName() return this same text as literals, so a rename must touch
     * all four places.
     */
    public static final String __DB_NAME = "DaisyVideoVirtualMessage";
    /**
     * getEntityId() repeats 22 as a literal, so change both together.
     */
    public static final int __ENTITY_ID = 22;
    public static final String __ENTITY_NAME = "DaisyVideoVirtualMessage";
    public static final Class<DaisyVideoVirtualMessage> __ENTITY_CLASS = DaisyVideoVirtualMessage.class;
    public static final a<DaisyVideoVirtualMessage> __CURSOR_FACTORY = new DaisyVideoVirtualMessageCursor.Factory();
    public static final DaisyVideoVirtualMessageIdGetter __ID_GETTER = new DaisyVideoVirtualMessageIdGetter();
    /**
     * Must stay above the property fields, which pass __INSTANCE to their constructors. Static
     * fields initialize in source order, so moving it lower would hand them null.
     */
    public static final DaisyVideoVirtualMessage_ __INSTANCE = new DaisyVideoVirtualMessage_();

    // region Properties
    public static final h_2<DaisyVideoVirtualMessage> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Declared with int.class to match the entity, although the cursor passes the value through a
     * long slot.
     */
    public static final h_2<DaisyVideoVirtualMessage> uid = new h_2<>(__INSTANCE, 1, 2, int.class, "uid");
    public static final h_2<DaisyVideoVirtualMessage> myUid = new h_2<>(__INSTANCE, 2, 3, int.class, "myUid");
    public static final h_2<DaisyVideoVirtualMessage> url = new h_2<>(__INSTANCE, 3, 4, String.class, "url");
    public static final h_2<DaisyVideoVirtualMessage> receivedTime = new h_2<>(__INSTANCE, 4, 5, long.class, "receivedTime");
    public static final h_2<DaisyVideoVirtualMessage> extra = new h_2<>(__INSTANCE, 5, 6, String.class, "extra");
    @SuppressWarnings("unchecked")
    public static final h_2<DaisyVideoVirtualMessage>[] __ALL_PROPERTIES = new h_2[]{
        id,
        uid,
        myUid,
        url,
        receivedTime,
        extra
    };
    public static final h_2<DaisyVideoVirtualMessage> __ID_PROPERTY = id;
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
    public h_2<DaisyVideoVirtualMessage>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2<DaisyVideoVirtualMessage> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public a<DaisyVideoVirtualMessage> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "DaisyVideoVirtualMessage";
    }

    @Override
    public b<DaisyVideoVirtualMessage> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return 22;
    }

    /**
     * Reads the id straight from the entity. Because the cursor's put writes the assigned id back,
     * this returns that id after a put.
     */
    public static final class DaisyVideoVirtualMessageIdGetter implements b<DaisyVideoVirtualMessage> {
        @Override
        public long getId(DaisyVideoVirtualMessage object) {
            return object.getId();
        }
    }
}
