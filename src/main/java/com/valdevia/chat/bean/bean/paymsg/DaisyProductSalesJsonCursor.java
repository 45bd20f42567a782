/*
 * Saves DaisyProductSalesJson objects through ObjectBox. The nested Factory is what the store
 * calls to get a cursor for a transaction. getId delegates to the id getter held by
 * DaisyProductSalesJson_. put sends the key and the one content string to the native store in a
 * single collect call. The column id for content comes from that metadata class at class load, so
 * the two files must agree on the property.
 */
package com.valdevia.chat.bean.bean.paymsg;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class DaisyProductSalesJsonCursor extends Cursor<DaisyProductSalesJson> { // 表名 DaisyProductSalesJson 对应类 DaisyProductSalesJson
    public DaisyProductSalesJsonCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DaisyProductSalesJson_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DaisyProductSalesJson entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DaisyProductSalesJson entity) {
        String __dontFlush1 = entity.getContent();   int __id1 = __dontFlush1 != null ? __ID_content : 0;  // 为空时不写入该字段


        // Flag 3 makes this a single complete put. Only the first string slot is filled; the
        // remaining slots all carry id 0 and are ignored. An entity.id of 0 asks the store for a
        // fresh key, while a non-zero id such as 9 replaces row 9.
        long __assignedId = collect313311(this.cursor, 
        entity.id, 3,
             __id1, __dontFlush1, 
        0, null, 
        0, null, 
        0, null, 
        0, 0, 
        0, 0, 
        0, 0, 
        0, 0, 
        0, 0, 
        0, 0, 
        0, 0,
        0, 0);  // 自动生成主键

        // The returned key is copied into the object, so saving the same object again updates its
        // row instead of inserting a duplicate.
        entity.id = __assignedId;  //返回主键

        return __assignedId;
    }

    private static final DaisyProductSalesJson_.DaisyProductSalesJsonIdGetter ID_GETTER = DaisyProductSalesJson_.__ID_GETTER;  // 读取主键
    
    /**
     * Resolves to 2, the id given to the content Property in DaisyProductSalesJson_; this number
     * decides which stored column receives the text.
     */
    private final static int __ID_content = DaisyProductSalesJson_.content.id;  //字段

    /** 工厂类  */
    public final static class Factory implements CursorFactory<DaisyProductSalesJson> {
        @Override
        public Cursor<DaisyProductSalesJson> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DaisyProductSalesJsonCursor(tx, cursor, boxStore);
        }
    }
}
