// Stand-in for ObjectBox (in-memory, used on Arm); see README.
package io.objectbox;

/**
 * Stand-in for ObjectBox's Transaction (Arm builds only): present so the generated cursors
 * compile; the in-memory store needs no transactions and makes none; see README.
 */
public final class Transaction {

    private Transaction() {
    }
}
