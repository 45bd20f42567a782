// Stand-in for ObjectBox (in-memory, used on Arm); see README.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for ObjectBox's BoxStoreBuilder (Arm builds only): names the store, takes the app's
 * context and the entities of the model, and builds an in-memory {@link BoxStore}; see README.
 */
public class BoxStoreBuilder {

    /**
     * Property flags of the model: the id property, and an id that the app may assign itself.
     */
    private static final int FLAG_ID = 1;
    private static final int FLAG_ID_SELF_ASSIGNABLE = 128;

    /**
     * Entities whose id property may be set by the app before the first put.
     */
    private final Set<String> selfAssignedIdEntities = new HashSet<>();
    private final List<EntityInfo<?>> entityInfos = new ArrayList<>();
    private String name = "objectbox";
    private Context context;

    /**
     * model is what {@link ModelBuilder#build()} wrote.
     */
    public BoxStoreBuilder(byte[] model) {
        String entity = null;
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.split(" ");
            if (parts[0].equals("entity")) {
                entity = parts[1];
            } else if (parts[0].equals("property")) {
                int flags = Integer.parseInt(parts[3]);
                if ((flags & FLAG_ID) != 0 && (flags & FLAG_ID_SELF_ASSIGNABLE) != 0) {
                    selfAssignedIdEntities.add(entity);
                }
            }
        }
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BoxStoreBuilder androidContext(Object context) {
        if (!(context instanceof Context)) {
            throw new IllegalArgumentException("Given Android context must be a Context: " + context);
        }
        this.context = (Context) context;
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfos.add(entityInfo);
    }

    /**
     * The store lives in memory, but under the directory ObjectBox would use (files/objectbox/NAME),
     * so that a store built again for the same directory holds the same data.
     */
    public BoxStore build() {
        File base = context != null ? new File(context.getFilesDir(), "objectbox") : new File("objectbox");
        String directory = new File(base, name).getAbsolutePath();
        return BoxStore.open(directory, entityInfos, selfAssignedIdEntities);
    }
}
