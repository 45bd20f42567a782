/*
 * Writes DaisyMockVideoMessageDb objects into an ObjectBox store. Factory builds one cursor per
 * transaction and native handle. put reads the entity's fields and sends them, with their property
 * ids from DaisyMockVideoMessageDb_, to the native collector in one call. It then writes the
 * returned id back into the entity.
 */
package com.valdevia.chat.bean.bean.msg;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for DB entity to be inserted in DB.
 */
public final class DaisyMockVideoMessageDbCursor extends Cursor<DaisyMockVideoMessageDb> {
    private static final DaisyMockVideoMessageDb_.DaisyMockVideoMessageDbIdGetter ID_GETTER = DaisyMockVideoMessageDb_.__ID_GETTER;

    private final static int __ID_uid = DaisyMockVideoMessageDb_.uid.id;
    private final static int __ID_myUid = DaisyMockVideoMessageDb_.myUid.id;
    private final static int __ID_url = DaisyMockVideoMessageDb_.url.id;
    private final static int __ID_receivedTime = DaisyMockVideoMessageDb_.receivedTime.id;
    private final static int __ID_extra = DaisyMockVideoMessageDb_.extra.id;
    private final static int __ID_fromType = DaisyMockVideoMessageDb_.fromType.id;

    public DaisyMockVideoMessageDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DaisyMockVideoMessageDb_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DaisyMockVideoMessageDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(DaisyMockVideoMessageDb entity) {
        String url = entity.getUrl();
        // A property id of 0 makes the collector skip the slot, so a null url is left out rather
        // than stored; otherwise url's property id 4 is sent.
        int __id3 = url != null ? __ID_url : 0;
        String extra = entity.getExtra();
        int __id6 = extra != null ? __ID_extra : 0;

        // The two strings fill the first string slots, uid, myUid and receivedTime the three long
        // slots, and fromType the first int slot; every unused slot gets id 0. Flag 3 marks this
        // one call as both the first and the complete part of the object, and an entity id of 0
        // asks the store for a new id.
        long __assignedId = collect313311(cursor, entity.getId(),  3, __id3, url, __id6, extra, 0, null, 0, null, __ID_uid, entity.getUid(), __ID_myUid, entity.getMyUid(), __ID_receivedTime, entity.getReceivedTime(), __ID_fromType, entity.getFromType(), 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<DaisyMockVideoMessageDb> {
        @Override
        public Cursor<DaisyMockVideoMessageDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DaisyMockVideoMessageDbCursor(tx, cursor, boxStore);
        }
    }
}
