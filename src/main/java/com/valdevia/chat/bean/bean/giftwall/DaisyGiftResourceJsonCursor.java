/*
 * ObjectBox cursor for DaisyGiftResourceJson entities. The nested Factory builds it inside a
 * transaction. getId reads the id through the entity-info id getter, and put writes the single
 * content property through the native collect call, then stores the returned id back on the
 * entity.
 */
package com.valdevia.chat.bean.bean.giftwall;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class DaisyGiftResourceJsonCursor extends Cursor<DaisyGiftResourceJson> {
  /**
   * Taken from the entity-info property, so put always uses the property id the metadata declares,
   * which is 2.
   */
  private static final int __ID_content = DaisyGiftResourceJson_.content.id;


  public final static class Factory implements CursorFactory<DaisyGiftResourceJson> {

    @Override
    public Cursor<DaisyGiftResourceJson> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new DaisyGiftResourceJsonCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final DaisyGiftResourceJson_.DaisyGiftResourceJsonIdGetter ID_GETTER = DaisyGiftResourceJson_.__ID_GETTER;


  public DaisyGiftResourceJsonCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DaisyGiftResourceJson_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(DaisyGiftResourceJson entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * @return the id assigned to the entity
   */
  @Override
  public final long put(DaisyGiftResourceJson entity) {
    String content = entity.getContent();
    // A null content passes property id 0, which marks that string slot as unused, so nothing is
    // written for it.
    int __id1 = content != null ? __ID_content : 0;



    // Only the first string slot carries data and every other slot is zeroed. The returned id is
    // written back onto the entity, so a later put of the same object updates it instead of
    // inserting it again.
    long __assignedId = collect313311(cursor, entity.id, 3, __id1, content, 0, null, 0, null, 0, null, 0,0, 0, 0,0, 0, 0,0, 0, 0,0, 0, 0, 0,0,0);
    entity.id = __assignedId;
    return __assignedId;
  }
}
