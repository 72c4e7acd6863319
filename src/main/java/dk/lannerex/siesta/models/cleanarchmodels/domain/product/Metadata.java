/*
 * Realm row holding one key and value string pair from a product's metadata list. Both strings are
 * null until set.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.product;

import io.realm.RealmObject;

/**
 * One key and value of a product's metadata; it has no primary key and lives only in its
 * product's list.
 */
public class Metadata extends RealmObject {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
