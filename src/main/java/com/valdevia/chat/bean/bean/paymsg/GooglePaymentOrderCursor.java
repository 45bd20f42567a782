/*
 * Writes GooglePaymentOrder objects into the ObjectBox store with one native collect call per put.
 * The three strings fill the string slots, createdTime and reported fill numeric slots, and the
 * key is read through the id getter from GooglePaymentOrder_. The column ids are copied from that
 * metadata class when this class loads. The nested Factory is how the store creates a cursor for a
 * transaction.
 */
package com.valdevia.chat.bean.bean.paymsg;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/** 数据库 对应的表, 字段  */
public final class GooglePaymentOrderCursor extends Cursor<GooglePaymentOrder> { // 表名 GooglePaymentOrder 对应类 GooglePaymentOrder , 字段 orderId content sign reported createdTime  
 

	public GooglePaymentOrderCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GooglePaymentOrder_.__INSTANCE, boxStore);
    }


    @Override
    public final long getId(GooglePaymentOrder entity) {
        return ID_GETTER.getId(entity);
    }


    @Override
    public final long put(GooglePaymentOrder entity) {

        String __dontFlush1 = entity.getOrderId();  int __id1 = __dontFlush1 != null ? __ID_orderId : 0;  // 为空时不写入该字段
        String __dontFlush2 = entity.getContent();  int __id2 = __dontFlush2 != null ? __ID_content : 0;
        String __dontFlush3 = entity.getSign();  int __id3 = __dontFlush3 != null ? __ID_sign : 0;



        // Flag 3 makes this one complete put. The (0, null) pair after the strings is an unused
        // slot, and createdTime and reported follow it. Those two are always written, so an order
        // created without setting them stores 0 for both. All later pairs have id 0 and are
        // skipped.
        long __assignedId = collect313311(this.cursor, entity.id, 3,
        		 __id1, __dontFlush1, __id2, __dontFlush2, __id3, __dontFlush3,
        0, null, __ID_createdTime, entity.getCreatedTime(), __ID_reported, entity.getReported(), 
        0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0);  // 自动生成主键

        // Because the key is copied back, saving the same order object again updates its row
        // instead of inserting a second one.
        entity.id = __assignedId;  //返回主键

        return __assignedId;
    }

    private static final GooglePaymentOrder_.GooglePaymentOrderIdGetter ID_GETTER = GooglePaymentOrder_.__ID_GETTER;  // 读取主键

     
    //表字段
    private final static int __ID_orderId = GooglePaymentOrder_.orderId.id;
    private final static int __ID_content = GooglePaymentOrder_.content.id;
    /**
     * Resolves to property id 6 in GooglePaymentOrder_, not 4. Ids there do not follow declaration
     * order, so these constants must be read from the metadata rather than counted by position.
     */
    private final static int __ID_sign = GooglePaymentOrder_.sign.id;
    private final static int __ID_reported = GooglePaymentOrder_.reported.id;
    private final static int __ID_createdTime = GooglePaymentOrder_.createdTime.id;


    /** 工厂类  */
    public final static class Factory implements CursorFactory<GooglePaymentOrder> {
        @Override
        public Cursor<GooglePaymentOrder> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GooglePaymentOrderCursor(tx, cursor, boxStore);
        }
    }

}
