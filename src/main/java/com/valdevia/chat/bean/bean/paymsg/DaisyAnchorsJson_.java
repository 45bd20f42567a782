/*
 * Describes the DaisyAnchorsJson entity to ObjectBox: an id key property and a content string
 * property, plus the cursor factory, the id getter, and the entity number and name the store uses
 * to find its table. The store reaches all of this through the shared __INSTANCE, whose overridden
 * getters return the static fields below. DaisyAnchorsJsonCursor reads content.id and __ID_GETTER
 * from here whenever it writes.
 */
package com.valdevia.chat.bean.bean.paymsg;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**  主键 id 字段 content 
 * 字段列表 [ ALL_PROPERTIES ] 
 * ID 字段 [ ID_PROPERTY ]
 */
public final class DaisyAnchorsJson_ implements EntityInfo<DaisyAnchorsJson> { // 表名 DaisyAnchorsJson 对应类 DaisyAnchorsJson

    /**
     * These three singletons have to stay declared before the Property fields. Static fields
     * initialize in source order, and id and content pass __INSTANCE to their constructors, so
     * declaring it later would give those properties a null entity.
     */
    public final static CursorFactory<DaisyAnchorsJson> __CURSOR_FACTORY = new DaisyAnchorsJsonCursor.Factory();
    public final static DaisyAnchorsJson_.DaisyAnchorsJsonIdGetter __ID_GETTER = new DaisyAnchorsJson_.DaisyAnchorsJsonIdGetter();
    public final static DaisyAnchorsJson_ __INSTANCE = new DaisyAnchorsJson_();
 
    /**
     * The arguments are ordinal 0, model property id 1, the Java type, the name, the flag that
     * marks the primary key, and the stored name. content below takes ordinal 1 and property id 2.
     */
    public final static Property<DaisyAnchorsJson> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<DaisyAnchorsJson> content =
        new Property<>(__INSTANCE, 1, 2, String.class, "content");

    /**
     * Array positions match the ordinals given to each Property: id at 0, content at 1.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DaisyAnchorsJson>[] __ALL_PROPERTIES = new Property[]{ // 字段列表
        id,
        content
    };

    public final static Property<DaisyAnchorsJson> __ID_PROPERTY = id;
    
    @Override
    public Property<DaisyAnchorsJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {// 表名 DaisyAnchorsJson 对应类 DaisyAnchorsJson
        // Returns its own literal rather than __DB_NAME, so renaming the table means editing both
        // places.
        return "DaisyAnchorsJson";
    }


    public final static class DaisyAnchorsJsonIdGetter implements IdGetter<DaisyAnchorsJson> {
        @Override
        @SuppressWarnings("cast")
        public long getId(DaisyAnchorsJson entity) {
            // Reads the field directly, so the entity has to keep id as an accessible long field;
            // the cursor writes the assigned key back to that same field.
            long __idVal =  entity.id;
            return __idVal;
        }
    }

    public Property<DaisyAnchorsJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DaisyAnchorsJson> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DaisyAnchorsJson> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Hands the store the fixed entity number 12, declared below next to the name constants.
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<DaisyAnchorsJson> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /** 实体 ID 与表名 */
    public final static int __ENTITY_ID = 12;
    public final static String __DB_NAME = "DaisyAnchorsJson";
    public final static String __ENTITY_NAME = "DaisyAnchorsJson";  // 表名 DaisyAnchorsJson 对应类 DaisyAnchorsJson
    public final static Class<DaisyAnchorsJson> __ENTITY_CLASS = DaisyAnchorsJson.class;
}
