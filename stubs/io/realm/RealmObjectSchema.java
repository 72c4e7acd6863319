// Stand-in for Realm Java 5's RealmObjectSchema: the field names of one class; transform runs over its stored objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {

    private final String className;
    private final Class<?> modelClass;
    private final Set<String> fields = new LinkedHashSet<>();
    private String primaryKey;

    RealmObjectSchema(String className, Class<?> modelClass) {
        this.className = className;
        this.modelClass = modelClass;
        if (modelClass != null) {
            RealmStore.Model model = RealmStore.model(modelClass);
            for (Field f : model.fields) fields.add(f.getName());
            if (model.pk != null) primaryKey = model.pk.getName();
        }
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }

    /**
     * Only the name is recorded: fieldType and every attribute but PRIMARY_KEY are ignored, and
     * stored objects keep their Java fields, while Realm adds a column of that type.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        add(fieldName);
        for (FieldAttribute attribute : attributes) {
            if (attribute != FieldAttribute.PRIMARY_KEY) continue;
            if (primaryKey != null) throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
            primaryKey = fieldName;
        }
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) throw new IllegalStateException(className + " doesn't have a primary key.");
        primaryKey = null;
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        add(fieldName);
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        if (modelClass != null) {
            for (Object o : RealmStore.get().rows(modelClass)) function.apply(new DynamicRealmObject(o));
        }
        return this;
    }

    private void add(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) throw new IllegalArgumentException("Field name can not be null or empty");
        if (!fields.add(fieldName)) throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
    }
}
