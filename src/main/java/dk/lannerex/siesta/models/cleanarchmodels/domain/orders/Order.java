/*
 * Realm row for one order with its lines, customer, sales rep, price text, note and optional
 * coupon. Its status is kept in orderStatusString as an OrderStatus name, and getOrderStatus and
 * setOrderStatus convert it both ways so the rest of the app works with the enum. OrderStatus also
 * pairs each status with a string and a colour resource.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.orders;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.models.cleanarchmodels.domain.DomainItem;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * An order of the current account: fetched from the server, or queued offline with a negative id
 * until OrderSynchronizer sends it. The status is stored by its enum name.
 */
public class Order extends RealmObject implements DomainItem {

    /**
     * Each constant carries a label resource and a colour resource. Stored rows keep the
     * constant's name, not its ordinal, so reordering constants leaves stored data alone. Renaming
     * or removing a constant makes getOrderStatus throw for rows saved under the old name.
     */
    public enum OrderStatus {
        DRAFT(R.string.order_status_draft, R.color.order_status_draft),
        PENDING(R.string.order_status_pending, R.color.order_status_pending),
        PROCESSING(R.string.order_status_processing, R.color.order_status_processing),
        REVIEWING(R.string.order_status_reviewing, R.color.order_status_reviewing),
        ON_HOLD(R.string.order_status_on_hold, R.color.order_status_on_hold),
        APPROVED(R.string.order_status_approved, R.color.order_status_approved),
        COMPLETED(R.string.order_status_completed, R.color.order_status_completed),
        DELIVERED(R.string.order_status_delivered, R.color.order_status_delivered),
        CANCELED(R.string.order_status_canceled, R.color.order_status_canceled),
        CART(R.string.order_status_cart, R.color.order_status_cart),
        WAITING(R.string.order_status_waiting, R.color.order_status_waiting),
        SYNCHRONIZING(R.string.order_status_synchronizing, R.color.order_status_synchronizing),
        ERROR(R.string.order_status_error, R.color.order_status_error);

        private final int stringRes;
        private final int colorRes;

        OrderStatus(@StringRes int stringRes, @ColorRes int colorRes) {
            this.stringRes = stringRes;
            this.colorRes = colorRes;
        }

        @StringRes
        public int getStringRes() {
            return stringRes;
        }

        @ColorRes
        public int getColorRes() {
            return colorRes;
        }
    }

    /**
     * This is the key, so every stored order needs a distinct id, queued ones included.
     */
    @PrimaryKey
    private int id;
    private String accountId;
    /**
     * Has no initializer, so a new Order has null items until setItems is called.
     */
    private RealmList<OrderItem> items;
    private String priceFormatted;
    /**
     * Boxed, so it can be null when no type is set.
     */
    private Integer type;
    /**
     * Holds OrderStatus.name() or null. Write it only through setOrderStatus so that
     * getOrderStatus can always map it back.
     */
    private String orderStatusString;
    private Date createdAt;
    private int customerId;
    private String customerName;
    private String customerEmail;
    private int salesId;
    private String salesName;
    private String salesEmail;
    /**
     * Kept apart from items, so nothing here ties it to items.size().
     */
    private int totalItems;
    private String note;
    /**
     * Null when no coupon is linked.
     */
    private Coupon coupon;

    /**
     * Null gives null. Otherwise valueOf maps the stored name back, for example "ON_HOLD" to
     * ON_HOLD, and throws IllegalArgumentException for a name no constant has.
     */
    public OrderStatus getOrderStatus() {
        return orderStatusString == null ? null : OrderStatus.valueOf(orderStatusString);
    }

    /**
     * Stores the enum's name, so setOrderStatus(PENDING) leaves "PENDING"; passing null clears the
     * status.
     */
    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatusString = orderStatus == null ? null : orderStatus.name();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public RealmList<OrderItem> getItems() {
        return items;
    }

    public void setItems(RealmList<OrderItem> items) {
        this.items = items;
    }

    public String getPriceFormatted() {
        return priceFormatted;
    }

    public void setPriceFormatted(String priceFormatted) {
        this.priceFormatted = priceFormatted;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public int getSalesId() {
        return salesId;
    }

    public void setSalesId(int salesId) {
        this.salesId = salesId;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public String getSalesEmail() {
        return salesEmail;
    }

    public void setSalesEmail(String salesEmail) {
        this.salesEmail = salesEmail;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }
}
