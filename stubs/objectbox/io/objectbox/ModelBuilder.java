// Stand-in for ObjectBox (in-memory, used on Arm); see README.
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ObjectBox's ModelBuilder (Arm builds only): collects the entities and properties of
 * the model that MyObjectBox describes; see README.
 *
 * <p>The in-memory store needs only each property's flags (to tell whether an entity assigns its
 * own ids), so build() writes one text line per entity and property, which {@link BoxStoreBuilder}
 * reads: "entity NAME" and "property NAME TYPE FLAGS". The ids and uids are not kept.
 */
public class ModelBuilder {

    private final List<EntityBuilder> entities = new ArrayList<>();

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        EntityBuilder entity = new EntityBuilder(this, name);
        entities.add(entity);
        return entity;
    }

    public byte[] build() {
        StringBuilder model = new StringBuilder();
        for (EntityBuilder entity : entities) {
            model.append("entity ").append(entity.name).append('\n');
            for (PropertyBuilder property : entity.properties) {
                model.append("property ").append(property.name).append(' ').append(property.type)
                        .append(' ').append(property.flags).append('\n');
            }
        }
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static class EntityBuilder {
        private final ModelBuilder model;
        private final String name;
        private final List<PropertyBuilder> properties = new ArrayList<>();

        EntityBuilder(ModelBuilder model, String name) {
            this.model = model;
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            PropertyBuilder property = new PropertyBuilder(name, type);
            properties.add(property);
            return property;
        }

        public ModelBuilder entityDone() {
            return model;
        }
    }

    public static class PropertyBuilder {
        private final String name;
        private final int type;
        private int flags;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
