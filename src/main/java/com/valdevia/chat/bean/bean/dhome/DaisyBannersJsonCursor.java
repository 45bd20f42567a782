/*
 * Writes and identifies DaisyBannersJson objects for ObjectBox. The nested Factory builds a cursor
 * for a transaction, getId reads the id through the getter held by the metadata class, and put
 * sends the single content property to native storage and copies the returned key back onto the
 * entity.
 */
package com.valdevia.chat.bean.bean.dhome;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * 获取BannerList信息
 */
public final class DaisyBannersJsonCursor extends Cursor<DaisyBannersJson> {
	private final static DaisyBannersJson_.DaisyBannersJsonIdGetter ID_GETTER =
			DaisyBannersJson_.__ID_GETTER;
	private final static int __ID_content =
			DaisyBannersJson_.content.id;
	static public final class Factory implements CursorFactory<DaisyBannersJson> {
		@Override
		public Cursor<DaisyBannersJson> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
			return new DaisyBannersJsonCursor(tx, cursorHandle, boxStoreForEntities);
		}
	}

	public DaisyBannersJsonCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, DaisyBannersJson_.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(DaisyBannersJson entity) {
		return ID_GETTER.getId(entity);
	}


	@Override
	public final long put(DaisyBannersJson entity) {
		String content = entity.getContent();
		// content is sent with its property id only when non-null; a null value goes out with id 0
		// instead.
		int __id1 = content != null ? __ID_content : 0;

		long __key= collect313311(cursor, entity.id, 3, __id1, content, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0D);
		entity.id=__key;
		return __key;
	}
}
