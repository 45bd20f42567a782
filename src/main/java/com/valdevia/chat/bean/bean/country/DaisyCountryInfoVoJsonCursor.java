/*
 * An ObjectBox cursor that writes DaisyCountryInfoVoJson entities. Factory creates one for each
 * transaction handed to it. getId reads the id through the shared getter in
 * DaisyCountryInfoVoJson_. put sends the single content string to the store, then writes the id
 * the store returns back into the entity.
 */
package com.valdevia.chat.bean.bean.country;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class DaisyCountryInfoVoJsonCursor extends Cursor<DaisyCountryInfoVoJson> {
    private final static DaisyCountryInfoVoJson_.DaisyCountryInfoVoJsonIdGetter ID_GETTER = DaisyCountryInfoVoJson_.__ID_GETTER;


    private final static int __ID_content = DaisyCountryInfoVoJson_.content.id;

    public DaisyCountryInfoVoJsonCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DaisyCountryInfoVoJson_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DaisyCountryInfoVoJson entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DaisyCountryInfoVoJson entity) {
        String content = entity.getContent();
        // A property id of 0 makes ObjectBox skip this slot, so a null content is left unset.
        int __id2 = content != null ? __ID_content : 0;

        // When entity.id is 0, ObjectBox assigns a new id. A nonzero id overwrites the stored
        // object with that id.
        long __assignedId = Cursor.collect313311(cursor, entity.id, 3, __id2, content, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Stored back so that a later put of the same object updates it instead of inserting a
        // copy.
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<DaisyCountryInfoVoJson> {
        @Override
        public Cursor<DaisyCountryInfoVoJson> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DaisyCountryInfoVoJsonCursor(tx, cursor, boxStore);
        }
    }
}
