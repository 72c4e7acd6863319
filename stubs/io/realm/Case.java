// Stand-in for Realm Java 5's Case: string comparison mode of a RealmQuery.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
