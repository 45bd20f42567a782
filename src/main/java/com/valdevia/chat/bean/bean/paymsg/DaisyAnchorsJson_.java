package com.valdevia.chat.bean.bean.paymsg;

import h.a.c;
import h.a.h_2;
import h.a.k.a;
import h.a.k.b;

/**  主键 id 字段 content 
 * 字段列表 [ ALL_PROPERTIES ] 
 * ID 字段 [ ID_PROPERTY ]
 */
public final class DaisyAnchorsJson_ implements c<DaisyAnchorsJson> { // 表名 DaisyAnchorsJson 对应类 DaisyAnchorsJson

    public final static a<DaisyAnchorsJson> __CURSOR_FACTORY = new DaisyAnchorsJsonCursor.Factory();
    public final static DaisyAnchorsJson_.DaisyAnchorsJsonIdGetter __ID_GETTER = new DaisyAnchorsJson_.DaisyAnchorsJsonIdGetter();
    /**
     * __INSTANCE must be created before id and content, because both are built from it. Declared
     * below them, they would capture null.
     */
    public final static DaisyAnchorsJson_ __INSTANCE = new DaisyAnchorsJson_();
 
    public final static h_2<DaisyAnchorsJson> id =
        new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static h_2<DaisyAnchorsJson> content =
        new h_2<>(__INSTANCE, 1, 2, String.class, "content");

    /**
     * This array must stay below id and content, or it would hold nulls. It lists id first, then
     * content.
     */
    @SuppressWarnings("unchecked")
    public final static h_2<DaisyAnchorsJson>[] __ALL_PROPERTIES = new h_2[]{ // 字段列表
        id,
        content
    };

    /**
     * Copies id, so it must stay below id.
     */
    public final static h_2<DaisyAnchorsJson> __ID_PROPERTY = id;
    
    @Override
    public h_2<DaisyAnchorsJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Returns a literal equal to __DB_NAME and __ENTITY_NAME, so all three must change together.
     */
    @Override
    public String getDbName() {// 表名 DaisyAnchorsJson 对应类 DaisyAnchorsJson
        return "DaisyAnchorsJson";
    }


    public final static class DaisyAnchorsJsonIdGetter implements b<DaisyAnchorsJson> {
        @Override
        @SuppressWarnings("cast")
        public long getId(DaisyAnchorsJson entity) {
            // Reads the field directly, so a null entity throws NullPointerException. An id of 0
            // means the object has not been stored yet.
            long __idVal =  entity.id;
            return __idVal;
        }
    }

    public h_2<DaisyAnchorsJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public b<DaisyAnchorsJson> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public a<DaisyAnchorsJson> getCursorFactory() {
        return __CURSOR_FACTORY;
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
    public Class<DaisyAnchorsJson> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /** 实体 ID 与表名 */
    public final static int __ENTITY_ID = 12;
    public final static String __DB_NAME = "DaisyAnchorsJson";
    public final static String __ENTITY_NAME = "DaisyAnchorsJson";  // 表名 DaisyAnchorsJson 对应类 DaisyAnchorsJson
    public final static Class<DaisyAnchorsJson> __ENTITY_CLASS = DaisyAnchorsJson.class;
}
