/*
 * Writes DaisyVideoVirtualMessage objects into ObjectBox. Factory makes one cursor per
 * transaction. put gathers the entity's fields, with their property ids from
 * DaisyVideoVirtualMessage_, into a single native collect call and writes back the id it returns.
 */
package com.valdevia.chat.bean.bean.msg;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for DB entity to be inserted in DB.
 */
public final class DaisyVideoVirtualMessageCursor extends Cursor<DaisyVideoVirtualMessage> {
    private static final DaisyVideoVirtualMessage_.DaisyVideoVirtualMessageIdGetter ID_GETTER = DaisyVideoVirtualMessage_.__ID_GETTER;

    private final static int __ID_uid = DaisyVideoVirtualMessage_.uid.id;
    private final static int __ID_myUid = DaisyVideoVirtualMessage_.myUid.id;
    private final static int __ID_url = DaisyVideoVirtualMessage_.url.id;
    private final static int __ID_receivedTime = DaisyVideoVirtualMessage_.receivedTime.id;
    private final static int __ID_extra = DaisyVideoVirtualMessage_.extra.id;

    public DaisyVideoVirtualMessageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DaisyVideoVirtualMessage_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DaisyVideoVirtualMessage entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(DaisyVideoVirtualMessage entity) {
        String url = entity.getUrl();
        // A zero property id makes the collector skip the slot, so a null url or extra is not
        // stored.
        int __id3 = url != null ? __ID_url : 0;
        String extra = entity.getExtra();
        int __id6 = extra != null ? __ID_extra : 0;

        // receivedTime, uid and myUid go into the three long slots, with the two int fields
        // widened to long; every int, float and double slot is unused with id 0. Flag 3 marks the
        // call as both first and complete, and an entity id of 0 gets a new id from the store.
        long __assignedId = collect313311(cursor, entity.getId(),  3, __id3, url, __id6, extra, 0, null, 0, null, __ID_receivedTime, entity.getReceivedTime(), __ID_uid, entity.getUid(), __ID_myUid, entity.getMyUid(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<DaisyVideoVirtualMessage> {
        @Override
        public Cursor<DaisyVideoVirtualMessage> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DaisyVideoVirtualMessageCursor(tx, cursor, boxStore);
        }
    }
}
