/*
 * Realm row for a product's stock in one warehouse: the warehouse id, name and countries, and the
 * quantity held there.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.product;

import dk.lannerex.siesta.models.cleanarchmodels.domain.DomainItem;

import io.realm.RealmObject;

/**
 * Stock of a product in one warehouse. No primary key: each product keeps its own rows.
 */
public class StockItem extends RealmObject implements DomainItem {

    /**
     * All four fields are boxed, so each may be null, and readers must check before unboxing.
     */
    private Integer warehouseId;
    private String warehouseName;
    /**
     * A single string, not a list, that holds all of the warehouse's countries.
     */
    private String warehouseCountries;
    private Integer quantity;

    public Integer getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouseCountries() {
        return warehouseCountries;
    }

    public void setWarehouseCountries(String warehouseCountries) {
        this.warehouseCountries = warehouseCountries;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
