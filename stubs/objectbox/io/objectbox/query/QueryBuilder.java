// Stand-in for ObjectBox (in-memory, used on Arm); see README.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for ObjectBox's QueryBuilder (Arm builds only): conditions on property values, all of
 * which must hold, and the order of the results; see README. As in ObjectBox 2.x, strings are
 * compared ignoring case.
 */
public class QueryBuilder<T> {

    private final Box<T> box;
    private final List<Predicate<Object[]>> conditions = new ArrayList<>();
    private Comparator<Object[]> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        int index = box.indexOf(property);
        conditions.add(values -> values[index] instanceof Number && ((Number) values[index]).longValue() == value);
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        int index = box.indexOf(property);
        conditions.add(values -> values[index] instanceof String && ((String) values[index]).equalsIgnoreCase(value));
        return this;
    }

    /**
     * Orders the results by the property, ascending with nulls first; a later order breaks ties of
     * an earlier one.
     */
    public QueryBuilder<T> order(Property<T> property) {
        int index = box.indexOf(property);
        Comparator<Object[]> byProperty = (a, b) -> compareValues(a[index], b[index]);
        order = order == null ? byProperty : order.thenComparing(byProperty);
        return this;
    }

    public Query<T> build() {
        List<Predicate<Object[]>> all = new ArrayList<>(conditions);
        return new Query<>(box, values -> {
            for (Predicate<Object[]> condition : all) {
                if (!condition.test(values)) {
                    return false;
                }
            }
            return true;
        }, order);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String) {
            return ((String) a).compareToIgnoreCase((String) b);
        }
        return ((Comparable) a).compareTo(b);
    }
}
