/*
 * Describes GooglePaymentOrder to ObjectBox: six properties with id as the key, the cursor factory
 * that writes rows, the getter that reads the key, and the entity number and name. Every interface
 * method returns one of the static fields below through the shared __INSTANCE.
 * GooglePaymentOrderCursor copies each property's id from here at class load and writes values
 * under those ids, so this class fixes where each field is stored.
 */
package com.valdevia.chat.bean.bean.paymsg;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**  主键 id 字段 orderId content sign reported createdTime 
 * 字段列表 [ ALL_PROPERTIES ] 
 * ID 字段 [ ID_PROPERTY ]
 */
public final class GooglePaymentOrder_   implements EntityInfo<GooglePaymentOrder> { // 表名 GooglePaymentOrder 对应类 GooglePaymentOrder

    /**
     * These must stay above the Property fields. Static initialization runs in source order, and
     * every Property passes __INSTANCE to its constructor, so moving this line later would leave
     * those properties pointing at null.
     */
    public final static CursorFactory<GooglePaymentOrder> __CURSOR_FACTORY = new GooglePaymentOrderCursor.Factory();
    public final static GooglePaymentOrderIdGetter __ID_GETTER = new GooglePaymentOrderIdGetter();
    public final static GooglePaymentOrder_ __INSTANCE = new GooglePaymentOrder_();

    /**
     * Arguments: ordinal 0, model property id 1, the Java type, the name, true to mark the primary
     * key, and the stored name.
     */
    public final static Property<GooglePaymentOrder> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<GooglePaymentOrder> orderId =
        new Property<>(__INSTANCE, 1, 2, String.class, "orderId");
    public final static Property<GooglePaymentOrder> content =
        new Property<>(__INSTANCE, 2, 3, String.class, "content");
    /**
     * Ordinal 3 but property id 6, while reported and createdTime use ids 4 and 5. The cursor
     * writes by id, so renumbering any of these changes which stored property a value lands in.
     */
    public final static Property<GooglePaymentOrder> sign =
        new Property<>(__INSTANCE, 3, 6, String.class, "sign");
    public final static Property<GooglePaymentOrder> reported = 
        new Property<>(__INSTANCE, 4, 4, int.class, "reported");
    public final static Property<GooglePaymentOrder> createdTime = 
        new Property<>(__INSTANCE, 5, 5, long.class, "createdTime");

    // 字段列表
    @SuppressWarnings("unchecked")
    public final static Property<GooglePaymentOrder>[] __ALL_PROPERTIES = new Property[]{
        id,
        orderId,
        content,
        sign,
        reported,
        createdTime
    };

    /**
     * The key property. The array above lists all six properties in ordinal order, 0 to 5.
     */
    public final static Property<GooglePaymentOrder> __ID_PROPERTY = id;
    
    @Override
    public Property<GooglePaymentOrder>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {// 表名 GooglePaymentOrder 对应类 GooglePaymentOrder
        // Returns a literal equal to __DB_NAME instead of the constant, so a rename has to update
        // both.
        return "GooglePaymentOrder";
    }

 
    public final static class GooglePaymentOrderIdGetter implements IdGetter<GooglePaymentOrder> {
        @Override
        @SuppressWarnings("cast")
        public long getId(GooglePaymentOrder entity) {
            // Reads the public long field directly; the cursor writes the assigned key into the
            // same field after each put.
            long __idVal =  entity.id;
            return __idVal;
        }
    }

    public Property<GooglePaymentOrder> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<GooglePaymentOrder> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<GooglePaymentOrder> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Entity number 10, taken from the constant declared below; the remaining getters likewise
        // return their matching static fields.
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<GooglePaymentOrder> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /** 实体 ID 与表名 */
    public final static int __ENTITY_ID = 10;
    public final static String __DB_NAME = "GooglePaymentOrder";
    public final static String __ENTITY_NAME = "GooglePaymentOrder";  // 表名 GooglePaymentOrder 对应类 GooglePaymentOrder
    public final static Class<GooglePaymentOrder> __ENTITY_CLASS = GooglePaymentOrder.class;

}
