/*
 * Realm row for one order line: product sku, name and cover, quantity, price as an int and as
 * formatted text, and the id of its order.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.orders;

import dk.lannerex.siesta.models.cleanarchmodels.domain.DomainItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One line of an order; id is the server's line id, or a random one for a line queued offline.
 */
public class OrderItem extends RealmObject implements DomainItem {

    /**
     * This is the key, so line ids must be distinct across all stored lines, not just within one
     * order.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String sku;
    private int quantity;
    /**
     * Whole numbers only; Product.convertFromOrder widens this into its Double price.
     */
    private int price;
    private String priceFormatted;
    private String cover;
    /**
     * Boxed, so a line may have a null order id.
     */
    private Integer orderId;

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

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPriceFormatted() {
        return priceFormatted;
    }

    public void setPriceFormatted(String priceFormatted) {
        this.priceFormatted = priceFormatted;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }
}
