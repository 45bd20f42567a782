/*
 * Describes the DaisyCountryInfoVoJson entity to ObjectBox: its names, entity id, the id and
 * content properties, the cursor factory and the id getter. Static fields are initialised in
 * declaration order, so __INSTANCE exists before the Property objects that take it as their owner.
 * DaisyCountryInfoVoJsonCursor reads content.id and __ID_GETTER from here. Every getter returns
 * one of these shared static objects.
 */
package com.valdevia.chat.bean.bean.country;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DaisyCountryInfoVoJson_ implements EntityInfo<DaisyCountryInfoVoJson> {
    public static final String __DB_NAME = "DaisyCountryInfoVoJson";
    public static final int __ENTITY_ID = 14;
    public static final String __ENTITY_NAME = "DaisyCountryInfoVoJson";

    public static final Class<DaisyCountryInfoVoJson> __ENTITY_CLASS = DaisyCountryInfoVoJson.class;
    public static final CursorFactory<DaisyCountryInfoVoJson> __CURSOR_FACTORY = new DaisyCountryInfoVoJsonCursor.Factory();
    public static final DaisyCountryInfoVoJsonIdGetter __ID_GETTER = new DaisyCountryInfoVoJsonIdGetter();
    public static final DaisyCountryInfoVoJson_ __INSTANCE = new DaisyCountryInfoVoJson_();

    /**
     * Ordinal 0 and model id 1. The true argument marks this as the entity's id property.
     */
    public static final Property<DaisyCountryInfoVoJson> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 and model id 2. The cursor passes this id to collect313311 whenever content is
     * non-null.
     */
    public static final Property<DaisyCountryInfoVoJson> content = new Property<>(__INSTANCE, 1, 2, String.class, "content");
    /**
     * Array positions match the ordinals, with id at 0 and content at 1.
     */
    public static final Property<DaisyCountryInfoVoJson>[] __ALL_PROPERTIES = new Property[]{id, content};

    public static final Property<DaisyCountryInfoVoJson> __ID_PROPERTY = id;

    @Override
    public Property<DaisyCountryInfoVoJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<DaisyCountryInfoVoJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DaisyCountryInfoVoJson> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DaisyCountryInfoVoJson> getEntityClass() {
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

    @Override
    public IdGetter<DaisyCountryInfoVoJson> getIdGetter() {
        return __ID_GETTER;
    }

    public static final class DaisyCountryInfoVoJsonIdGetter implements IdGetter<DaisyCountryInfoVoJson> {
        @Override
        public long getId(DaisyCountryInfoVoJson object) {
            // Reads the field directly. It holds 0 until the cursor's put assigns an id.
            return object.id;
        }
    }
}
