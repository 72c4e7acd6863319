/*
 * Declares Realm accessor pairs for one order item: id, name, sku, quantity, price as an int and
 * as a formatted String, cover, and an order id.
 */
package io.realm;

public interface dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$sku();
    public void realmSet$sku(String value);
    public int realmGet$quantity();
    public void realmSet$quantity(int value);
    /**
     * The int price and the priceFormatted String are set through separate methods, so nothing in
     * this interface keeps them in step.
     */
    public int realmGet$price();
    public void realmSet$price(int value);
    public String realmGet$priceFormatted();
    public void realmSet$priceFormatted(String value);
    public String realmGet$cover();
    public void realmSet$cover(String value);
    /**
     * orderId is a boxed Integer, so unlike the int id it can be set to null.
     */
    public Integer realmGet$orderId();
    public void realmSet$orderId(Integer value);
}
