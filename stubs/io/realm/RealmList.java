// Stand-in for Realm Java 5's RealmList: a list field of a model; inside a stored object it holds stored objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    /**
     * Works on unmanaged lists too, unlike Realm, which throws for them.
     */
    public RealmQuery<E> where() {
        return new RealmQuery<>(() -> new ArrayList<>(this));
    }
}
