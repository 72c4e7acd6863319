// Stand-in for Realm Java 5's RealmObject: base of the models that the in-memory store (RealmStore) keeps.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    protected RealmObject() {
        RealmStore.KNOWN.add(getClass());
    }

    public final void deleteFromRealm() {
        RealmStore.get().delete(Collections.singletonList(this));
    }

    // Unmanaged objects are valid; a stored object stops being valid once deleted.
    public final boolean isValid() {
        return RealmStore.get().isValid(this);
    }
}
