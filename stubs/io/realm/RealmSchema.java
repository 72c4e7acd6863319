// Stand-in for Realm Java 5's RealmSchema: a record of the model classes the store knows and of classes created in a migration.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        RealmObjectSchema schema = classes.get(className);
        if (schema == null) {
            // Only classes this process has already constructed, queried or stored are found,
            // while Realm finds every class of its schema.
            for (Class<?> c : RealmStore.KNOWN) {
                if (c.getSimpleName().equals(className)) {
                    schema = new RealmObjectSchema(className, c);
                    classes.put(className, schema);
                    break;
                }
            }
        }
        return schema;
    }

    public RealmObjectSchema create(String className) {
        if (get(className) != null) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema schema = new RealmObjectSchema(className, null);
        classes.put(className, schema);
        return schema;
    }
}
