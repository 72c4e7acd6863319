// Stand-in for Realm Java 5's RealmMigration: run by Realm.getDefaultInstance when the configured schema version is raised.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
