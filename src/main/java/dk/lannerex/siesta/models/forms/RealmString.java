/*
 * Wraps one string in a RealmObject so that strings can be kept in a RealmList.
 */
package dk.lannerex.siesta.models.forms;

import io.realm.RealmObject;

public class RealmString extends RealmObject {
    private String string;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
