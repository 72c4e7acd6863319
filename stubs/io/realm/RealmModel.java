// Stand-in for Realm Java 5's RealmModel: marks a class whose objects the in-memory store (RealmStore) keeps.
package io.realm;

public interface RealmModel {
}
