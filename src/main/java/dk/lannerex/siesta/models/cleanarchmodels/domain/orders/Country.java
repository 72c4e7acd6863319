/*
 * Plain domain object, not a Realm row, with a country's id, name and iso code. Its values come
 * only from the setters and default to 0 and null.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.orders;

import dk.lannerex.siesta.models.cleanarchmodels.domain.DomainItem;

/**
 * A country the server offers for customer addresses; kept in preferences as JSON.
 */
public class Country implements DomainItem {

    private int id;
    private String name;
    private String iso;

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

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }
}
