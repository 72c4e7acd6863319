// Stand-in for Realm Java 5's DynamicRealmObject: sets a stored object's fields by name during a migration.
package io.realm;

import java.util.Date;

public class DynamicRealmObject {

    private final Object object;

    DynamicRealmObject(Object object) {
        this.object = object;
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setDate(String fieldName, Date value) {
        set(fieldName, value);
    }

    private void set(String fieldName, Object value) {
        RealmStore.write(RealmStore.field(object.getClass(), fieldName), object, value);
    }
}
