/*
 * Realm row for a coupon, keyed by couponId, with its value, code, title and description.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.orders;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A coupon applied to a cart or an order; couponValue is the fraction taken off the subtotal.
 */
public class Coupon extends RealmObject {

    /**
     * One row per couponId, so two coupons with the same id can't be stored apart.
     */
    @PrimaryKey
    private int couponId;
    /**
     * A plain double with no range check here. Going by the class comment, 0.25 on a subtotal of
     * 80 takes 20 off.
     */
    private double couponValue;
    private String couponCode;
    private String couponTitle;
    private String couponDescription;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public double getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(double couponValue) {
        this.couponValue = couponValue;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }
}
