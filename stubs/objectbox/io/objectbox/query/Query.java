// Stand-in for ObjectBox (in-memory, used on Arm); see README.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for ObjectBox's Query (Arm builds only): evaluated over the box's entities each time it
 * is run, so it sees every put and remove made since it was built; see README.
 */
public class Query<T> {

    private final Box<T> box;
    private final Predicate<Object[]> filter;
    private final Comparator<Object[]> order;

    Query(Box<T> box, Predicate<Object[]> filter, Comparator<Object[]> order) {
        this.box = box;
        this.filter = filter;
        this.order = order;
    }

    public List<T> find() {
        return box.find(filter, order);
    }

    /**
     * The first result, or null when there is none.
     */
    public T findFirst() {
        List<T> results = find();
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * The only result, or null when there is none; more than one is an error.
     */
    public T findUnique() {
        List<T> results = find();
        if (results.size() > 1) {
            throw new IllegalStateException("Query does not have a unique result (result count: " + results.size() + ")");
        }
        return results.isEmpty() ? null : results.get(0);
    }
}
