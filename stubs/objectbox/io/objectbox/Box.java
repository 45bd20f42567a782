// Stand-in for ObjectBox (in-memory, used on Arm); see README.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Stand-in for ObjectBox's Box (Arm builds only): keeps the entities of one class in memory, by id;
 * see README.
 *
 * <p>Like ObjectBox, it stores only the entity's properties (the fields its Foo_ class names), as
 * a copy taken at put: reads build new objects, and changing an object after put changes nothing
 * stored. Ids come from a sequence starting at 1 and are never reused; put of an id the sequence
 * has not reached yet is refused unless the model lets the entity assign its own ids.
 */
public class Box<T> {

    private final EntityInfo<T> entityInfo;
    private final boolean selfAssignedIds;
    /**
     * Property values by id; each array follows getAllProperties().
     */
    private final TreeMap<Long, Object[]> rows = new TreeMap<>();
    private long nextId = 1;
    private Field[] fields;

    Box(EntityInfo<T> entityInfo, boolean selfAssignedIds) {
        this.entityInfo = entityInfo;
        this.selfAssignedIds = selfAssignedIds;
    }

    /**
     * Inserts the entity when its id is 0, assigning it the next id, else stores it under its id.
     * Returns the id.
     */
    public synchronized long put(T entity) {
        Field idField = fields()[indexOf(entityInfo.getIdProperty())];
        long id = toLong(read(idField, entity));
        if (id == 0) {
            id = nextId++;
        } else if (id >= nextId) {
            if (!selfAssignedIds) {
                throw new IllegalArgumentException("ID is higher or equal to internal ID sequence: " + id
                        + " (vs. " + nextId + "). Use ID 0 (zero) to insert new entities.");
            }
            nextId = id + 1;
        }
        writeId(idField, entity, id);
        Object[] values = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = copy(read(fields[i], entity));
        }
        rows.put(id, values);
        return id;
    }

    /**
     * Removes the entity with this entity's id; false when there is none.
     */
    public synchronized boolean remove(T entity) {
        return rows.remove(entityInfo.getIdGetter().getId(entity)) != null;
    }

    public synchronized void removeAll() {
        rows.clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /**
     * For the query classes: the stored entities whose property values pass filter, sorted by
     * order, or by id when order is null.
     */
    public synchronized List<T> find(Predicate<Object[]> filter, Comparator<Object[]> order) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] values : rows.values()) {
            if (filter.test(values)) {
                found.add(values);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        List<T> entities = new ArrayList<>(found.size());
        for (Object[] values : found) {
            entities.add(create(values));
        }
        return entities;
    }

    /**
     * For the query classes: where the property's value sits in the arrays find passes to filter
     * and order.
     */
    public int indexOf(Property<T> property) {
        Property<T>[] properties = entityInfo.getAllProperties();
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].name.equals(property.name)) {
                return i;
            }
        }
        throw new IllegalArgumentException(property + " is not a property of " + entityInfo.getEntityName());
    }

    /**
     * The entity class's fields named by the properties, found on first use.
     */
    private Field[] fields() {
        if (fields == null) {
            Property<T>[] properties = entityInfo.getAllProperties();
            Field[] found = new Field[properties.length];
            for (int i = 0; i < properties.length; i++) {
                found[i] = findField(entityInfo.getEntityClass(), properties[i].name);
            }
            fields = found;
        }
        return fields;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalStateException(type.getName() + " has no field " + name);
    }

    private T create(Object[] values) {
        Field[] fields = fields();
        try {
            Constructor<T> constructor = entityInfo.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (int i = 0; i < fields.length; i++) {
                if (values[i] != null || !fields[i].getType().isPrimitive()) {
                    fields[i].set(entity, copy(values[i]));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + entityInfo.getEntityName(), e);
        }
    }

    private static Object read(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeId(Field field, Object entity, long id) {
        try {
            if (field.getType() == long.class) {
                field.setLong(entity, id);
            } else {
                field.set(entity, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long toLong(Object value) {
        return value == null ? 0 : ((Number) value).longValue();
    }

    /**
     * Dates are the only mutable property values; the rest are strings and boxed primitives.
     */
    private static Object copy(Object value) {
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }
}
