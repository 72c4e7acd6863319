// Stand-in for Realm Java 5's FieldAttribute, used by RealmObjectSchema.addField.
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
