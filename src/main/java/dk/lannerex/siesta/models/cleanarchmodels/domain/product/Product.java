/*
 * Realm row for a catalogue product with price, text, cover, metadata, categories and stock per
 * warehouse. convertFromOrder turns an order line into a Product, preferring the stored one, and
 * uses derealm to make the detached copy it returns. resolveCurrencySymbol and getLocalBitmap
 * derive display data from priceFormatted and the id.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.product;

import dk.lannerex.siesta.models.cleanarchmodels.domain.DomainItem;
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.File;

/**
 * A product of the catalogue. A null stock list means no stock data was fetched for it.
 */
public class Product extends RealmObject implements DomainItem {

    @PrimaryKey
    private int id;
    private Integer quantity;
    private Double price;
    private String priceFormatted;
    private String name;
    private String sku;
    private String cover;
    private String description;
    private String manufacturer;
    /**
     * Starts as an empty list, unlike categories and stock, which stay null until set.
     */
    private RealmList<Metadata> metadata = new RealmList<>();
    private RealmList<Category> categories;
    private RealmList<StockItem> stock;

    /**
     * The stored product with the line's sku, or one made from the line when none is stored.
     */
    public static Product convertFromOrder(OrderItem item) {
        // Opened here and closed in the finally block, so it is closed on every path out of the
        // try, including a query that throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            Product stored = realm.where(Product.class).equalTo("sku", item.getSku()).findFirst();
            if (stored != null) {
                // derealm runs before the finally closes the Realm, because a managed object can't
                // be read after its Realm closes; the caller gets a detached copy.
                return stored.derealm();
            }
        } finally {
            realm.close();
        }
        // Fallback for an sku with no stored product. The line's id becomes the product id, and
        // the int price is widened, so 1250 becomes 1250.0. Quantity, stock and categories stay
        // null.
        Product product = new Product();
        product.id = item.getId();
        product.sku = item.getSku();
        product.name = item.getName();
        product.cover = item.getCover();
        product.price = (double) item.getPrice();
        product.priceFormatted = item.getPriceFormatted();
        return product;
    }

    /**
     * A copy of the fields the cart keeps, detached from the store so Gson can write it.
     */
    public Product derealm() {
        // A new unmanaged Product that copies only scalar fields. Metadata is its fresh empty
        // list, and categories and stock are null.
        Product product = new Product();
        product.id = id;
        product.quantity = quantity;
        product.price = price;
        product.priceFormatted = priceFormatted;
        product.name = name;
        product.sku = sku;
        product.cover = cover;
        product.description = description;
        product.manufacturer = manufacturer;
        return product;
    }

    /**
     * The symbol part of priceFormatted, e.g. "€" for "€ 12".
     */
    public String resolveCurrencySymbol() {
        // Removes digits, dots, commas and whitespace, so "12,50 kr" gives "kr" and a null price
        // text gives "".
        return priceFormatted == null ? "" : priceFormatted.replaceAll("[\\d.,\\s]", "");
    }

    /**
     * The image the data sync saved as "products/<id>.png" (the PRODUCTS category's folder) under
     * the given folder, or null.
     */
    public String getLocalBitmap(File masterFolder) {
        // For id 42 this checks masterFolder/products/42.png and returns the absolute path only if
        // that file exists.
        File file = new File(masterFolder, "products/" + id + ".png");
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getPriceFormatted() {
        return priceFormatted;
    }

    public void setPriceFormatted(String priceFormatted) {
        this.priceFormatted = priceFormatted;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public RealmList<Metadata> getMetadata() {
        return metadata;
    }

    public RealmList<Category> getCategories() {
        return categories;
    }

    public void setCategories(RealmList<Category> categories) {
        this.categories = categories;
    }

    public RealmList<StockItem> getStock() {
        return stock;
    }

    public void setStock(RealmList<StockItem> stock) {
        this.stock = stock;
    }
}
