/*
 * Upgrades a stored Realm database schema one step at a time, from an older version up to the
 * current one. migrate jumps to the case for the old version, then runs that step and every later
 * step in order, so a database at version 4 gets steps 4 through 11. Steps add fields, create
 * classes and link them together, and some rewrite existing rows with transform. Later steps rely
 * on classes made by earlier ones, such as Product from step 6, so the cases must stay in
 * ascending order.
 */
package dk.lannerex.siesta.models.migrations;

import dk.lannerex.siesta.managers.StateManager;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * Realm calls migrate when the stored schema version is lower than the version the database is
 * opened with; all changes go through the DynamicRealm because model classes may not match the old
 * schema yet.
 */
public class SiestaMigration implements RealmMigration {
    /**
     * Case 11 is the last step, so a file starting at version 11 or lower ends at this version.
     */
    public static final int DB_VERSION = 12;

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // The dynamic schema is edited in place, and each step sees every change made by the steps
        // before it.
        RealmSchema schema = realm.getSchema();
        // Cases fall through on purpose so every later migration step runs too.
        switch ((int) oldVersion) {
            case 1:
                // The check lets this step run on a file that already has slug, where adding the
                // field a second time would throw.
                if (!schema.get("Publication").hasField("slug")) {
                    schema.get("Publication").addField("slug", String.class);
                }
            case 2:
                // The boxed Boolean makes the field nullable, so existing publications hold null
                // rather than false.
                schema.get("Publication")
                        .addField("shareable", Boolean.class);
                // Folder links to a list of its own type, which lets folders nest; existing
                // folders start with an empty list.
                schema.get("Folder")
                        .addRealmListField("folders", schema.get("Folder"));
            case 3:
                schema.get("Form")
                        .addField("image", String.class)
                        .addField("description", String.class);
            case 4:
                // Each field must exist before the transforms below can write it, so all seven
                // addField calls come first.
                schema.get("Download").addField("accountId", String.class);
                schema.get("Favorite").addField("accountId", String.class);
                schema.get("Folder").addField("accountId", String.class);
                schema.get("NotificationTag").addField("accountId", String.class);
                schema.get("Publication").addField("accountId", String.class);
                schema.get("PushMessage").addField("accountId", String.class);
                schema.get("Form").addField("accountId", String.class);

                // transform visits every existing row and stamps it with the client name from the
                // app config, so rows saved before accounts existed belong to that client;
                // StateManager must already hold its static config when migration runs.
                schema.get("Download").transform(obj -> obj.setString("accountId", StateManager.getInstance().getStaticAppConfig().getClientName()));
                schema.get("Favorite").transform(obj -> obj.setString("accountId", StateManager.getInstance().getStaticAppConfig().getClientName()));
                schema.get("Folder").transform(obj -> obj.setString("accountId", StateManager.getInstance().getStaticAppConfig().getClientName()));
                schema.get("NotificationTag").transform(obj -> obj.setString("accountId", StateManager.getInstance().getStaticAppConfig().getClientName()));
                schema.get("Publication").transform(obj -> obj.setString("accountId", StateManager.getInstance().getStaticAppConfig().getClientName()));
                schema.get("PushMessage").transform(obj -> obj.setString("accountId", StateManager.getInstance().getStaticAppConfig().getClientName()));
                schema.get("Form").transform(obj -> obj.setString("accountId", StateManager.getInstance().getStaticAppConfig().getClientName()));

            case 5:
                // Analytics and Customer are created before PastShare because a link field needs
                // its target class to exist.
                RealmObjectSchema analyticsSchema = schema.create("Analytics")
                        .addField("visitCount", int.class);

                RealmObjectSchema customerSchema = schema.create("Customer").addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("lastName", String.class)
                        .addField("companyName", String.class)
                        .addField("gender", String.class)
                        .addField("email", String.class)
                        .addField("vatNumber", String.class)
                        .addField("birth", String.class)
                        .addField("phoneNumber", String.class)
                        .addField("createdAt", String.class)
                        .addField("updatedAt", String.class);

                // emails is a list of plain strings, while customers and analytics link to the
                // objects created above.
                schema.create("PastShare")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("remoteId", String.class)
                        .addRealmListField("emails", String.class)
                        .addRealmListField("customers", customerSchema)
                        .addRealmObjectField("analytics", analyticsSchema)
                        .addField("totalFiles", int.class)
                        .addField("createdAt", String.class)
                        .addField("updatedAt", String.class)
                        .addField("accountId", String.class)


                        ;

                // dbId is the primary key and id is not, so several rows may carry the same
                // publication id.
                RealmObjectSchema publicationShareModelSchema = schema.create("PublicationShareModel")
                        .addField("dbId", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("id", int.class);

                // ShareContent links to the publication rows and keeps forms and products as plain
                // value lists.
                RealmObjectSchema shareContentSchema = schema.create("ShareContent")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addRealmListField("publications", publicationShareModelSchema)
                        .addRealmListField("forms", Integer.class)
                        .addRealmListField("products", String.class);

                // The primary key is a String here, unlike the int keys of the other new classes;
                // status and syncAttempts are stored with each payload.
                schema.create("SharePostPayload")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("accountId", String.class)
                        .addRealmListField("customerIds", Integer.class)
                        .addRealmListField("emails", String.class)
                        .addField("description", String.class)
                        .addField("sendOnlyToSelf", boolean.class)
                        .addField("emailCopy", boolean.class)
                        .addField("status", String.class)
                        .addField("syncAttempts", int.class)
                        .addRealmObjectField("content", shareContentSchema);


                // ShareContentItem has no primary key, so equal items can exist as separate rows;
                // both CustomerShareAnalytics and ShareAnalytics link to it.
                RealmObjectSchema shareContentItemSchema = schema.create("ShareContentItem")
                        .addField("id", int.class)
                        .addField("name", String.class)
                        .addField("image", String.class)
                        .addField("type", String.class);

                RealmObjectSchema analyticsDataModelSchema = schema.create("AnalyticsDataModel")
                        .addField("visits", int.class)
                        .addField("duration", double.class)
                        .addField("type", String.class)
                        .addField("id", int.class);

                // Built from AnalyticsDataModel and ShareContentItem, which are created above it
                // for that reason.
                RealmObjectSchema customeShareAnalytics = schema.create("CustomerShareAnalytics")
                        .addField("pageVisits", int.class)
                        .addField("pageDuration", double.class)
                        .addField("email", String.class)
                        .addField("type", String.class)
                        .addField("company", String.class)
                        .addField("reshareSource", boolean.class)
                        .addRealmListField("analyticsData", analyticsDataModelSchema)
                        .addRealmListField("shareContentItems", shareContentItemSchema);

                RealmObjectSchema resharesObjectSchema = schema.create("Reshare")
                        .addField("email", String.class)
                        .addField("author", String.class)
                        .addField("createdAt", String.class);

                // ShareAnalytics links to the Reshare, CustomerShareAnalytics and ShareContentItem
                // classes created earlier in this step.
                schema.create("ShareAnalytics")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("pageEmailOpenings", int.class)
                        .addField("pageTotalVisits", int.class)
                        .addField("pageTotalDuration", double.class)
                        .addRealmListField("reshares", resharesObjectSchema)
                        .addRealmListField("customerShareAnalytics", customeShareAnalytics)
                        .addField("totalOpenings", int.class)
                        .addField("totalTimeSpent", double.class)
                        .addField("lastUpdated", Date.class)
                        .addRealmListField("shareContentItems", shareContentItemSchema)
                ;

            case 6:
                // OrderItem and Coupon are created first because Order links to both.
                RealmObjectSchema orderItemSchema = schema.create("OrderItem")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("quantity", int.class)
                        .addField("price", int.class)
                        .addField("priceFormatted", String.class)
                        .addField("name", String.class)
                        .addField("sku", String.class)
                        .addField("cover", String.class);


                RealmObjectSchema couponSChema = schema.create("Coupon")
                        .addField("couponId", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("couponValue", double.class)
                        .addField("couponCode", String.class)
                        .addField("couponDescription", String.class)
                        .addField("couponTitle", String.class);

                // items is a list of OrderItem, and coupon is a single nullable link to Coupon.
                schema.create("Order")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("createdAt", Date.class)
                        .addField("customerName", String.class)
                        .addField("customerEmail", String.class)
                        .addField("salesName", String.class)
                        .addField("salesEmail", String.class)
                        .addField("totalItems", int.class)
                        .addField("salesId", int.class)
                        .addField("customerId", int.class)
                        .addField("priceFormatted", String.class)
                        .addField("orderStatusString", String.class)
                        .addRealmListField("items", orderItemSchema)
                        .addField("accountId", String.class)
                        .addRealmObjectField("coupon", couponSChema)
                        ;

                // Metadata has no primary key; rows are reached only through the Product list that
                // links to them.
                RealmObjectSchema metadata = schema.create("Metadata")
                        .addField("key", String.class)
                        .addField("value", String.class)
                        ;

                // Product is created here and changed again in steps 7 and 9.
                schema.create("Product")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("quantity", int.class)
                        .addField("price", double.class)
                        .addField("priceFormatted", String.class)
                        .addField("name", String.class)
                        .addField("sku", String.class)
                        .addField("cover", String.class)
                        .addField("description", String.class)
                        .addField("manufacturer", String.class)
                        .addRealmListField("metadata", metadata)
                        ;

            case 7:
                // The key is a boxed Integer, unlike the int keys elsewhere, so it can hold null.
                RealmObjectSchema categorySchema = schema.create("Category")
                        .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class);

                // This needs Product from step 6, which exists whether that step ran in this
                // migration or in an earlier one.
                schema.get("Product").addRealmListField("categories", categorySchema);

            case 8:
                schema.get("Download").addField("updatedAt", Date.class);
                // Every existing download gets the time the migration runs, taken separately for
                // each row as transform reaches it.
                schema.get("Download").transform(downloadObject -> downloadObject.setDate("updatedAt", new Date()));

            // The braces keep stockItemSchema local to this step.
            case 9: {
                RealmObjectSchema stockItemSchema = schema.create("StockItem")
                        .addField("warehouseId", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("warehouseName", String.class)
                        .addField("warehouseCountries", String.class)
                        .addField("quantity", int.class);

                schema.get("Product").addRealmListField("stock", stockItemSchema);

                schema.create("SiestaImageResource")
                        .addField("resourceId", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("imageUrl", String.class)
                        .addField("imageData", byte[].class);

            }
            case 10:{
                // The boxed Integer type makes type nullable, so existing orders hold null; the
                // same goes for orderId on OrderItem.
                schema.get("Order")
                        .addField("note", String.class)
                        .addField("type", Integer.class);

                schema.get("OrderItem")
                        .addField("orderId", Integer.class);
            }
            case 11:
                // Keyed by warehouse alone, one row was shared by every product's stock.
                schema.get("StockItem").removePrimaryKey();
            
            // Reached after every step has run, and also by any version with no case, which is
            // left unchanged.
            default:

        }
    }

}
