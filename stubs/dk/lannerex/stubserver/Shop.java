// Stand-in backend part: e-commerce products, stock, carts, orders, customers and their lookup lists.
package dk.lannerex.stubserver;

import static dk.lannerex.stubserver.SiestaStubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Shop {
    private static final String[] SHOP = {"ecommerce.frontshop", "ecommerce.salesrep"};
    private final SiestaStubServer s;
    private int lineIds = 1000;

    Shop(SiestaStubServer s) {
        this.s = s;
        for (JsonObject o : objs(s.seed.getAsJsonArray("orders"))) for (JsonObject l : objs(arr(o, "lines"))) l.addProperty("itemId", ++lineIds);

        s.route("GET", API + "ecommerce/products", r -> {
            r.need(SHOP);
            Predicate<JsonObject> f = Shop::onSale;
            String name = r.q("filter[name]"), sku = r.q("filter[sku]"), min = r.q("filter[price][min]"), max = r.q("filter[price][max]");
            if (!blank(name)) f = f.and(p -> str(p, "name").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)));
            if (!blank(sku)) f = f.and(p -> str(p, "sku").toLowerCase(Locale.ROOT).contains(sku.toLowerCase(Locale.ROOT)));
            if (!blank(min)) { double v = money(min); f = f.and(p -> p.get("price").getAsDouble() >= v); }
            if (!blank(max)) { double v = money(max); f = f.and(p -> p.get("price").getAsDouble() <= v); }
            String sort = r.q("sort") == null ? "id" : r.q("sort");
            Comparator<JsonObject> c = switch (sort.replace("-", "")) {
                case "id" -> Comparator.comparingInt(p -> num(p, "id", 0));
                case "name" -> Comparator.comparing(p -> str(p, "name").toLowerCase(Locale.ROOT));
                case "price" -> Comparator.comparingDouble(p -> p.get("price").getAsDouble());
                default -> throw err(400, "Unknown sort " + sort);
            };
            return page(products(r).stream().filter(f).sorted(sort.startsWith("-") ? c.reversed() : c).map(p -> product(p, r)).collect(Collectors.toList()),
                    r.qi("page", 1), r.qi("pageSize", 100), null);
        });
        s.route("GET", API + "ecommerce/products/{id}", r -> {
            r.need(SHOP);
            return product(products(r).stream().filter(p -> num(p, "id", 0) == r.pi("id")).findFirst().orElseThrow(() -> err(404, "No such product")), r);
        });
        s.route("GET", API + "front/ecommerce/stock/lookup", r -> {
            r.need("ecommerce.fronstocklookup");
            return page(products(r).stream().map(p -> product(p, r)).collect(Collectors.toList()), r.qi("page", 1), r.qi("pageSize", 30), null);
        });
        s.route("GET", API + "front/ecommerce/stock/lookup/search/{query}", r -> {
            // The cart's product search uses it too.
            r.need("ecommerce.fronstocklookup", SHOP[0], SHOP[1]);
            String q = r.p.get("query").toLowerCase(Locale.ROOT);
            // Only what the product list and the cart take: discontinued products are left out.
            return page(products(r).stream().filter(p -> onSale(p) && (str(p, "sku") + " " + str(p, "name")).toLowerCase(Locale.ROOT).contains(q))
                    .map(p -> product(p, r)).collect(Collectors.toList()), 1, 50, null);
        });
        s.route("GET", API + "front/ecommerce/stock/lookup/{sku}", r -> {
            r.need("ecommerce.fronstocklookup");
            JsonObject p = bySku(r, r.p.get("sku"));
            if (p == null) throw err(404, "No product with SKU " + r.p.get("sku"));
            JsonObject out = product(p, r);
            return obj("product", out, "stock", out.get("stock"));
        });

        s.route("GET", API + "front/ecommerce/cart", r -> order(cart(r), r));
        s.route("PUT", API + "front/ecommerce/cart", r -> {
            JsonObject cart = cart(r);
            JsonArray lines = cart.getAsJsonArray("lines");
            for (JsonObject item : objs(arr(r.json(), "items"))) {
                JsonObject p = bySku(r, str(item, "sku"));
                int qty = num(item, "quantity", -1);
                if (p == null || !onSale(p)) throw err(422, "Unknown or unavailable product " + str(item, "sku"));
                if (qty < 0) throw err(422, "quantity must be 0 or more");
                JsonObject line = objs(lines).stream().filter(l -> str(l, "sku").equals(str(p, "sku"))).findFirst().orElse(null);
                if (line == null && qty > 0) lines.add(obj("itemId", ++lineIds, "sku", str(p, "sku"), "name", str(p, "name"),
                        "cover", "{base}/img/product-" + num(p, "id", 0) + ".png", "price", p.get("price").getAsInt(), "quantity", qty));
                else if (line != null && qty == 0) lines.remove(line);
                else if (line != null) line.addProperty("quantity", qty);
            }
            cart.addProperty("updatedAt", now());
            return order(cart, r);
        });
        s.route("DELETE", API + "front/ecommerce/cart", r -> {
            JsonObject cart = cart(r);
            cart.add("lines", new JsonArray());
            cart.add("customer", null);
            cart.add("coupon", null);
            return null;
        });
        s.route("PUT", API + "front/ecommerce/cart/customer", r -> {
            JsonObject cart = cart(r), u = r.user();
            int id = num(r.json(), "customer_id", 0);
            if (id == r.uid()) {
                cart.add("customer", obj("id", id, "userId", id, "name", fullName(u), "email", str(u, "email"), "addresses", new JsonArray()));
                return null;
            }
            if (!r.can("ecommerce.salesrep")) throw err(403, "Only sales reps may order for other customers");
            JsonObject c = r.items("customers").stream().filter(x -> num(x, "id", 0) == id).findFirst().orElseThrow(() -> err(404, "No such customer"));
            cart.add("customer", obj("id", id, "name", (str(c, "name") + " " + str(c, "lastName")).trim(), "email", str(c, "email"),
                    "addresses", objs(arr(c, "addresses")).stream().map(a -> String.join(", ", str(a, "address_1"), str(a, "zip") + " " + str(a, "city"))).collect(Collectors.toList())));
            return null;
        });
        s.route("POST", API + "front/ecommerce/cart/coupon", r -> {
            JsonObject cart = cart(r);
            String code = str(r.json(), "code");
            JsonObject coupon = r.items("coupons").stream().filter(c -> str(c, "code").equalsIgnoreCase(code == null ? "" : code.trim())).findFirst()
                    .orElseThrow(() -> err(404, "Unknown coupon code"));
            cart.add("coupon", obj("id", num(coupon, "id", 0), "value", num(coupon, "value", 0), "code", str(coupon, "code"),
                    "description", str(coupon, "description"), "title", str(coupon, "title")));
            return order(cart, r);
        });
        s.route("DELETE", API + "front/ecommerce/cart/coupon", r -> {
            cart(r).add("coupon", null);
            return null;
        });
        // After the cart/coupon route, which the {sku} pattern would otherwise take.
        s.route("DELETE", API + "front/ecommerce/cart/{sku}", r -> {
            JsonArray lines = cart(r).getAsJsonArray("lines");
            JsonObject line = objs(lines).stream().filter(l -> str(l, "sku").equals(r.p.get("sku"))).findFirst().orElse(null);
            if (line != null) lines.remove(line);
            return obj("id", line == null ? 0 : num(line, "itemId", 0));
        });
        s.route("POST", API + "front/ecommerce/cart/convert", r -> {
            JsonObject cart = cart(r), b = r.json();
            if (arr(cart, "lines").size() == 0) throw err(422, "The cart is empty");
            if (sub(cart, "customer") == null) throw err(422, "The cart has no customer");
            JsonElement type = b.get("type");
            if (type != null && !type.isJsonNull() && r.items("orderTypes").stream().noneMatch(t -> num(t, "id", 0) == type.getAsInt())) throw err(422, "Unknown order type");
            JsonObject o = cart.deepCopy();
            o.addProperty("id", s.nextId("orders"));
            o.addProperty("status", "pending");
            o.addProperty("note", str(b, "note"));
            o.add("type", type);
            o.addProperty("createdAt", now());
            o.addProperty("updatedAt", now());
            s.seed.getAsJsonArray("orders").add(o);
            cart.add("lines", new JsonArray());
            cart.add("customer", null);
            cart.add("coupon", null);
            return order(o, r);
        });
        s.route("GET", API + "ecommerce/orders/my-orders", r -> page(mine(r).stream().sorted(Comparator.comparingInt(o -> -num(o, "id", 0)))
                .map(o -> order(o, r)).collect(Collectors.toList()), r.qi("page", 1), r.qi("pageSize", 15), null));
        s.route("GET", API + "ecommerce/orders/{id}", r -> order(mine(r).stream().filter(o -> num(o, "id", 0) == r.pi("id")).findFirst()
                .orElseThrow(() -> err(404, "No such order")), r));

        s.route("GET", API + "front/countries", r -> s.seed.get("countries"));
        s.route("GET", API + "front/ecommerce/customers/groups", r -> {
            r.user();
            return r.items("customerGroups");
        });
        s.route("GET", API + "front/ecommerce/cart/types", r -> {
            r.user();
            return page(r.items("orderTypes"), 1, 100, null);
        });
        s.route("POST", API + "front/ecommerce/customers", r -> {
            r.need("ecommerce.salesrep");
            JsonObject b = r.json();
            String email = str(b, "email");
            for (String k : new String[]{"name", "lastName", "email"}) if (blank(str(b, k))) throw err(422, "The " + k + " field is required");
            if (!EMAIL.matcher(email).matches()) throw err(422, "The email must be a valid email address");
            if (r.items("customers").stream().anyMatch(c -> email.equalsIgnoreCase(str(c, "email")))) throw err(422, "The email has already been taken");
            JsonElement group = b.get("group_id");
            if (group != null && !group.isJsonNull() && r.items("customerGroups").stream().noneMatch(g -> num(g, "id", 0) == group.getAsInt())) throw err(422, "Unknown customer group");
            for (JsonObject a : objs(arr(b, "addresses"))) {
                String country = str(a, "country_id");
                if (!blank(country) && objs(s.seed.getAsJsonArray("countries")).stream().noneMatch(c -> str(c, "id").equals(country))) throw err(422, "Unknown country " + country);
            }
            int id = s.nextId("customers");
            JsonObject c = obj("id", id, "account", r.account(), "userId", num(b, "user_id", 0), "name", str(b, "name"), "lastName", str(b, "lastName"),
                    "companyName", str(b, "companyName"), "gender", str(b, "gender"), "email", email, "vatNumber", str(b, "vatNumber"), "birth", null,
                    "phoneNumber", "", "phoneCountry", "", "groupId", group, "addresses", arr(b, "addresses"), "createdBy", r.uid(), "createdAt", now(), "updatedAt", now());
            s.seed.getAsJsonArray("customers").add(c);
            return json(201, obj("id", id, "userId", num(c, "userId", 0), "name", str(c, "name"), "lastName", str(c, "lastName"), "companyName", str(c, "companyName"),
                    "email", email, "vatNumber", str(c, "vatNumber"), "phoneCountry", "", "groupId", num(c, "groupId", 0), "phoneNumber", ""));
        });
    }

    private List<JsonObject> products(Req r) {
        return r.items("products");
    }

    /** By SKU, or by id when the app sends a number. */
    JsonObject bySku(Req r, String sku) {
        return products(r).stream().filter(p -> str(p, "sku").equalsIgnoreCase(String.valueOf(sku)) || String.valueOf(num(p, "id", 0)).equals(sku)).findFirst().orElse(null);
    }

    /** Status 1: listed, found by the search and taken by the cart; discontinued products have another. */
    private static boolean onSale(JsonObject p) {
        return num(p, "status", 1) == 1;
    }

    private static double money(String v) {
        try { return Double.parseDouble(v); } catch (NumberFormatException e) { throw err(422, "Price filters must be numbers"); }
    }

    private String fmtMoney(Req r, double v) {
        String cur = str(s.accountById(r.account()).getAsJsonObject("ecommerce"), "currency");
        String symbol = "EUR".equals(cur) ? "\u20ac" : cur;
        return symbol + " " + (v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v));
    }

    JsonObject product(JsonObject p, Req r) {
        int price = p.get("price").getAsInt(), total = 0;
        JsonArray stock = new JsonArray();
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("stock").entrySet()) {
            JsonObject w = objs(s.seed.getAsJsonArray("warehouses")).stream().filter(x -> str(x, "id").equals(e.getKey())).findFirst().orElseThrow();
            total += e.getValue().getAsInt();
            stock.add(obj("warehouse", obj("id", num(w, "id", 0), "name", str(w, "name"), "countries", str(w, "countries")),
                    "quantity", e.getValue().getAsInt(), "price", price, "price_formatted", fmtMoney(r, price)));
        }
        List<String> cats = strings(arr(p, "categories"));
        return obj("id", num(p, "id", 0), "sku", str(p, "sku"), "name", str(p, "name"), "slug", str(p, "slug"), "description", str(p, "description"),
                "cover", "{base}/img/product-" + num(p, "id", 0) + ".png", "quantity", total, "price", (double) price, "status", num(p, "status", 1),
                "categories", objs(s.seed.getAsJsonArray("categories")).stream().filter(c -> cats.contains(str(c, "id"))).collect(Collectors.toList()),
                "manufacturer", str(p, "manufacturer"), "price_formatted", fmtMoney(r, price), "metaData", p.get("metaData"), "stock", stock);
    }

    /** The caller's cart in this account, made on first use. */
    private JsonObject cart(Req r) {
        r.need(SHOP);
        int uid = r.uid();
        return r.items("carts").stream().filter(c -> num(c, "salesRepId", 0) == uid).findFirst().orElseGet(() -> {
            JsonObject c = obj("id", s.nextId("carts"), "account", r.account(), "salesRepId", uid, "status", "cart", "customer", null, "coupon", null,
                    "lines", new JsonArray(), "createdAt", now(), "updatedAt", now());
            s.seed.getAsJsonArray("carts").add(c);
            return c;
        });
    }

    private List<JsonObject> mine(Req r) {
        r.need(SHOP);
        int uid = r.uid();
        return r.items("orders").stream().filter(o -> num(o, "salesRepId", 0) == uid
                || num(sub(o, "customer"), "userId", 0) == uid).collect(Collectors.toList());
    }

    /** A cart or order with its totals: subtotal less the coupon's percent, tax being the VAT share of the total. */
    private JsonObject order(JsonObject o, Req r) {
        double subtotal = 0;
        int count = 0;
        JsonArray items = new JsonArray();
        for (JsonObject l : objs(arr(o, "lines"))) {
            int price = num(l, "price", 0), qty = num(l, "quantity", 0);
            subtotal += price * qty;
            count += qty;
            items.add(obj("itemId", num(l, "itemId", 0), "sku", str(l, "sku"), "name", str(l, "name"), "cover", str(l, "cover"), "price", price,
                    "priceFormatted", fmtMoney(r, price), "quantity", qty, "subTotal", price * qty, "subTotalFormatted", fmtMoney(r, price * qty),
                    "discount", 0, "isDiscount", false, "options", new JsonArray(), "storeId", 1, "weight", 0));
        }
        JsonObject coupon = sub(o, "coupon");
        double discount = coupon == null ? 0 : Math.round(subtotal * num(coupon, "value", 0)) / 100.0;
        double total = Math.round((subtotal - discount) * 100) / 100.0;
        int vat = num(s.accountById(r.accountOf(o)).getAsJsonObject("ecommerce"), "tax_percent", 0);
        JsonObject rep = s.user(num(o, "salesRepId", 0));
        JsonObject customer = sub(o, "customer") != null ? sub(o, "customer") : obj("id", 0, "name", "", "email", "", "addresses", new JsonArray());
        String status = str(o, "status");
        JsonObject statuses = new JsonObject();
        for (String st : new String[]{"draft", "pending", "processing", "reviewing", "on_hold", "approved", "completed", "delivered", "cancelled"})
            statuses.addProperty(st, "pending".equals(status) && (st.equals("cancelled") || st.equals("processing")));
        return obj("id", num(o, "id", 0), "reference", "cart".equals(status) ? "" : "SO-" + (10000 + num(o, "id", 0)), "courierId", 0, "status", status,
                "message", str(o, "note") == null ? "" : str(o, "note"), "note", str(o, "note"), "type", o.get("type"), "payment", "invoice",
                "discounts", discount, "totalItems", count, "tax", (int) Math.round(total * vat / (100.0 + vat)), "total", total, "totalPaid", "0", "invoice", "",
                "createdAt", str(o, "createdAt"), "updatedAt", str(o, "updatedAt"), "salesRepName", rep == null ? "" : fullName(rep),
                "salesRepEmail", rep == null ? "" : str(rep, "email"), "salesRepId", num(o, "salesRepId", 0), "totalFormatted", fmtMoney(r, total),
                "isEditable", "cart".equals(status), "statusChangeable", "pending".equals(status), "availableStatuses", statuses,
                "customer", customer, "coupon", coupon, "items", items);
    }
}
