/*
 * Describes the DaisyBannersJson entity to ObjectBox: its names, numeric entity id, two properties
 * with id as the key, the cursor factory and the id getter. All are static singletons that the
 * interface methods return, and the cursor class reads its id getter and content property id from
 * here.
 */
package com.valdevia.chat.bean.bean.dhome;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * 获取BannerList信息
 */
public final class DaisyBannersJson_ implements EntityInfo<DaisyBannersJson> {

	public static final String __DB_NAME = "DaisyBannersJson";
	public static final int __ENTITY_ID = 16;
	public static final String __ENTITY_NAME = "DaisyBannersJson";
	/**
	 * Must stay above the Property fields, whose constructors take __INSTANCE; static fields
	 * initialise in order, so moving it lower would pass them null.
	 */
	public final static DaisyBannersJson_ __INSTANCE = new DaisyBannersJson_();
	/**
	 * 0
	 */
	public final static Property<DaisyBannersJson> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
			"id");
	/**
	 * 1
	 */
	public final static Property<DaisyBannersJson> content = new Property<>(__INSTANCE, 1, 2,
			String.class, "content");
	@SuppressWarnings("unchecked") public static final Property<DaisyBannersJson>[] __ALL_PROPERTIES = new Property[]{
			id,
			content,
	};
	public final static Property<DaisyBannersJson> __ID_PROPERTY = id;
	/**
	 * The entity class.
	 */
	public static final Class<DaisyBannersJson> __ENTITY_CLASS = DaisyBannersJson.class;
	/**
	 * The cursor factory for {@link DaisyBannersJson}.
	 */
	public final static CursorFactory<DaisyBannersJson> __CURSOR_FACTORY = new DaisyBannersJsonCursor.Factory();
	public final static DaisyBannersJsonIdGetter __ID_GETTER = new DaisyBannersJsonIdGetter();

	public Property<DaisyBannersJson> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public String getDbName() {
		return "DaisyBannersJson";
	}

	@Override
	public Class<DaisyBannersJson> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public Property<DaisyBannersJson>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	/**
	 * Returns the literal 16 instead of __ENTITY_ID, so changing one means changing the other; the
	 * same holds for the name strings.
	 */
	@Override
	public int getEntityId() {
		return 16;
	}

	@Override
	public String getEntityName() {
		return "DaisyBannersJson";
	}

	@Override
	public CursorFactory<DaisyBannersJson> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public IdGetter<DaisyBannersJson> getIdGetter() {
		return __ID_GETTER;
	}

	/**
	 * Reads the entity's id field directly, so that field must stay accessible from this package.
	 */
	public static final class DaisyBannersJsonIdGetter implements IdGetter<DaisyBannersJson> {
		@Override
		public long getId(DaisyBannersJson object) {
			return object.id;
		}
	}
}
