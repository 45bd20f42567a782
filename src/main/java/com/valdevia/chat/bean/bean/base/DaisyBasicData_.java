/*
 * Describes the DaisyBasicData entity to ObjectBox. It gives the names, the entity id, one
 * Property per field with its ordinal and property id, the cursor factory and the id getter.
 * DaisyBasicDataCursor reads the property ids from the constants here. Queries can use the same
 * Property constants to refer to fields. The static initialisers depend on their textual order:
 * __INSTANCE must be built before the Property constants that take it as their first argument.
 */
package com.valdevia.chat.bean.bean.base;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DaisyBasicData_ implements EntityInfo<DaisyBasicData> {

    /**
     * The stored entity name and the reported entity name are both the class's simple name.
     */
    public static final String __DB_NAME = "DaisyBasicData";

    /**
     * Model id of the entity, returned by getEntityId. It is a fixed constant, not derived from
     * anything in this file.
     */
    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "DaisyBasicData";

    public static final Class<DaisyBasicData> __ENTITY_CLASS = DaisyBasicData.class;

    /**
     * Built once and shared. getCursorFactory hands out this same factory object on every call.
     */
    public static final CursorFactory<DaisyBasicData> __CURSOR_FACTORY = new DaisyBasicDataCursor.Factory();

    public static final DaisyBasicDataIdGetter __ID_GETTER = new DaisyBasicDataIdGetter();

    /**
     * Must stay above the Property constants: static fields initialise top to bottom, so moving it
     * later would give them a null entity.
     */
    public final static DaisyBasicData_ __INSTANCE = new DaisyBasicData_();

    /**
     * Ordinal 0, property id 1. The boolean flag and the db name mark this as the key property
     * that __ID_PROPERTY refers to.
     */
    public final static Property<DaisyBasicData> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Argument two is the ordinal (the position in __ALL_PROPERTIES), and argument three is the
     * property id the cursor writes with. The ids do not follow field order: here the ordinal is 1
     * but the id is 17.
     */
    public final static Property<DaisyBasicData> whatsAppAll =
            new Property<>(__INSTANCE, 1, 17, String.class, "whatsAppAll");

    public final static Property<DaisyBasicData> whatsAppId =
            new Property<>(__INSTANCE, 2, 14, String.class, "whatsAppId");

    public final static Property<DaisyBasicData> whatsAppIn =
            new Property<>(__INSTANCE, 3, 13, String.class, "whatsAppIn");

    public final static Property<DaisyBasicData> whatsAppAr =
            new Property<>(__INSTANCE, 4, 15, String.class, "whatsAppAr");

    public final static Property<DaisyBasicData> whatsAppRu =
            new Property<>(__INSTANCE, 5, 20, String.class, "whatsAppRu");

    public final static Property<DaisyBasicData> whatsAppEs =
            new Property<>(__INSTANCE, 6, 21, String.class, "whatsAppEs");

    public final static Property<DaisyBasicData> whatsAppPt =
            new Property<>(__INSTANCE, 7, 22, String.class, "whatsAppPt");

    public final static Property<DaisyBasicData> whatsAppTr =
            new Property<>(__INSTANCE, 8, 16, String.class, "whatsAppTr");

    public final static Property<DaisyBasicData> ossEndpoint =
            new Property<>(__INSTANCE, 9, 4, String.class, "ossEndpoint");

    public final static Property<DaisyBasicData> ossBucketName =
            new Property<>(__INSTANCE, 10, 5, String.class, "ossBucketName");

    public final static Property<DaisyBasicData> imageDomain =
            new Property<>(__INSTANCE, 11, 6, String.class, "imageDomain");

    public final static Property<DaisyBasicData> agoraAppId =
            new Property<>(__INSTANCE, 12, 7, String.class, "agoraAppId");

    public final static Property<DaisyBasicData> adjustAppId =
            new Property<>(__INSTANCE, 13, 18, String.class, "adjustAppId");

    public final static Property<DaisyBasicData> agoraRtmToken =
            new Property<>(__INSTANCE, 14, 8, String.class, "agoraRtmToken");

    public final static Property<DaisyBasicData> rongCloudToken =
            new Property<>(__INSTANCE, 15, 9, String.class, "rongCloudToken");

    public final static Property<DaisyBasicData> afAppId =
            new Property<>(__INSTANCE, 16, 10, String.class, "afAppId");

    public final static Property<DaisyBasicData> rongAppKey =
            new Property<>(__INSTANCE, 17, 11, String.class, "rongAppKey");

    public final static Property<DaisyBasicData> dontDisturbMode =
            new Property<>(__INSTANCE, 18, 12, String.class, "dontDisturbMode");

    /**
     * The only Long property. Its type matches the boxed field, so the cursor can treat null as
     * "not set".
     */
    public final static Property<DaisyBasicData> serverTime =
            new Property<>(__INSTANCE, 19, 2, Long.class, "serverTime");

    public final static Property<DaisyBasicData> versionName =
            new Property<>(__INSTANCE, 20, 3, String.class, "versionName");

    /**
     * Listed in ordinal order, 0 for id through 20 for versionName, so each Property sits at the
     * index of its own ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DaisyBasicData>[] __ALL_PROPERTIES =
    new Property[]{
        id,
        whatsAppAll,
        whatsAppId,
        whatsAppIn,
        whatsAppAr,
        whatsAppRu,
        whatsAppEs,
        whatsAppPt,
        whatsAppTr,
        ossEndpoint,
        ossBucketName,
        imageDomain,
        agoraAppId,
        adjustAppId,
        agoraRtmToken,
        rongCloudToken,
        afAppId,
        rongAppKey,
        dontDisturbMode,
        serverTime,
        versionName
    };

    /**
     * Alias of id, returned by getIdProperty.
     */
    public final static Property<DaisyBasicData> __ID_PROPERTY = id;

    @Override
    public Property<DaisyBasicData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<DaisyBasicData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DaisyBasicData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DaisyBasicData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DaisyBasicData> getEntityClass() {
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

    /**
     * Reads the public id field directly. A 0 result means the object has not been stored.
     */
    public static final class DaisyBasicDataIdGetter implements IdGetter<DaisyBasicData> {
        @Override
        public long getId(DaisyBasicData object) {
            return object.id;
        }
    }

}
