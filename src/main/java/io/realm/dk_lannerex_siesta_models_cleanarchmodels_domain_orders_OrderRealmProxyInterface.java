/*
 * Declares Realm accessor pairs for an order record. These cover the account id, order id, line
 * items, type, status text, creation date, customer and sales contact details, item total, note
 * and coupon. Items are held as a list of linked OrderItem objects and the coupon as a single
 * linked Coupon. Reading an order through these getters therefore also reaches those related
 * records.
 */
package io.realm;

import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon;
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem;

import java.util.Date;

public interface dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxyInterface {
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * Each linked OrderItem carries its own orderId field, and nothing in these accessors ties
     * that value to this order's id.
     */
    public RealmList<OrderItem> realmGet$items();
    public void realmSet$items(RealmList<OrderItem> value);
    public String realmGet$priceFormatted();
    public void realmSet$priceFormatted(String value);
    /**
     * type is a boxed Integer and can be null, whereas id, customerId, salesId and totalItems are
     * primitive ints.
     */
    public Integer realmGet$type();
    public void realmSet$type(Integer value);
    public String realmGet$orderStatusString();
    public void realmSet$orderStatusString(String value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public int realmGet$customerId();
    public void realmSet$customerId(int value);
    public String realmGet$customerName();
    public void realmSet$customerName(String value);
    public String realmGet$customerEmail();
    public void realmSet$customerEmail(String value);
    public int realmGet$salesId();
    public void realmSet$salesId(int value);
    public String realmGet$salesName();
    public void realmSet$salesName(String value);
    public String realmGet$salesEmail();
    public void realmSet$salesEmail(String value);
    /**
     * totalItems is stored apart from the items list, so setting one through these accessors does
     * not change the other.
     */
    public int realmGet$totalItems();
    public void realmSet$totalItems(int value);
    public String realmGet$note();
    public void realmSet$note(String value);
    /**
     * A single linked Coupon object rather than a list.
     */
    public Coupon realmGet$coupon();
    public void realmSet$coupon(Coupon value);
}
