/*
 * Declares Realm accessor pairs for a coupon on an order: its code, numeric id, title, description
 * and value.
 */
package io.realm;

public interface dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface {
    public String realmGet$couponCode();
    public void realmSet$couponCode(String value);
    public int realmGet$couponId();
    public void realmSet$couponId(int value);
    public String realmGet$couponTitle();
    public void realmSet$couponTitle(String value);
    /**
     * The value is a double and the id an int, and both are primitives with no null state.
     */
    public double realmGet$couponValue();
    public void realmSet$couponValue(double value);
    public String realmGet$couponDescription();
    public void realmSet$couponDescription(String value);
}
