// Stand-in for Realm Java 5's DynamicRealm: the store as seen by a RealmMigration.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
