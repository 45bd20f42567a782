// Stand-in for ObjectBox (in-memory, used on Arm); see README.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Stand-in for ObjectBox's CursorFactory (Arm builds only): present so the generated classes
 * compile; the in-memory store makes no cursors; see README.
 */
public interface CursorFactory<T> {

    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
