/*
 * Routes every per-model persistence operation of the Realm mediator to the proxy class that
 * handles one model type. A fixed set of 31 model classes is built once at class load, and each
 * operation compares the incoming Class against those classes in one long if-else chain, always in
 * the same order, then calls the matching proxy's static method with its arguments unchanged.
 * Methods that receive an object rather than a Class first work out the model class from it,
 * stepping up to the superclass when the object is a RealmObjectProxy. No instance state is kept;
 * the shared state is the static class set and, during newInstance, the BaseRealm object context
 * that is filled before a proxy is built and cleared afterwards. A class that matches no branch
 * ends in the exception returned by getMissingProxyClassException.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Annotated as a Realm module and extending RealmProxyMediator, so the runtime can call these
 * overrides without knowing the model types. Every dispatch method repeats the same 31 branches in
 * the same order as MODEL_CLASSES. When a model class is added or removed, each chain, the static
 * set and the schema map must change together, or that class reaches the missing-proxy exception
 * in whichever method was left out. Dispatch cost grows with position in the chain: a Folder
 * request runs 31 equals calls, a NotificationTag request runs one.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Registry of every model class this mediator handles, handed out by getModelClasses. It is
     * assigned once in the static block and wrapped as unmodifiable, so an add or remove through
     * the returned set throws UnsupportedOperationException instead of changing what the mediator
     * reports. Its members are exactly the keys written by getExpectedObjectSchemaInfoMap and the
     * classes tested by every dispatch chain. Keeping those three in step is what guarantees each
     * registered class finds a branch.
     */
    private static final Set<java.lang.Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Filled in a local set first, so the static field is only ever assigned a fully populated
        // set. The initial capacity of 31 equals the number of add calls that follow. A HashSet
        // keeps no insertion order, so iterating the set later does not reproduce the order
        // written here; only the dispatch chains keep this order.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(31);
        // Classes are named by fully qualified name because they come from several packages, among
        // them forms, cleanarchmodels.domain.product, sharedetails and orders. Adding the same
        // class a second time would be ignored by the set, leaving the count at 31 while a
        // duplicated branch would sit unused in each chain.
        modelClasses.add(dk.lannerex.siesta.models.NotificationTag.class);
        modelClasses.add(dk.lannerex.siesta.models.forms.Form.class);
        // FormFieldAttribute is listed before FormField here and in every chain. Because the tests
        // are exact Class.equals calls rather than name comparisons, the order between these two
        // similarly named classes has no effect on which branch is chosen; it only decides how
        // many tests run first.
        modelClasses.add(dk.lannerex.siesta.models.forms.FormFieldAttribute.class);
        modelClasses.add(dk.lannerex.siesta.models.forms.FormField.class);
        modelClasses.add(dk.lannerex.siesta.models.forms.RealmString.class);
        modelClasses.add(dk.lannerex.siesta.models.forms.UserData.class);
        modelClasses.add(dk.lannerex.siesta.models.forms.RealmInt.class);
        modelClasses.add(dk.lannerex.siesta.models.Favorite.class);
        modelClasses.add(dk.lannerex.siesta.models.Publication.class);
        modelClasses.add(dk.lannerex.siesta.models.Customer.class);
        modelClasses.add(dk.lannerex.siesta.models.PublicationShareModel.class);
        modelClasses.add(dk.lannerex.siesta.models.SharePostPayload.class);
        modelClasses.add(dk.lannerex.siesta.models.ShareContent.class);
        // The next five entries come from the domain.product package. Their simple names (Product,
        // StockItem, SiestaImageResource, Category, Metadata) are what getSimpleClassNameImpl
        // returns, so the package path plays no part in the name string even though it is needed
        // here to tell the classes apart in source.
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class);
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class);
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class);
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class);
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class);
        // The sharedetails group: ShareAnalytics, CustomerShareAnalytics, AnalyticsDataModel,
        // ShareContentItem and Reshare. Every dispatch test uses Class.equals, so ShareAnalytics
        // and CustomerShareAnalytics never match each other's branch, whatever type relation the
        // two classes have.
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class);
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class);
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class);
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class);
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class);
        // The orders group: Order, OrderItem and Coupon. Across all 31 entries the simple names
        // are distinct, which matters because getSimpleClassNameImpl maps each class to its simple
        // name alone; two registered classes sharing a simple name would be given the same string.
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class);
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class);
        modelClasses.add(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class);
        modelClasses.add(dk.lannerex.siesta.models.PushMessage.class);
        modelClasses.add(dk.lannerex.siesta.models.Download.class);
        modelClasses.add(dk.lannerex.siesta.models.Analytics.class);
        modelClasses.add(dk.lannerex.siesta.models.PastShare.class);
        // Folder is the last entry here and also the last branch of every chain below, so it is
        // the dearest class to dispatch: each lookup for it runs through 30 failed comparisons
        // before the 31st succeeds.
        modelClasses.add(dk.lannerex.siesta.models.Folder.class);
        // Only the unmodifiable view is stored. The underlying HashSet is referenced by no field,
        // so after class initialisation the registered set cannot change for as long as this class
        // is loaded.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the map from model class to expected schema description. A new HashMap is created and
     * filled on every call, so the caller owns the result and may change it without affecting
     * later calls. The price is 31 calls into the proxies' static getExpectedObjectSchemaInfo
     * methods each time this runs, since nothing is cached.
     */
    @Override
            public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
                // Capacity 31 matches the number of put calls. The keys are the same 31 classes
                // held in MODEL_CLASSES, so a class added to one place but not the other would
                // leave the set and this map disagreeing about what is registered.
                Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<>(31);
                // Each value comes from the matching proxy's static getExpectedObjectSchemaInfo
                // and is keyed by the plain model class, not the proxy class. Putting one key
                // twice would keep only the later value, so each class appears in exactly one put.
                map.put(dk.lannerex.siesta.models.NotificationTag.class, dk_lannerex_siesta_models_NotificationTagRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.forms.Form.class, dk_lannerex_siesta_models_forms_FormRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.forms.FormFieldAttribute.class, dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.forms.FormField.class, dk_lannerex_siesta_models_forms_FormFieldRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.forms.RealmString.class, dk_lannerex_siesta_models_forms_RealmStringRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.forms.UserData.class, dk_lannerex_siesta_models_forms_UserDataRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.forms.RealmInt.class, dk_lannerex_siesta_models_forms_RealmIntRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.Favorite.class, dk_lannerex_siesta_models_FavoriteRealmProxy.getExpectedObjectSchemaInfo());
                // Publication and PublicationShareModel are separate keys. Map lookups use
                // Class.equals, so each key retrieves only its own proxy's schema description,
                // despite the shared prefix in the names.
                map.put(dk.lannerex.siesta.models.Publication.class, dk_lannerex_siesta_models_PublicationRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.Customer.class, dk_lannerex_siesta_models_CustomerRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.PublicationShareModel.class, dk_lannerex_siesta_models_PublicationShareModelRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.SharePostPayload.class, dk_lannerex_siesta_models_SharePostPayloadRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.ShareContent.class, dk_lannerex_siesta_models_ShareContentRealmProxy.getExpectedObjectSchemaInfo());
                // Product keeps its package in the key class, while its proxy's name is the whole
                // package path joined with underscores. That naming is how each key here is paired
                // with its proxy, and the same pairing is repeated in every chain below.
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class, dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class, dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class, dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class, dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class, dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class, dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class, dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class, dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class, dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class, dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.getExpectedObjectSchemaInfo());
                // Order, OrderItem and Coupon schemas are gathered like any other. The map has no
                // iteration order, so nothing about a schema's position in this list decides when
                // it is read from the returned map.
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class, dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class, dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class, dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.PushMessage.class, dk_lannerex_siesta_models_PushMessageRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.Download.class, dk_lannerex_siesta_models_DownloadRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.Analytics.class, dk_lannerex_siesta_models_AnalyticsRealmProxy.getExpectedObjectSchemaInfo());
                map.put(dk.lannerex.siesta.models.PastShare.class, dk_lannerex_siesta_models_PastShareRealmProxy.getExpectedObjectSchemaInfo());
                // Folder is the last key added; after it the map holds 31 entries, one for each
                // class in MODEL_CLASSES.
                map.put(dk.lannerex.siesta.models.Folder.class, dk_lannerex_siesta_models_FolderRealmProxy.getExpectedObjectSchemaInfo());
                // Returned as a plain HashMap, not wrapped like MODEL_CLASSES, so the caller may
                // add or remove entries in its own copy.
                return map;
            }

    /**
     * Produces the ColumnInfo for one model class by delegating to that class's proxy, which reads
     * its columns out of schemaInfo. The cast warning is suppressed because each branch returns a
     * proxy-specific ColumnInfo subtype through the general ColumnInfo return type. schemaInfo is
     * forwarded untouched.
     */
    @SuppressWarnings("cast")
            @Override
            public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
                // Runs before any comparison. Whatever checkClass does with its argument, a null
                // clazz could not get through the chain, because the first clazz.equals call would
                // throw NullPointerException.
                checkClass(clazz);

                // Exact Class.equals is used, not isAssignableFrom, so the caller must pass the
                // model class itself. A generated proxy class extends the model and is a different
                // Class object, so it matches no branch here and falls through to the
                // missing-proxy exception.
                if (clazz.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                    // Each branch returns at once, so at most one proxy is asked and later tests
                    // are skipped once a match is found.
                    return dk_lannerex_siesta_models_NotificationTagRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                    // Form is the second test. The forms models occupy tests two through seven, so
                    // a RealmInt request performs seven comparisons before its proxy is reached.
                    return dk_lannerex_siesta_models_forms_FormRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                    return dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                    return dk_lannerex_siesta_models_forms_FormFieldRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                    return dk_lannerex_siesta_models_forms_RealmStringRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                    return dk_lannerex_siesta_models_forms_UserDataRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                    return dk_lannerex_siesta_models_forms_RealmIntRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.Favorite.class)) {
                    return dk_lannerex_siesta_models_FavoriteRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.Publication.class)) {
                    return dk_lannerex_siesta_models_PublicationRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.Customer.class)) {
                    return dk_lannerex_siesta_models_CustomerRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                    return dk_lannerex_siesta_models_PublicationShareModelRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                    return dk_lannerex_siesta_models_SharePostPayloadRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                    return dk_lannerex_siesta_models_ShareContentRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                    // Category is test 17 and Metadata test 18, so a Metadata request first fails
                    // on Category and then matches.
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                    // Order sits at position 24; a createColumnInfo call for Order therefore
                    // performs 24 equals tests, the last of which succeeds.
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                    return dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                    // PushMessage, Download, Analytics, PastShare and Folder follow the orders
                    // group and occupy tests 27 through 31 in every chain.
                    return dk_lannerex_siesta_models_PushMessageRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.Download.class)) {
                    return dk_lannerex_siesta_models_DownloadRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.Analytics.class)) {
                    return dk_lannerex_siesta_models_AnalyticsRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.PastShare.class)) {
                    return dk_lannerex_siesta_models_PastShareRealmProxy.createColumnInfo(schemaInfo);
                } else if (clazz.equals(dk.lannerex.siesta.models.Folder.class)) {
                    return dk_lannerex_siesta_models_FolderRealmProxy.createColumnInfo(schemaInfo);
                } else {
                    // Reached only when clazz equals none of the 31 registered classes. The helper
                    // returns the exception and this line throws it, so the method never returns
                    // null for an unknown class.
                    throw getMissingProxyClassException(clazz);
                }
            }

    /**
     * Maps a model class to its short name string. The names are string literals rather than
     * values from getSimpleName, so renaming a Java model class leaves the returned string
     * unchanged unless the literal here is edited as well.
     */
    @Override
            public String getSimpleClassNameImpl(Class<? extends RealmModel> kls) {
                // Same precondition check as in createColumnInfo; the parameter is named kls here
                // but plays the role clazz plays in the other methods.
                checkClass(kls);

                // Worked example: kls equal to the forms.Form class fails this first test, matches
                // the second, and returns "Form"; the forms package prefix is dropped.
                if (kls.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                    return "NotificationTag";
                } else if (kls.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                    return "Form";
                } else if (kls.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                    return "FormFieldAttribute";
                } else if (kls.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                    return "FormField";
                } else if (kls.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                    // RealmString and RealmInt come back exactly as their simple class names, with
                    // no package part and no prefix added.
                    return "RealmString";
                } else if (kls.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                    return "UserData";
                } else if (kls.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                    return "RealmInt";
                } else if (kls.equals(dk.lannerex.siesta.models.Favorite.class)) {
                    return "Favorite";
                } else if (kls.equals(dk.lannerex.siesta.models.Publication.class)) {
                    // "Publication" and "PublicationShareModel" share a prefix, but the match is
                    // on the Class, so Publication can only ever yield the shorter literal.
                    return "Publication";
                } else if (kls.equals(dk.lannerex.siesta.models.Customer.class)) {
                    return "Customer";
                } else if (kls.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                    return "PublicationShareModel";
                } else if (kls.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                    return "SharePostPayload";
                } else if (kls.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                    return "ShareContent";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                    // Product sits several packages deeper than NotificationTag, yet the returned
                    // name is still only "Product". These strings form one flat namespace, which
                    // is why the 31 simple names must not repeat.
                    return "Product";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                    return "StockItem";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                    return "SiestaImageResource";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                    return "Category";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                    return "Metadata";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                    // "ShareAnalytics" and "CustomerShareAnalytics" are separate literals chosen
                    // by exact class, never by a substring test, so neither class can receive the
                    // other's name.
                    return "ShareAnalytics";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                    return "CustomerShareAnalytics";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                    return "AnalyticsDataModel";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                    return "ShareContentItem";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                    return "Reshare";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                    // "Order" and "OrderItem" are independent literals; nothing here compares by
                    // prefix, so each class yields exactly its own string.
                    return "Order";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                    return "OrderItem";
                } else if (kls.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                    return "Coupon";
                } else if (kls.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                    return "PushMessage";
                } else if (kls.equals(dk.lannerex.siesta.models.Download.class)) {
                    return "Download";
                } else if (kls.equals(dk.lannerex.siesta.models.Analytics.class)) {
                    return "Analytics";
                } else if (kls.equals(dk.lannerex.siesta.models.PastShare.class)) {
                    return "PastShare";
                } else if (kls.equals(dk.lannerex.siesta.models.Folder.class)) {
                    // Folder returns "Folder" after 31 comparisons, the longest path through this
                    // chain.
                    return "Folder";
                } else {
                    // An unregistered class ends here with the exception thrown, never with a
                    // default or empty name.
                    throw getMissingProxyClassException(kls);
                }
            }

    /**
     * Builds a new proxy instance for a row. The proxy constructors take no arguments, so the
     * realm, row, column info, default-value flag and excluded-field list reach the new object
     * only through the shared object context filled just before construction. The realm parameter
     * is typed Object and cast to BaseRealm, so any other argument fails with ClassCastException.
     */
    @SuppressWarnings("cast")
            @Override
            public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
                // Fetched before the try so the finally block always holds the same context
                // reference to clear, even when the set call fails.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Filling the context must happen before the constructor runs, because
                    // construction is the step that takes these values. It sits inside the try, so
                    // if the BaseRealm cast or the set call throws, the finally block still clears
                    // the context.
                    objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
                    // checkClass runs after the context has been filled; if it throws, the finally
                    // block undoes the set, so a rejected class leaves no values behind.
                    checkClass(clazz);

                    if (clazz.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                        // clazz.cast checks at run time that the new proxy is an instance of
                        // clazz, which holds because each proxy is a subclass of the model it was
                        // built for. The cast gives the caller its E without an unchecked
                        // conversion.
                        return clazz.cast(new dk_lannerex_siesta_models_NotificationTagRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_forms_FormRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_forms_FormFieldRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                        // As in every branch, the constructor call runs while the context set
                        // above is still in place, so the RealmString proxy is created with the
                        // values passed to this call.
                        return clazz.cast(new dk_lannerex_siesta_models_forms_RealmStringRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_forms_UserDataRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_forms_RealmIntRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.Favorite.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_FavoriteRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.Publication.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_PublicationRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.Customer.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_CustomerRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_PublicationShareModelRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_SharePostPayloadRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_ShareContentRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                        // Product is created as its underscore-named proxy class; the returned
                        // object's runtime class is that proxy, while the caller sees it through
                        // the static type Product.
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                        // Metadata is the 18th test here as well; newInstance repeats the same
                        // order as the other chains, so positions stay the same across all
                        // methods.
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_PushMessageRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.Download.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_DownloadRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.Analytics.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_AnalyticsRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.PastShare.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_PastShareRealmProxy());
                    } else if (clazz.equals(dk.lannerex.siesta.models.Folder.class)) {
                        return clazz.cast(new dk_lannerex_siesta_models_FolderRealmProxy());
                    } else {
                        // Throwing from inside the try still passes through the finally block, so
                        // an unknown class clears the context just as a successful build does.
                        throw getMissingProxyClassException(clazz);
                    }
                } finally {
                    // Runs on every exit path: a normal return from any branch, ClassCastException
                    // from the realm cast, or the missing-proxy exception. The values handed in
                    // are therefore held in the context only while this one proxy is constructed
                    // and are not left in it after the call returns.
                    objectContext.clear();
                }
            }

    /**
     * Returns the same unmodifiable set on every call without copying, so callers all see one
     * instance and none can alter registration through it.
     */
    @Override
            public Set<Class<? extends RealmModel>> getModelClasses() {
                return MODEL_CLASSES;
            }

    /**
     * Copies an object into the realm, or updates a stored one when update is true, through the
     * matching proxy's static copyOrUpdate. The model class is worked out from the object itself;
     * the column info is fetched from the realm's schema on each call and cast to the proxy's own
     * ColumnInfo subtype. The caller's cache map and import flags reach the proxy untouched.
     */
    @SuppressWarnings("cast")
            @Override
            public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
                // This cast is correct because obj is either
                // generated by RealmProxy or the original type extending directly from RealmObject
                @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

                // Worked example: a Favorite proxy instance is a RealmObjectProxy, so its
                // superclass Favorite becomes clazz and the eighth test matches; a plain new
                // Favorite is not a proxy, so its own class Favorite is used and the same branch
                // is taken.
                if (clazz.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                    // The schema lookup uses the model class literal, not clazz. The cast to
                    // NotificationTagColumnInfo throws ClassCastException if the schema hands back
                    // any other ColumnInfo subtype for this class.
                    return clazz.cast(dk_lannerex_siesta_models_NotificationTagRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_NotificationTagRealmProxy.NotificationTagColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.NotificationTag.class), (dk.lannerex.siesta.models.NotificationTag) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_FormRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_forms_FormRealmProxy.FormColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.forms.Form.class), (dk.lannerex.siesta.models.forms.Form) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.FormFieldAttributeColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.forms.FormFieldAttribute.class), (dk.lannerex.siesta.models.forms.FormFieldAttribute) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_FormFieldRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_forms_FormFieldRealmProxy.FormFieldColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.forms.FormField.class), (dk.lannerex.siesta.models.forms.FormField) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                    // RealmString pairs with RealmStringColumnInfo. Each branch casts the schema's
                    // answer to the ColumnInfo type nested in that same proxy, so the proxy always
                    // receives the column layout of its own class.
                    return clazz.cast(dk_lannerex_siesta_models_forms_RealmStringRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_forms_RealmStringRealmProxy.RealmStringColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.forms.RealmString.class), (dk.lannerex.siesta.models.forms.RealmString) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_UserDataRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_forms_UserDataRealmProxy.UserDataColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.forms.UserData.class), (dk.lannerex.siesta.models.forms.UserData) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_RealmIntRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_forms_RealmIntRealmProxy.RealmIntColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.forms.RealmInt.class), (dk.lannerex.siesta.models.forms.RealmInt) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.Favorite.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_FavoriteRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_FavoriteRealmProxy.FavoriteColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.Favorite.class), (dk.lannerex.siesta.models.Favorite) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.Publication.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_PublicationRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_PublicationRealmProxy.PublicationColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.Publication.class), (dk.lannerex.siesta.models.Publication) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.Customer.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_CustomerRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_CustomerRealmProxy.CustomerColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.Customer.class), (dk.lannerex.siesta.models.Customer) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                    // PublicationShareModel is matched only by its exact class; an object of
                    // Publication never reaches this branch, even though the names share a prefix.
                    return clazz.cast(dk_lannerex_siesta_models_PublicationShareModelRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_PublicationShareModelRealmProxy.PublicationShareModelColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.PublicationShareModel.class), (dk.lannerex.siesta.models.PublicationShareModel) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_SharePostPayloadRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_SharePostPayloadRealmProxy.SharePostPayloadColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.SharePostPayload.class), (dk.lannerex.siesta.models.SharePostPayload) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_ShareContentRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_ShareContentRealmProxy.ShareContentColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.ShareContent.class), (dk.lannerex.siesta.models.ShareContent) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                    // For Product the derived class must equal Product exactly. An object whose
                    // class extends Product without being a RealmObjectProxy yields that subclass
                    // from getClass, fails every test, and ends at the missing-proxy exception.
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.ProductColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.StockItemColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.SiestaImageResourceColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.MetadataColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.ShareAnalyticsColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.CustomerShareAnalyticsColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.AnalyticsDataModelColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.ShareContentItemColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.ReshareColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                    // Order uses OrderColumnInfo. Each branch pairs a model cast, a proxy class
                    // and a ColumnInfo subtype of matching name, and all three must be changed
                    // together if a model class is moved or renamed.
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.OrderColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.OrderItemColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.CouponColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class), (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                    // PushMessage is test 27; the object cast to PushMessage cannot fail here,
                    // because clazz is either the object's own class or the direct superclass of
                    // its proxy.
                    return clazz.cast(dk_lannerex_siesta_models_PushMessageRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_PushMessageRealmProxy.PushMessageColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.PushMessage.class), (dk.lannerex.siesta.models.PushMessage) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.Download.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_DownloadRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_DownloadRealmProxy.DownloadColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.Download.class), (dk.lannerex.siesta.models.Download) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.Analytics.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_AnalyticsRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_AnalyticsRealmProxy.AnalyticsColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.Analytics.class), (dk.lannerex.siesta.models.Analytics) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.PastShare.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_PastShareRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_PastShareRealmProxy.PastShareColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.PastShare.class), (dk.lannerex.siesta.models.PastShare) obj, update, cache, flags));
                } else if (clazz.equals(dk.lannerex.siesta.models.Folder.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_FolderRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_FolderRealmProxy.FolderColumnInfo) realm.getSchema().getColumnInfo(dk.lannerex.siesta.models.Folder.class), (dk.lannerex.siesta.models.Folder) obj, update, cache, flags));
                } else {
                    // No checkClass runs in this method, so the derived class goes straight into
                    // the chain; an object whose class is not registered reaches only this throw.
                    throw getMissingProxyClassException(clazz);
                }
            }

    /**
     * Writes one object through its proxy's static insert without returning anything. The class is
     * worked out exactly as in copyOrUpdate. The caller's map from model objects to Long values
     * goes to the proxy unchanged, so calls that pass the same map share that map's contents.
     */
    @Override
            public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
                // This cast is correct because obj is either
                // generated by RealmProxy or the original type extending directly from RealmObject
                @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

                // Routing uses the derived class only; the object is then cast to the model type,
                // which succeeds because the object is either that class or a proxy subclass of
                // it.
                if (clazz.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                    dk_lannerex_siesta_models_NotificationTagRealmProxy.insert(realm, (dk.lannerex.siesta.models.NotificationTag) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                    dk_lannerex_siesta_models_forms_FormRealmProxy.insert(realm, (dk.lannerex.siesta.models.forms.Form) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                    dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.insert(realm, (dk.lannerex.siesta.models.forms.FormFieldAttribute) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                    dk_lannerex_siesta_models_forms_FormFieldRealmProxy.insert(realm, (dk.lannerex.siesta.models.forms.FormField) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                    dk_lannerex_siesta_models_forms_RealmStringRealmProxy.insert(realm, (dk.lannerex.siesta.models.forms.RealmString) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                    dk_lannerex_siesta_models_forms_UserDataRealmProxy.insert(realm, (dk.lannerex.siesta.models.forms.UserData) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                    dk_lannerex_siesta_models_forms_RealmIntRealmProxy.insert(realm, (dk.lannerex.siesta.models.forms.RealmInt) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.Favorite.class)) {
                    dk_lannerex_siesta_models_FavoriteRealmProxy.insert(realm, (dk.lannerex.siesta.models.Favorite) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.Publication.class)) {
                    // Publication objects go to the Publication proxy's insert; as in every
                    // branch, the cache passed in is the very map the caller supplied, not a copy.
                    dk_lannerex_siesta_models_PublicationRealmProxy.insert(realm, (dk.lannerex.siesta.models.Publication) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.Customer.class)) {
                    dk_lannerex_siesta_models_CustomerRealmProxy.insert(realm, (dk.lannerex.siesta.models.Customer) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                    dk_lannerex_siesta_models_PublicationShareModelRealmProxy.insert(realm, (dk.lannerex.siesta.models.PublicationShareModel) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                    dk_lannerex_siesta_models_SharePostPayloadRealmProxy.insert(realm, (dk.lannerex.siesta.models.SharePostPayload) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                    dk_lannerex_siesta_models_ShareContentRealmProxy.insert(realm, (dk.lannerex.siesta.models.ShareContent) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                    // A Product proxy instance may be passed here as well as a plain Product,
                    // since the proxy extends the model class, which is what the class derivation
                    // above relies on.
                    dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                    // Order is reached after 24 comparisons; the insert cost of routing is fixed
                    // by this position and does not depend on the object's contents.
                    dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                    dk_lannerex_siesta_models_PushMessageRealmProxy.insert(realm, (dk.lannerex.siesta.models.PushMessage) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.Download.class)) {
                    dk_lannerex_siesta_models_DownloadRealmProxy.insert(realm, (dk.lannerex.siesta.models.Download) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.Analytics.class)) {
                    dk_lannerex_siesta_models_AnalyticsRealmProxy.insert(realm, (dk.lannerex.siesta.models.Analytics) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.PastShare.class)) {
                    dk_lannerex_siesta_models_PastShareRealmProxy.insert(realm, (dk.lannerex.siesta.models.PastShare) object, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.Folder.class)) {
                    dk_lannerex_siesta_models_FolderRealmProxy.insert(realm, (dk.lannerex.siesta.models.Folder) object, cache);
                } else {
                    // Objects of unregistered classes stop here; no proxy has been called at that
                    // point, since the chain only calls a proxy after a match.
                    throw getMissingProxyClassException(clazz);
                }
            }

    /**
     * Bulk insert that chooses the proxy from the first element only. The first element goes
     * through the single-object insert, then the rest of the iterator goes to the same proxy's
     * iterator-based insert, both sharing one cache map created here. An empty collection writes
     * nothing, and a one-element collection stops after the single insert because hasNext is then
     * false.
     */
    @Override
            public void insert(Realm realm, Collection<? extends RealmModel> objects) {
                // One iterator serves both phases; the first next() call consumes the first
                // element, so the later iterator-based insert begins at the second.
                Iterator<? extends RealmModel> iterator = objects.iterator();
                RealmModel object = null;
                // Sized to the number of objects and created fresh on every call, so separate bulk
                // inserts never share cache entries.
                Map<RealmModel,Long> cache = new HashMap<>(objects.size());
                // Guard for the empty collection: object stays null, no class is worked out, no
                // proxy is called and no exception is thrown.
                if (iterator.hasNext()) {
                    //  access the first element to figure out the clazz for the routing below
                    object = iterator.next();
                    // This cast is correct because obj is either
                    // generated by RealmProxy or the original type extending directly from RealmObject
                    @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

                    // The first element alone decides the class. Elements after it are not tested
                    // here; whatever their classes, they are handed to the proxy chosen for the
                    // first.
                    if (clazz.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                        dk_lannerex_siesta_models_NotificationTagRealmProxy.insert(realm, (dk.lannerex.siesta.models.NotificationTag) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                        dk_lannerex_siesta_models_forms_FormRealmProxy.insert(realm, (dk.lannerex.siesta.models.forms.Form) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                        dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.insert(realm, (dk.lannerex.siesta.models.forms.FormFieldAttribute) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                        dk_lannerex_siesta_models_forms_FormFieldRealmProxy.insert(realm, (dk.lannerex.siesta.models.forms.FormField) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                        dk_lannerex_siesta_models_forms_RealmStringRealmProxy.insert(realm, (dk.lannerex.siesta.models.forms.RealmString) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                        dk_lannerex_siesta_models_forms_UserDataRealmProxy.insert(realm, (dk.lannerex.siesta.models.forms.UserData) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                        dk_lannerex_siesta_models_forms_RealmIntRealmProxy.insert(realm, (dk.lannerex.siesta.models.forms.RealmInt) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.Favorite.class)) {
                        dk_lannerex_siesta_models_FavoriteRealmProxy.insert(realm, (dk.lannerex.siesta.models.Favorite) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.Publication.class)) {
                        dk_lannerex_siesta_models_PublicationRealmProxy.insert(realm, (dk.lannerex.siesta.models.Publication) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.Customer.class)) {
                        // Customer as first element sends that one object through the single
                        // insert; the later Customer elements, if any, go through the iterator
                        // branch further down.
                        dk_lannerex_siesta_models_CustomerRealmProxy.insert(realm, (dk.lannerex.siesta.models.Customer) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                        dk_lannerex_siesta_models_PublicationShareModelRealmProxy.insert(realm, (dk.lannerex.siesta.models.PublicationShareModel) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                        dk_lannerex_siesta_models_SharePostPayloadRealmProxy.insert(realm, (dk.lannerex.siesta.models.SharePostPayload) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                        dk_lannerex_siesta_models_ShareContentRealmProxy.insert(realm, (dk.lannerex.siesta.models.ShareContent) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.insert(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                        dk_lannerex_siesta_models_PushMessageRealmProxy.insert(realm, (dk.lannerex.siesta.models.PushMessage) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.Download.class)) {
                        dk_lannerex_siesta_models_DownloadRealmProxy.insert(realm, (dk.lannerex.siesta.models.Download) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.Analytics.class)) {
                        dk_lannerex_siesta_models_AnalyticsRealmProxy.insert(realm, (dk.lannerex.siesta.models.Analytics) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.PastShare.class)) {
                        dk_lannerex_siesta_models_PastShareRealmProxy.insert(realm, (dk.lannerex.siesta.models.PastShare) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.Folder.class)) {
                        dk_lannerex_siesta_models_FolderRealmProxy.insert(realm, (dk.lannerex.siesta.models.Folder) object, cache);
                    } else {
                        throw getMissingProxyClassException(clazz);
                    }
                    // Worked example: a list [a, b, c] of Coupon objects sends a through the
                    // Coupon single insert, leaves the iterator on b, then passes that iterator to
                    // the Coupon iterator insert, which receives b and c. For a one-element list
                    // hasNext is false here and the second chain is skipped.
                    if (iterator.hasNext()) {
                        // The second chain repeats the same comparisons on the same clazz, so it
                        // picks the same proxy class as the first chain; the same cache map goes
                        // along with the iterator.
                        if (clazz.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                            dk_lannerex_siesta_models_NotificationTagRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                            dk_lannerex_siesta_models_forms_FormRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                            dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                            dk_lannerex_siesta_models_forms_FormFieldRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                            dk_lannerex_siesta_models_forms_RealmStringRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                            dk_lannerex_siesta_models_forms_UserDataRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                            dk_lannerex_siesta_models_forms_RealmIntRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.Favorite.class)) {
                            dk_lannerex_siesta_models_FavoriteRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.Publication.class)) {
                            dk_lannerex_siesta_models_PublicationRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.Customer.class)) {
                            dk_lannerex_siesta_models_CustomerRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                            dk_lannerex_siesta_models_PublicationShareModelRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                            dk_lannerex_siesta_models_SharePostPayloadRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                            dk_lannerex_siesta_models_ShareContentRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                            // Product's remaining elements go to the Product proxy with the shared
                            // iterator; the proxy, not this method, walks the rest of the
                            // collection.
                            dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                            // Coupon is test 26 in this chain too, so a Coupon bulk insert pays
                            // the 26 comparisons twice, once per phase.
                            dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                            dk_lannerex_siesta_models_PushMessageRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.Download.class)) {
                            dk_lannerex_siesta_models_DownloadRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.Analytics.class)) {
                            dk_lannerex_siesta_models_AnalyticsRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.PastShare.class)) {
                            dk_lannerex_siesta_models_PastShareRealmProxy.insert(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.Folder.class)) {
                            dk_lannerex_siesta_models_FolderRealmProxy.insert(realm, iterator, cache);
                        } else {
                            throw getMissingProxyClassException(clazz);
                        }
                    }
                }
            }

    /**
     * Single-object insert-or-update: same routing and cache handling as the single insert, but
     * each branch calls the proxy's insertOrUpdate, so the choice between inserting and updating
     * is made by the proxy.
     */
    @Override
            public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
                // This cast is correct because obj is either
                // generated by RealmProxy or the original type extending directly from RealmObject
                @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

                // As with insert, no checkClass precedes the chain; a null obj would already have
                // failed when its class was read, since getClass on null throws
                // NullPointerException.
                if (clazz.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                    dk_lannerex_siesta_models_NotificationTagRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.NotificationTag) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                    dk_lannerex_siesta_models_forms_FormRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.forms.Form) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                    dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.forms.FormFieldAttribute) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                    dk_lannerex_siesta_models_forms_FormFieldRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.forms.FormField) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                    dk_lannerex_siesta_models_forms_RealmStringRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.forms.RealmString) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                    dk_lannerex_siesta_models_forms_UserDataRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.forms.UserData) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                    dk_lannerex_siesta_models_forms_RealmIntRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.forms.RealmInt) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.Favorite.class)) {
                    dk_lannerex_siesta_models_FavoriteRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.Favorite) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.Publication.class)) {
                    // Publication goes to its proxy's insertOrUpdate with the caller's map; the
                    // instanceof test above lets both a proxy instance and a plain Publication
                    // land here.
                    dk_lannerex_siesta_models_PublicationRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.Publication) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.Customer.class)) {
                    dk_lannerex_siesta_models_CustomerRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.Customer) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                    dk_lannerex_siesta_models_PublicationShareModelRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.PublicationShareModel) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                    dk_lannerex_siesta_models_SharePostPayloadRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.SharePostPayload) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                    dk_lannerex_siesta_models_ShareContentRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.ShareContent) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                    // Order is test 24; reaching it needs no schema lookup, unlike copyOrUpdate,
                    // because the column info is not fetched in this method.
                    dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                    dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                    dk_lannerex_siesta_models_PushMessageRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.PushMessage) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.Download.class)) {
                    dk_lannerex_siesta_models_DownloadRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.Download) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.Analytics.class)) {
                    dk_lannerex_siesta_models_AnalyticsRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.Analytics) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.PastShare.class)) {
                    dk_lannerex_siesta_models_PastShareRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.PastShare) obj, cache);
                } else if (clazz.equals(dk.lannerex.siesta.models.Folder.class)) {
                    dk_lannerex_siesta_models_FolderRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.Folder) obj, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }

    /**
     * Bulk insert-or-update with the same two-phase shape as the bulk insert: the first element
     * both picks the proxy and is written alone, then the remaining iterator is passed to that
     * proxy's iterator-based insertOrUpdate with the same cache.
     */
    @Override
            public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
                Iterator<? extends RealmModel> iterator = objects.iterator();
                RealmModel object = null;
                Map<RealmModel,Long> cache = new HashMap<>(objects.size());
                // An empty collection does nothing here: no class is checked and no exception is
                // thrown.
                if (iterator.hasNext()) {
                    //  access the first element to figure out the clazz for the routing below
                    object = iterator.next();
                    // This cast is correct because obj is either
                    // generated by RealmProxy or the original type extending directly from RealmObject
                    @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

                    if (clazz.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                        // The first element is written on its own before any iterator call, so
                        // even a collection of one is fully handled by this chain.
                        dk_lannerex_siesta_models_NotificationTagRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.NotificationTag) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                        dk_lannerex_siesta_models_forms_FormRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.forms.Form) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                        dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.forms.FormFieldAttribute) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                        dk_lannerex_siesta_models_forms_FormFieldRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.forms.FormField) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                        dk_lannerex_siesta_models_forms_RealmStringRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.forms.RealmString) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                        dk_lannerex_siesta_models_forms_UserDataRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.forms.UserData) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                        dk_lannerex_siesta_models_forms_RealmIntRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.forms.RealmInt) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.Favorite.class)) {
                        dk_lannerex_siesta_models_FavoriteRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.Favorite) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.Publication.class)) {
                        dk_lannerex_siesta_models_PublicationRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.Publication) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.Customer.class)) {
                        dk_lannerex_siesta_models_CustomerRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.Customer) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                        dk_lannerex_siesta_models_PublicationShareModelRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.PublicationShareModel) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                        dk_lannerex_siesta_models_SharePostPayloadRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.SharePostPayload) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                        dk_lannerex_siesta_models_ShareContentRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.ShareContent) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                        dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                        dk_lannerex_siesta_models_PushMessageRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.PushMessage) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.Download.class)) {
                        dk_lannerex_siesta_models_DownloadRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.Download) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.Analytics.class)) {
                        dk_lannerex_siesta_models_AnalyticsRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.Analytics) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.PastShare.class)) {
                        dk_lannerex_siesta_models_PastShareRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.PastShare) object, cache);
                    } else if (clazz.equals(dk.lannerex.siesta.models.Folder.class)) {
                        dk_lannerex_siesta_models_FolderRealmProxy.insertOrUpdate(realm, (dk.lannerex.siesta.models.Folder) object, cache);
                    } else {
                        throw getMissingProxyClassException(clazz);
                    }
                    // Runs only when the collection had at least two elements; the iterator has
                    // already moved past the first, so the proxy sees elements two onwards.
                    if (iterator.hasNext()) {
                        if (clazz.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                            // NotificationTag elements after the first go to the iterator form of
                            // insertOrUpdate, using the cache the first element was written with.
                            dk_lannerex_siesta_models_NotificationTagRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                            dk_lannerex_siesta_models_forms_FormRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                            dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                            dk_lannerex_siesta_models_forms_FormFieldRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                            dk_lannerex_siesta_models_forms_RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                            dk_lannerex_siesta_models_forms_UserDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                            dk_lannerex_siesta_models_forms_RealmIntRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.Favorite.class)) {
                            dk_lannerex_siesta_models_FavoriteRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.Publication.class)) {
                            dk_lannerex_siesta_models_PublicationRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.Customer.class)) {
                            dk_lannerex_siesta_models_CustomerRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                            dk_lannerex_siesta_models_PublicationShareModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                            dk_lannerex_siesta_models_SharePostPayloadRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                            dk_lannerex_siesta_models_ShareContentRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                            dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                            dk_lannerex_siesta_models_PushMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.Download.class)) {
                            dk_lannerex_siesta_models_DownloadRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.Analytics.class)) {
                            dk_lannerex_siesta_models_AnalyticsRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.PastShare.class)) {
                            dk_lannerex_siesta_models_PastShareRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else if (clazz.equals(dk.lannerex.siesta.models.Folder.class)) {
                            dk_lannerex_siesta_models_FolderRealmProxy.insertOrUpdate(realm, iterator, cache);
                        } else {
                            // Whatever clazz was, the first chain has already matched it, so the
                            // same comparisons pick a branch here too before this else is
                            // considered.
                            throw getMissingProxyClassException(clazz);
                        }
                    }
                }
            }

    /**
     * Creates or updates an object from a JSONObject through the matching proxy. checkClass runs
     * first, then json and the update flag are forwarded unchanged; a JSONException raised by the
     * proxy propagates, as the throws clause allows. The proxy's result is converted to E with
     * clazz.cast.
     */
    @Override
            public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
                    throws JSONException {
                checkClass(clazz);

                // Dispatch is by the class argument, not by any content of json, so the caller
                // decides the model type and the proxy reads the fields.
                if (clazz.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_NotificationTagRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_FormRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_FormFieldRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_UserDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_RealmIntRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.Favorite.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_FavoriteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.Publication.class)) {
                    // Publication JSON is handled only by the Publication proxy; the update flag
                    // is passed as given, so this method never decides between creating and
                    // updating itself.
                    return clazz.cast(dk_lannerex_siesta_models_PublicationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.Customer.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_CustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_PublicationShareModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_SharePostPayloadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_ShareContentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                    // For Product the JSON object goes to the Product proxy only; any nested
                    // objects inside it are the proxy's concern, not this method's.
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_PushMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.Download.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_DownloadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.Analytics.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_AnalyticsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.PastShare.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_PastShareRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(dk.lannerex.siesta.models.Folder.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_FolderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else {
                    // An unregistered clazz throws here before json is read at all.
                    throw getMissingProxyClassException(clazz);
                }
            }

    /**
     * Creates one object by reading from an android.util.JsonReader stream. Unlike the JSONObject
     * form there is no update flag, and an IOException from the proxy's reading propagates out.
     * The reader is passed along as is, so its position after the call is wherever the proxy
     * leaves it.
     */
    @Override
            public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
                    throws IOException {
                checkClass(clazz);

                // Here too the class must be supplied by the caller; the stream's content is not
                // inspected to choose the proxy.
                if (clazz.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_NotificationTagRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_FormRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_FormFieldRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_RealmStringRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_UserDataRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_RealmIntRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.Favorite.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_FavoriteRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.Publication.class)) {
                    // Publication objects are read by the Publication proxy; clazz.cast then
                    // checks that what it returned is a Publication before handing it back.
                    return clazz.cast(dk_lannerex_siesta_models_PublicationRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.Customer.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_CustomerRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_PublicationShareModelRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_SharePostPayloadRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_ShareContentRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_PushMessageRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.Download.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_DownloadRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.Analytics.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_AnalyticsRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.PastShare.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_PastShareRealmProxy.createUsingJsonStream(realm, reader));
                } else if (clazz.equals(dk.lannerex.siesta.models.Folder.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_FolderRealmProxy.createUsingJsonStream(realm, reader));
                } else {
                    // An unknown class throws before the reader is touched, so the stream stays at
                    // its original position.
                    throw getMissingProxyClassException(clazz);
                }
            }

    /**
     * Makes a standalone copy of a realm object, following references up to maxDepth levels. The
     * class is always taken from getSuperclass, with no instanceof test, so realmObject is
     * expected to be a proxy. For an instance of a plain model class the superclass is whatever
     * that model extends, which matches a branch only if that parent is itself a registered model;
     * otherwise the call ends at the missing-proxy exception.
     */
    @SuppressWarnings("cast")
            @Override
            public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
                // This cast is correct because realmObject is either E or a proxy object extending E and RealmObjectProxy
                @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

                // Worked example: for a Coupon proxy instance, its superclass is Coupon and the
                // 26th test matches, so the Coupon proxy makes the copy.
                if (clazz.equals(dk.lannerex.siesta.models.NotificationTag.class)) {
                    // The literal 0 is the starting depth passed alongside maxDepth, so the proxy
                    // counts levels from this object; the caller's cache map is passed along
                    // unchanged.
                    return clazz.cast(dk_lannerex_siesta_models_NotificationTagRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.NotificationTag) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.Form.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_FormRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.forms.Form) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormFieldAttribute.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_FormFieldAttributeRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.forms.FormFieldAttribute) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.FormField.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_FormFieldRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.forms.FormField) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmString.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_RealmStringRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.forms.RealmString) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.UserData.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_UserDataRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.forms.UserData) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.forms.RealmInt.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_forms_RealmIntRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.forms.RealmInt) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.Favorite.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_FavoriteRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.Favorite) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.Publication.class)) {
                    // Publication is copied by its own proxy with the same starting depth 0; every
                    // branch starts at depth 0, whatever class is copied.
                    return clazz.cast(dk_lannerex_siesta_models_PublicationRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.Publication) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.Customer.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_CustomerRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.Customer) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.PublicationShareModel.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_PublicationShareModelRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.PublicationShareModel) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.SharePostPayload.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_SharePostPayloadRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.SharePostPayload) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.ShareContent.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_ShareContentRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.ShareContent) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product.class)) {
                    // Product is copied through its own proxy; maxDepth and cache pass through
                    // unchanged here as in every branch.
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_ProductRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_StockItemRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_SiestaImageResourceRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_CategoryRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_product_MetadataRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_AnalyticsDataModelRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order.class)) {
                    // Order is the 24th test; the cast of realmObject to Order cannot fail once
                    // the superclass has matched, because the proxy is a subclass of Order.
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_orders_OrderItemRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.PushMessage.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_PushMessageRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.PushMessage) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.Download.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_DownloadRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.Download) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.Analytics.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_AnalyticsRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.Analytics) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.PastShare.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_PastShareRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.PastShare) realmObject, 0, maxDepth, cache));
                } else if (clazz.equals(dk.lannerex.siesta.models.Folder.class)) {
                    return clazz.cast(dk_lannerex_siesta_models_FolderRealmProxy.createDetachedCopy((dk.lannerex.siesta.models.Folder) realmObject, 0, maxDepth, cache));
                } else {
                    // Any realmObject whose superclass is not a registered class ends here.
                    throw getMissingProxyClassException(clazz);
                }
            }

    /**
     * Reports a fixed true with no condition; nothing in this class changes the answer.
     */
    @Override
            public boolean transformerApplied() {
                return true;
            }

}
