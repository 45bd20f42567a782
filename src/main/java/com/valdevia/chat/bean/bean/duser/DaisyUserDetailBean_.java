/*
 * ObjectBox metadata for DaisyUserDetailBean: database and entity names, entity id 20, twelve
 * property descriptors, the cursor factory and the id getter. All are static single instances
 * returned by the interface methods, so the store and DaisyUserDetailBeanCursor share one set. The
 * entity's list fields have no descriptor here.
 */
package com.valdevia.chat.bean.bean.duser;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DaisyUserDetailBean_ implements EntityInfo<DaisyUserDetailBean> {
    public static final String __DB_NAME = "DaisyUserDetailBean";
    public static final Class<DaisyUserDetailBean> __ENTITY_CLASS = DaisyUserDetailBean.class;
    public static final String __ENTITY_NAME = "DaisyUserDetailBean";
    public static final int __ENTITY_ID = 20;
    public static final CursorFactory<DaisyUserDetailBean> __CURSOR_FACTORY =
            new DaisyUserDetailBeanCursor.Factory();
    public static final DaisyUserDetailBeanIdGetter __ID_GETTER = new DaisyUserDetailBeanIdGetter();
    /**
     * Must stay above the Property fields that pass it to their constructors. Static fields
     * initialize in source order, so declaring it later would give them null.
     */
    public static final DaisyUserDetailBean_ __INSTANCE = new DaisyUserDetailBean_();

    public final static Property<DaisyUserDetailBean> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The first number is the position in __ALL_PROPERTIES and the second the property id. From
     * countryCode on they differ: countryCode is at position 2 with id 11, and no property here
     * uses id 7.
     */
    public final static Property<DaisyUserDetailBean> uid =
            new Property<>(__INSTANCE, 1, 2, Long.class, "uid");
    public final static Property<DaisyUserDetailBean> countryCode =
            new Property<>(__INSTANCE, 2, 11, String.class, "countryCode");
    public final static Property<DaisyUserDetailBean> nickName =
            new Property<>(__INSTANCE, 3, 3, String.class, "nickName");
    public final static Property<DaisyUserDetailBean> age =
            new Property<>(__INSTANCE, 4, 4, Integer.class, "age");
    public final static Property<DaisyUserDetailBean> gender =
            new Property<>(__INSTANCE, 5, 5, Integer.class, "gender");
    public final static Property<DaisyUserDetailBean> intro =
            new Property<>(__INSTANCE, 6, 6, String.class, "intro");
    /**
     * followed sits at position 7 but has id 8. The cursor reads the id, so changing it changes
     * which stored property the value goes to.
     */
    public final static Property<DaisyUserDetailBean> followed =
            new Property<>(__INSTANCE, 7, 8, Integer.class, "followed");
    public final static Property<DaisyUserDetailBean> fansNumber =
            new Property<>(__INSTANCE, 8, 9, Long.class, "fansNumber");
    public final static Property<DaisyUserDetailBean> online =
            new Property<>(__INSTANCE, 9, 10, Integer.class, "online");
    public final static Property<DaisyUserDetailBean> countryIcon =
            new Property<>(__INSTANCE, 10, 12, String.class, "countryIcon");
    public final static Property<DaisyUserDetailBean> region =
            new Property<>(__INSTANCE, 11, 13, String.class, "region");

    /**
     * Order follows the position numbers 0 to 11 given in the constructors.
     */
    public final static Property<DaisyUserDetailBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            uid,
            countryCode,
            nickName,
            age,
            gender,
            intro,
            followed,
            fansNumber,
            online,
            countryIcon,
            region
    };

    public final static Property<DaisyUserDetailBean> __ID_PROPERTY = id;

    @Override
    public Property<DaisyUserDetailBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<DaisyUserDetailBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DaisyUserDetailBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DaisyUserDetailBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        // Returns the same text as __DB_NAME, so a rename must change both.
        return "DaisyUserDetailBean";
    }

    @Override
    public Class<DaisyUserDetailBean> getEntityClass() {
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

    public static final class DaisyUserDetailBeanIdGetter implements IdGetter<DaisyUserDetailBean> {
        @Override
        public long getId(DaisyUserDetailBean object) {
            // Returns the public id field that the cursor's put fills in.
            return object.id;
        }
    }
}
