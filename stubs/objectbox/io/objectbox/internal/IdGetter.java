// Stand-in for ObjectBox (in-memory, used on Arm); see README.
package io.objectbox.internal;

/**
 * Stand-in for ObjectBox's IdGetter (Arm builds only): reads an entity's id; see README.
 */
public interface IdGetter<T> {

    long getId(T entity);
}
