/*
 * Writes DaisyAnchorsJson objects into an ObjectBox store. The store builds this cursor through
 * the nested Factory. getId reads the key through the id getter shared from DaisyAnchorsJson_. put
 * packs the key and the one content string into a single native collect call. The column id for
 * content is looked up from DaisyAnchorsJson_ when the class loads, so the two classes have to
 * describe the same model.
 */
package com.valdevia.chat.bean.bean.paymsg;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class DaisyAnchorsJsonCursor extends Cursor<DaisyAnchorsJson> { // 表名 DaisyAnchorsJson 对应类 DaisyAnchorsJson
    public DaisyAnchorsJsonCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DaisyAnchorsJson_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DaisyAnchorsJson entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DaisyAnchorsJson entity) {
        String __dontFlush1 = entity.getContent();   int __id1 = __dontFlush1 != null ? __ID_content : 0;  // 为空时不写入该字段


        // Flag 3 marks this one call as both the first and the complete part of the put. Only the
        // first string slot carries data; every other slot has id 0, so the native side skips it.
        // With entity.id 0 the store hands out a new key; with entity.id 5 it overwrites row 5.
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

        // Because the key is written back, a second put of the same object updates its row instead
        // of adding a new one.
        entity.id = __assignedId;  //返回主键

        return __assignedId;
    }

    private static final DaisyAnchorsJson_.DaisyAnchorsJsonIdGetter ID_GETTER = DaisyAnchorsJson_.__ID_GETTER;  // 读取主键
    
    /**
     * Taken from the content Property in DaisyAnchorsJson_, so this resolves to id 2; renumbering
     * that Property changes the stored column this cursor writes to.
     */
    private final static int __ID_content = DaisyAnchorsJson_.content.id;  //字段

    /** 工厂类  */
    public final static class Factory implements CursorFactory<DaisyAnchorsJson> {
        @Override
        public Cursor<DaisyAnchorsJson> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DaisyAnchorsJsonCursor(tx, cursor, boxStore);
        }
    }
}
