/*
 * Plain domain object, not a Realm row, that holds the id and name of a customer group.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.orders;

import dk.lannerex.siesta.models.cleanarchmodels.domain.DomainItem;

/**
 * A customer group a new customer can be put in; kept in preferences as JSON per user.
 */
public class CustomerGroup implements DomainItem {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
