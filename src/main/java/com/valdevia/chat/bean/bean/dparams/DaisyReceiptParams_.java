/*
 * Describes the DaisyReceiptParams entity to ObjectBox: its name, its entity id, its properties
 * and their ids, and the id getter and cursor factory that the store uses.
 * DaisyReceiptParamsCursor reads the property ids from here when it writes objects. The static
 * fields depend on their order, because each Property needs __INSTANCE to exist first.
 */
package com.valdevia.chat.bean.bean.dparams;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
* ObjectBox generated properties for entity "DaisyReceiptParams". Can also be used to execute property queries.
*/
public final class DaisyReceiptParams_ implements EntityInfo<DaisyReceiptParams> {
    /**
     * Reads the id straight from the public field of DaisyReceiptParams.
     */
    public static final class DaisyReceiptParamsIdGetter implements IdGetter<DaisyReceiptParams> {
        @Override
        public long getId(DaisyReceiptParams object) {
            return object.id;
        }
    }

    public static final String __DB_NAME = "DaisyReceiptParams";

    /**
     * Must match the literal returned by getEntityId below, since both describe the same entity.
     */
    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "DaisyReceiptParams";

    public static final Class<DaisyReceiptParams> __ENTITY_CLASS = DaisyReceiptParams.class;

    public static final CursorFactory<DaisyReceiptParams> __CURSOR_FACTORY = new DaisyReceiptParamsCursor.Factory();

    public static final DaisyReceiptParamsIdGetter __ID_GETTER = new DaisyReceiptParamsIdGetter();

    // Must be created before the properties, which reference it
    public static final DaisyReceiptParams_ __INSTANCE = new DaisyReceiptParams_();

    /**
     * The arguments are the owner, the ordinal position, the property id, the Java type and the
     * name; the two extra arguments here mark id as the id property and give its database name.
     */
    public static final Property<DaisyReceiptParams> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The ordinal and the property id differ. Receipt sits at position 1 but has property id 5,
     * and the cursor uses the id, so it sends 5 with the receipt value.
     */
    public static final Property<DaisyReceiptParams> receipt = new Property<>(__INSTANCE, 1, 5, String.class, "receipt");
    public static final Property<DaisyReceiptParams> sign = new Property<>(__INSTANCE, 2, 4, String.class, "sign");
    public static final Property<DaisyReceiptParams> tradeOrderNo = new Property<>(__INSTANCE, 3, 3, String.class, "tradeOrderNo");
    public static final Property<DaisyReceiptParams> orderId = new Property<>(__INSTANCE, 4, 2, String.class, "orderId");

    /**
     * Ordered by ordinal, so each property's index in this array equals its second constructor
     * argument.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DaisyReceiptParams>[] __ALL_PROPERTIES = new Property[] {
            id,
            receipt,
            sign,
            tradeOrderNo,
            orderId
    };

    public static final Property<DaisyReceiptParams> __ID_PROPERTY = id;

    public Property<DaisyReceiptParams> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<DaisyReceiptParams>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<DaisyReceiptParams> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DaisyReceiptParams> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        // Returns a literal rather than __DB_NAME, so renaming one requires changing the other to
        // match.
        return "DaisyReceiptParams";
    }

    @Override
    public Class<DaisyReceiptParams> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Returns a literal rather than __ENTITY_ID, so the two must be kept equal by hand.
        return 17;
    }

    @Override
    public String getEntityName() {
        return "DaisyReceiptParams";
    }
}
