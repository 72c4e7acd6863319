package dk.lannerex.siesta.models.cleanarchmodels.domain.product;

import dk.lannerex.siesta.models.cleanarchmodels.domain.DomainItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stock of a product in one warehouse.
 */
public class StockItem extends RealmObject implements DomainItem {

    @PrimaryKey
    private Integer warehouseId;
    private String warehouseName;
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
