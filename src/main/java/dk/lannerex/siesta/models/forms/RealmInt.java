/*
 * Wraps a single int in a RealmObject, as RealmString does for one string.
 */
package dk.lannerex.siesta.models.forms;

import io.realm.RealmObject;

public class RealmInt extends RealmObject {

    private int integer;

    public int getInteger() {
        return integer;
    }

    public void setInteger(int integer) {
        this.integer = integer;
    }
}
