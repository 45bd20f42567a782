/*
 * Moves DaisyReceiptParams objects into the ObjectBox store. The Factory builds a cursor for each
 * transaction, and put reads the four string fields, pairs each with its property id from
 * DaisyReceiptParams_, and writes them in one call. The put then stores the returned id on the
 * entity.
 */
package com.valdevia.chat.bean.bean.dparams;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
* Cursor for ObjectBox entity DaisyReceiptParams.
*/
public final class DaisyReceiptParamsCursor extends Cursor<DaisyReceiptParams> {


    /**
     * Registered as the cursor factory in DaisyReceiptParams_, so the store creates cursors
     * through it.
     */
    public static final class Factory implements CursorFactory<DaisyReceiptParams> {
        @Override
        public Cursor<DaisyReceiptParams> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new DaisyReceiptParamsCursor(transaction, cursor, boxStore);
        }
    }

    /**
     * Reads the public id field, so getId needs no reflection.
     */
    private static final DaisyReceiptParams_.DaisyReceiptParamsIdGetter ID_GETTER = DaisyReceiptParams_.__ID_GETTER;


    /**
     * Cached from DaisyReceiptParams_, where the property ids run opposite to the field order:
     * receipt has id 5, sign 4, tradeOrderNo 3 and orderId 2.
     */
    private final static int __ID_receipt = DaisyReceiptParams_.receipt.id;
    private final static int __ID_sign = DaisyReceiptParams_.sign.id;
    private final static int __ID_tradeOrderNo = DaisyReceiptParams_.tradeOrderNo.id;
    private final static int __ID_orderId = DaisyReceiptParams_.orderId.id;

    public DaisyReceiptParamsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DaisyReceiptParams_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DaisyReceiptParams entity) {
        return ID_GETTER.getId(entity);
    }

    /**
    * Puts an object into its box.
    *
    * @return The ID of the object within its box.
    */
    @Override
    public final long put(DaisyReceiptParams entity) {
        String receipt = entity.getReceipt();
        // A property id of 0 tells the call below to skip that slot, so null strings are not
        // written. For example, a null sign sends 0 in place of 4.
        int __id1 = receipt != null ? __ID_receipt : 0;
        String sign = entity.getSign();
        int __id2 = sign != null ? __ID_sign : 0;
        String tradeOrderNo = entity.getTradeOrderNo();
        int __id3 = tradeOrderNo != null ? __ID_tradeOrderNo : 0;
        String orderId = entity.getOrderId();
        int __id4 = orderId != null ? __ID_orderId : 0;

        // Writes all four string properties with their ids in one call; an entity.id of 0 makes
        // the store assign a new id.
        long id = collect400000(cursor, entity.id, 3, __id1, receipt, __id2, sign, __id3, tradeOrderNo, __id4, orderId);
        // Storing the id back makes the next put of the same object update its record instead of
        // inserting a second one.
        entity.id = id;
        return id;
    }

}
