// Stand-in for ObjectBox (in-memory, used on Arm); see README.
package io.objectbox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for ObjectBox's BoxStore (Arm builds only): holds one in-memory {@link Box} per entity;
 * see README.
 *
 * <p>The boxes are kept for the whole process by the store's directory, as a store on disk would
 * keep its data: closing a store and building it again for the same directory finds the same
 * entities.
 */
public class BoxStore {

    private static final Map<String, Map<Class<?>, Box<?>>> boxesByDirectory = new HashMap<>();

    private final Map<Class<?>, Box<?>> boxes;
    private volatile boolean closed;

    private BoxStore(Map<Class<?>, Box<?>> boxes) {
        this.boxes = boxes;
    }

    static BoxStore open(String directory, List<EntityInfo<?>> entityInfos, Set<String> selfAssignedIdEntities) {
        synchronized (boxesByDirectory) {
            Map<Class<?>, Box<?>> boxes = boxesByDirectory.computeIfAbsent(directory, key -> new ConcurrentHashMap<>());
            for (EntityInfo<?> entityInfo : entityInfos) {
                boxes.computeIfAbsent(entityInfo.getEntityClass(),
                        key -> newBox(entityInfo, selfAssignedIdEntities.contains(entityInfo.getEntityName())));
            }
            return new BoxStore(boxes);
        }
    }

    private static <T> Box<T> newBox(EntityInfo<T> entityInfo, boolean selfAssignedIds) {
        return new Box<>(entityInfo, selfAssignedIds);
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity. Please add it and trigger generation again.");
        }
        return box;
    }

    public void close() {
        closed = true;
    }
}
