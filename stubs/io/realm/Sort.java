// Stand-in for Realm Java 5's Sort: order of a RealmQuery or RealmResults sort.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
