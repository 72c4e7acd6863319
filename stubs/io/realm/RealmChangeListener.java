// Stand-in for Realm Java 5's RealmChangeListener: told by RealmResults after each commit.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
