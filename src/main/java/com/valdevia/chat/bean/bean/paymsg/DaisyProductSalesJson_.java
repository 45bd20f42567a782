/*
 * Tells ObjectBox how the DaisyProductSalesJson entity is stored: a long id key property, a
 * content string property, the cursor factory that writes rows, the getter that reads the key, and
 * the entity number and name. All interface methods return the static fields below through the
 * single __INSTANCE. DaisyProductSalesJsonCursor depends on content.id and __ID_GETTER from this
 * class, so changing a property here changes what the cursor writes.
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
public final class DaisyProductSalesJson_ implements EntityInfo<DaisyProductSalesJson> { // 表名 DaisyProductSalesJson 对应类 DaisyProductSalesJson

    /**
     * Keep these three lines ahead of the Property declarations. Static initializers run top to
     * bottom, and both properties pass __INSTANCE to their constructors; if it were declared after
     * them, they would receive null.
     */
    public final static CursorFactory<DaisyProductSalesJson> __CURSOR_FACTORY = new DaisyProductSalesJsonCursor.Factory();
    public final static DaisyProductSalesJson_.DaisyProductSalesJsonIdGetter __ID_GETTER = new DaisyProductSalesJson_.DaisyProductSalesJsonIdGetter();
    public final static DaisyProductSalesJson_ __INSTANCE = new DaisyProductSalesJson_();
 
    /**
     * Ordinal 0 and property id 1, with true marking this as the key; content follows with ordinal
     * 1 and property id 2.
     */
    public final static Property<DaisyProductSalesJson> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<DaisyProductSalesJson> content =
        new Property<>(__INSTANCE, 1, 2, String.class, "content");

    /**
     * Lists properties in ordinal order, id first and content second; the store receives this
     * exact array from getAllProperties.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DaisyProductSalesJson>[] __ALL_PROPERTIES = new Property[]{ // 字段列表
        id,
        content
    };

    public final static Property<DaisyProductSalesJson> __ID_PROPERTY = id;
    
    @Override
    public Property<DaisyProductSalesJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {// 表名 DaisyProductSalesJson 对应类 DaisyProductSalesJson
        // The literal here repeats __DB_NAME instead of returning it, so both have to change
        // together if the table is renamed.
        return "DaisyProductSalesJson";
    }


    public final static class DaisyProductSalesJsonIdGetter implements IdGetter<DaisyProductSalesJson> {
        @Override
        @SuppressWarnings("cast")
        public long getId(DaisyProductSalesJson entity) {
            // Reads the public id field straight off the entity; this is the same field the cursor
            // overwrites with the assigned key after a put.
            long __idVal =  entity.id;
            return __idVal;
        }
    }

    public Property<DaisyProductSalesJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DaisyProductSalesJson> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DaisyProductSalesJson> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Returns entity number 18 from the constant declared below; the other getters likewise
        // only return their matching static fields.
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<DaisyProductSalesJson> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /** 实体 ID 与表名 */
    public final static int __ENTITY_ID = 18;
    public final static String __DB_NAME = "DaisyProductSalesJson";
    public final static String __ENTITY_NAME = "DaisyProductSalesJson";  // 表名 DaisyProductSalesJson 对应类 DaisyProductSalesJson
    public final static Class<DaisyProductSalesJson> __ENTITY_CLASS = DaisyProductSalesJson.class;
}
