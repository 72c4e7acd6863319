/*
 * Realm row for a category with a boxed id key and a name. Because of the key, each category id
 * has a single stored row.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.product;

import dk.lannerex.siesta.models.cleanarchmodels.domain.DomainItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product category; products share the stored row of a category id.
 */
public class Category extends RealmObject implements DomainItem {

    @PrimaryKey
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
