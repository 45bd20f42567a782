/*
 * Static metadata that describes the DaisyGiftResourceJson entity to ObjectBox: database name,
 * entity id, the properties id and content, the cursor factory and the id getter. The cursor and
 * queries read these constants, and every interface method simply returns one of them. The
 * singleton __INSTANCE is created before the Property fields that reference it.
 */
package com.valdevia.chat.bean.bean.giftwall;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DaisyGiftResourceJson". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DaisyGiftResourceJson_ implements EntityInfo<DaisyGiftResourceJson> {

  // Leading underscores for static constants to avoid possible name clashes with property names.
  // If constants are needed in entity classes, their names are preceded with an additional underscore.
  public static final String __DB_NAME = "DaisyGiftResourceJson";

  /**
   * Entity id within the store model; getEntityId returns it unchanged.
   */
  public static final int __ENTITY_ID = 15;

  public static final String __ENTITY_NAME = "DaisyGiftResourceJson";

  public static final Class<DaisyGiftResourceJson> __ENTITY_CLASS = DaisyGiftResourceJson.class;

  public static final CursorFactory<DaisyGiftResourceJson> __CURSOR_FACTORY = new DaisyGiftResourceJsonCursor.Factory();

  public static final DaisyGiftResourceJsonIdGetter __ID_GETTER = new DaisyGiftResourceJsonIdGetter();

  /**
   * Must stay above the Property fields, because they pass __INSTANCE to their constructors and
   * static fields initialize in textual order. Moved below them, it would reach them as null.
   */
  public final static DaisyGiftResourceJson_ __INSTANCE = new DaisyGiftResourceJson_();

  /**
   * Arguments are ordinal 0, property id 1, Java type, name, the flag marking this as the id
   * property, and the database name.
   */
  public final static Property<DaisyGiftResourceJson> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * Ordinal 1 and property id 2. The cursor reads content.id, so changing this id changes which
   * slot put writes.
   */
  public final static Property<DaisyGiftResourceJson> content = new Property<>(__INSTANCE, 1, 2, String.class, "content");

  /**
   * Listed in ordinal order, 0 then 1, matching the ordinals passed to each Property.
   */
  @SuppressWarnings("unchecked")
  public final static Property<DaisyGiftResourceJson>[] __ALL_PROPERTIES = new Property[]{
      id,
      content
  };

  public final static Property<DaisyGiftResourceJson> __ID_PROPERTY = id;

  @Override
  public String getDbName() {
    return __DB_NAME;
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
  public Class<DaisyGiftResourceJson> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public Property<DaisyGiftResourceJson>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<DaisyGiftResourceJson> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<DaisyGiftResourceJson> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<DaisyGiftResourceJson> getIdGetter() {
    return __ID_GETTER;
  }

  /**
   * Reads the entity's public id field directly. The cursor's getId delegates here, and put
   * assigns the same field.
   */
  public static final class DaisyGiftResourceJsonIdGetter implements IdGetter<DaisyGiftResourceJson> {
    @Override
    public long getId(DaisyGiftResourceJson object) {
      return object.id;
    }
  }
}
