/*
 * ObjectBox cursor that writes DaisyRemoteUserInfo entities into the store. put reads the three
 * string properties and passes each, with its property id, to a single native collect call. It
 * then writes the id that call returns back onto the entity. Instances are made through the nested
 * Factory, which DaisyRemoteUserInfo_ hands to ObjectBox.
 */
package com.valdevia.chat.bean.bean.duser;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class DaisyRemoteUserInfoCursor extends Cursor<DaisyRemoteUserInfo> {

    /**
     * Property ids are copied from DaisyRemoteUserInfo_ once at class load, so they follow that
     * class's numbering: uid 2, avatar 4, nickName 3.
     */
    private static final int __ID_uid = DaisyRemoteUserInfo_.uid.id;
    private static final int __ID_avatar = DaisyRemoteUserInfo_.avatar.id;
    private static final int __ID_nickName = DaisyRemoteUserInfo_.nickName.id;
    private static final DaisyRemoteUserInfo_.DaisyRemoteUserInfoIdGetter ID_GETTER = DaisyRemoteUserInfo_.__ID_GETTER;

    public DaisyRemoteUserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DaisyRemoteUserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DaisyRemoteUserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DaisyRemoteUserInfo entity) {
        String uid = entity.getUid();
        // A null value goes in with property id 0, so the store leaves that property out instead
        // of writing an empty value.
        int idUid = uid != null ? __ID_uid : 0;
        String avatar = entity.getAvatar();
        int idAvatar = avatar != null ? __ID_avatar : 0;
        String nickName = entity.getNickName();
        int idNickName = nickName != null ? __ID_nickName : 0;

        // collect313311 has three string slots, so uid, avatar and nickName fit in one call, and
        // every other slot is passed as zero or null. entity.id goes in, and the id the store
        // holds comes back.
        long id = collect313311(cursor, entity.id, 3,
                idUid, uid, idAvatar, avatar, idNickName, nickName,
                0, null, 0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Stored on the entity so that a later put of the same object updates this record.
        entity.id = id;

        return id;
    }

    public static final class Factory implements CursorFactory<DaisyRemoteUserInfo> {
        @Override
        public Cursor<DaisyRemoteUserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DaisyRemoteUserInfoCursor(tx, cursor, boxStore);
        }
    }
}
