/*
 * Plain domain object, not a Realm row, with an order type's id, name and mappingValue, all set
 * through setters.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.orders;

import dk.lannerex.siesta.models.cleanarchmodels.domain.DomainItem;

/**
 * An order type a sales rep can pick for the cart; kept in preferences as JSON.
 */
public class OrderType implements DomainItem {

    private int id;
    private String name;
    private String mappingValue;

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

    public String getMappingValue() {
        return mappingValue;
    }

    public void setMappingValue(String mappingValue) {
        this.mappingValue = mappingValue;
    }
}
