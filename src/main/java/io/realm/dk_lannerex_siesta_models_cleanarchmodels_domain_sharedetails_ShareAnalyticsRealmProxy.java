/*
 * Maps the ShareAnalytics model onto a Realm table row and back: the proxy subclass sends field
 * reads and writes through a ProxyState that holds the owning Realm and the row, while
 * ShareAnalyticsColumnInfo supplies the column index for each of the ten persisted fields. Static
 * methods bring outside data in: createOrUpdateUsingJsonObject and createUsingJsonStream parse
 * JSON, copyOrUpdate chooses between copy for a new row and update for a row already keyed by the
 * same id, and insert and insertOrUpdate write through native table calls keyed by row index.
 * These methods recurse into the proxies of CustomerShareAnalytics, Reshare and ShareContentItem
 * for the three link lists, sharing an identity cache so an object reached twice, or in a cycle,
 * maps to one row. createDetachedCopy goes the other way and builds unmanaged copies down to a
 * chosen depth. A proxy is built only after BaseRealm.objectContext holds the realm, row and
 * column info, which realm$injectObjectContext reads.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics;
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare;
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics;
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row-backed subclass of ShareAnalytics: once injected, its realmGet$ and realmSet$ overrides read
 * and write the table row held in proxyState rather than the inherited fields, so two proxies on
 * the same row see each other's writes.
 */
public class dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy extends ShareAnalytics
    implements RealmObjectProxy, dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface {

    /**
     * Holds, for one Realm schema, the column index of every persisted ShareAnalytics field; every
     * row read and write in this class looks its column up here rather than by name.
     */
    static final class ShareAnalyticsColumnInfo extends ColumnInfo {
        /**
         * Each index is the value returned by addColumnDetails for that field in the constructor
         * below, or the value carried over by copy from another instance.
         */
        long idIndex;
        long pageEmailOpeningsIndex;
        long pageTotalVisitsIndex;
        long pageTotalDurationIndex;
        long customerShareAnalyticsIndex;
        long resharesIndex;
        long totalOpeningsIndex;
        long totalTimeSpentIndex;
        long shareContentItemsIndex;
        long lastUpdatedIndex;
        /**
         * Highest column index in the table, read from the object schema rather than from the
         * fields above; copy and update hand it to OsObjectBuilder together with the table.
         */
        long maxColumnIndexValue;

        ShareAnalyticsColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 matches the ten addColumnDetails calls that follow; a new persisted field
            // needs this count raised, its own call here and its own line in copy.
            super(10);
            // Looks the table up by its internal name, the same string that
            // createExpectedObjectSchemaInfo and getSimpleClassName use.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ShareAnalytics");
            // addColumnDetails takes the Java field name and the stored column name, identical for
            // every field here, and returns the index that all later row access for that field
            // relies on.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.pageEmailOpeningsIndex = addColumnDetails("pageEmailOpenings", "pageEmailOpenings", objectSchemaInfo);
            this.pageTotalVisitsIndex = addColumnDetails("pageTotalVisits", "pageTotalVisits", objectSchemaInfo);
            this.pageTotalDurationIndex = addColumnDetails("pageTotalDuration", "pageTotalDuration", objectSchemaInfo);
            this.customerShareAnalyticsIndex = addColumnDetails("customerShareAnalytics", "customerShareAnalytics", objectSchemaInfo);
            this.resharesIndex = addColumnDetails("reshares", "reshares", objectSchemaInfo);
            this.totalOpeningsIndex = addColumnDetails("totalOpenings", "totalOpenings", objectSchemaInfo);
            this.totalTimeSpentIndex = addColumnDetails("totalTimeSpent", "totalTimeSpent", objectSchemaInfo);
            this.shareContentItemsIndex = addColumnDetails("shareContentItems", "shareContentItems", objectSchemaInfo);
            this.lastUpdatedIndex = addColumnDetails("lastUpdated", "lastUpdated", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor: the superclass takes over the shared details and the mutable flag,
         * then copy(src, this) fills in the ten indices and maxColumnIndexValue.
         */
        ShareAnalyticsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new ShareAnalyticsColumnInfo carrying the same indices, mutable or not as
         * requested.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ShareAnalyticsColumnInfo(this, mutable);
        }

        /**
         * Both casts assume the arguments are ShareAnalyticsColumnInfo, so column info of another
         * table makes this throw ClassCastException. A new index field that is not copied here
         * keeps its default of zero in the destination.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ShareAnalyticsColumnInfo src = (ShareAnalyticsColumnInfo) rawSrc;
            final ShareAnalyticsColumnInfo dst = (ShareAnalyticsColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.pageEmailOpeningsIndex = src.pageEmailOpeningsIndex;
            dst.pageTotalVisitsIndex = src.pageTotalVisitsIndex;
            dst.pageTotalDurationIndex = src.pageTotalDurationIndex;
            dst.customerShareAnalyticsIndex = src.customerShareAnalyticsIndex;
            dst.resharesIndex = src.resharesIndex;
            dst.totalOpeningsIndex = src.totalOpeningsIndex;
            dst.totalTimeSpentIndex = src.totalTimeSpentIndex;
            dst.shareContentItemsIndex = src.shareContentItemsIndex;
            dst.lastUpdatedIndex = src.lastUpdatedIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads; every call to getExpectedObjectSchemaInfo returns this same
     * instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column mapping for the Realm this proxy belongs to; set together with proxyState in
     * realm$injectObjectContext.
     */
    private ShareAnalyticsColumnInfo columnInfo;
    /**
     * Carries the owning Realm, the row, the default-value flag and the excluded field names; null
     * until injection, after which every accessor depends on it.
     */
    private ProxyState<ShareAnalytics> proxyState;
    /**
     * Built the first time realmGet$customerShareAnalytics runs and returned on every later call,
     * so all callers share one RealmList view of the row's links.
     */
    private RealmList<CustomerShareAnalytics> customerShareAnalyticsRealmList;
    /**
     * Cached view of the reshares links, filled on first access in the same way.
     */
    private RealmList<Reshare> resharesRealmList;
    /**
     * Cached view of the shareContentItems links, filled on first access in the same way.
     */
    private RealmList<ShareContentItem> shareContentItemsRealmList;

    /**
     * Package-private, so only code in io.realm can build proxies. The body dereferences
     * proxyState, so realm$injectObjectContext must have set it before this line runs; callers in
     * this class therefore fill BaseRealm.objectContext before calling new and clear it
     * afterwards. Marking construction finished ends the window in which realmSet$ calls are
     * treated as default-value writes.
     */
    dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs at most once per proxy: a second call finds proxyState set and returns. It copies the
     * thread-local context filled by objectContext.set, so it has to run on the thread that set
     * the context and before that context is cleared.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast relies on the context having been set with this table's column info, which
        // every caller in this class does through getColumnInfo(ShareAnalytics.class).
        this.columnInfo = (ShareAnalyticsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ShareAnalytics>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made during construction are written or dropped.
        // The objectContext.set calls in this class all pass false, so the model's initial field
        // values never reach an existing row they wrap.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded names let the list setters skip defaults for fields the caller fills itself
        // straight afterwards; createOrUpdateUsingJsonObject is where that list is built.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the stored 64-bit integer and narrows it to int; every write of id in this class
     * starts from an int, so no bits are lost on the way back.
     */
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key is fixed when the row is created by createObjectInternal or
     * createRowWithPrimaryKey, so during construction the assignment is silently dropped. After
     * construction every call fails; checkIfValid runs first, so on a closed or wrong-thread Realm
     * that error surfaces instead of the RealmException.
     */
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // This is the primary key, and we can't change it
        // after the object is created
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public int realmGet$pageEmailOpenings() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pageEmailOpeningsIndex);
    }

    public void realmSet$pageEmailOpenings(int value) {
        // During construction the row already exists. The value is written only when default
        // values are accepted, and then through the table with the trailing true marking it as a
        // default write; otherwise the model's initial value is discarded so it cannot overwrite
        // data already stored in the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.pageEmailOpeningsIndex, row.getIndex(), value, true);
            return;
        }

        // Normal path: the validity check comes before the write, so a closed or wrong-thread
        // Realm fails without touching the row; the int widens to long with no loss.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pageEmailOpeningsIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$pageTotalVisits() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pageTotalVisitsIndex);
    }

    /**
     * Same two-path rule as realmSet$pageEmailOpenings, applied to the pageTotalVisits column.
     */
    public void realmSet$pageTotalVisits(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.pageTotalVisitsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pageTotalVisitsIndex, value);
    }

    /**
     * Doubles are stored and read back as doubles, so the value round-trips exactly; the cast has
     * no effect on the result.
     */
    @SuppressWarnings("cast")
    public double realmGet$pageTotalDuration() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pageTotalDurationIndex);
    }

    /**
     * Same construction rule as the integer setters, using setDouble; a default write is flagged
     * with the trailing true.
     */
    public void realmSet$pageTotalDuration(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.pageTotalDurationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.pageTotalDurationIndex, value);
    }

    /**
     * After the first call this returns the same RealmList; it is a live view over the row's link
     * list, so adding or removing through it changes the stored links directly.
     */
    public RealmList<CustomerShareAnalytics> realmGet$customerShareAnalytics() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (customerShareAnalyticsRealmList != null) {
            return customerShareAnalyticsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customerShareAnalyticsIndex);
            customerShareAnalyticsRealmList = new RealmList<CustomerShareAnalytics>(CustomerShareAnalytics.class, osList, proxyState.getRealm$realm());
            return customerShareAnalyticsRealmList;
        }
    }

    /**
     * Replaces the row's links with the elements of value. During construction the call is dropped
     * when defaults are refused or the field is excluded; otherwise an unmanaged list is rebuilt
     * so each unmanaged element is copied into the Realm, while null and managed elements pass
     * through. Unlike the scalar setters, the construction branch does not return but falls
     * through to the write below.
     */
    public void realmSet$customerShareAnalytics(RealmList<CustomerShareAnalytics> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customerShareAnalytics")) {
                return;
            }
            // A list that is not managed may hold plain objects with no row yet; copyToRealm gives
            // each such element a row so its index can be linked below. The cast assumes the proxy
            // belongs to a Realm rather than another BaseRealm type.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<CustomerShareAnalytics> original = value;
                value = new RealmList<CustomerShareAnalytics>();
                for (CustomerShareAnalytics item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customerShareAnalyticsIndex);
        // Worked case: with 3 stored links and a value of 3 elements, slots 0 to 2 are overwritten
        // in place by setRow; with a value of 2 or 5 elements the stored list is emptied and the
        // new elements appended in order. A null value always takes the second branch and leaves
        // an empty list.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomerShareAnalytics linkedObject = value.get(i);
                // Each element has to pass this check before its row index is read through the
                // RealmObjectProxy cast; an element that is not a valid managed object is rejected
                // here.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomerShareAnalytics linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same cached live view as realmGet$customerShareAnalytics, over the reshares column.
     */
    public RealmList<Reshare> realmGet$reshares() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (resharesRealmList != null) {
            return resharesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.resharesIndex);
            resharesRealmList = new RealmList<Reshare>(Reshare.class, osList, proxyState.getRealm$realm());
            return resharesRealmList;
        }
    }

    /**
     * Same replacement rules as realmSet$customerShareAnalytics, applied to the reshares column
     * and the excluded name "reshares".
     */
    public void realmSet$reshares(RealmList<Reshare> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("reshares")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Reshare> original = value;
                value = new RealmList<Reshare>();
                for (Reshare item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.resharesIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Reshare linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Reshare linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Narrowed from the stored long in the same way as id; all writes start from an int.
     */
    @SuppressWarnings("cast")
    public int realmGet$totalOpenings() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.totalOpeningsIndex);
    }

    public void realmSet$totalOpenings(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.totalOpeningsIndex, row.getIndex(), value, true);
            return;
        }

        // Validity is checked before the write, as in the other scalar setters.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.totalOpeningsIndex, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$totalTimeSpent() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalTimeSpentIndex);
    }

    public void realmSet$totalTimeSpent(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.totalTimeSpentIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.totalTimeSpentIndex, value);
    }

    /**
     * Same cached live view as the other two list getters, over the shareContentItems column.
     */
    public RealmList<ShareContentItem> realmGet$shareContentItems() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (shareContentItemsRealmList != null) {
            return shareContentItemsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.shareContentItemsIndex);
            shareContentItemsRealmList = new RealmList<ShareContentItem>(ShareContentItem.class, osList, proxyState.getRealm$realm());
            return shareContentItemsRealmList;
        }
    }

    /**
     * Same replacement rules as the other list setters, applied to the shareContentItems column
     * and its excluded name.
     */
    public void realmSet$shareContentItems(RealmList<ShareContentItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("shareContentItems")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ShareContentItem> original = value;
                value = new RealmList<ShareContentItem>();
                for (ShareContentItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.shareContentItemsIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ShareContentItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ShareContentItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    public Date realmGet$lastUpdated() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so the null check comes first and getDate only runs on a column
        // that holds a value.
        if (proxyState.getRow$realm().isNull(columnInfo.lastUpdatedIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastUpdatedIndex);
    }

    /**
     * A null value clears the column with setNull instead of setDate, in the construction path and
     * in the normal path alike; during construction the trailing true again marks the write as a
     * default.
     */
    public void realmSet$lastUpdated(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastUpdatedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastUpdatedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastUpdatedIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.lastUpdatedIndex, value);
    }

    /**
     * Declares the ten persisted properties: the Builder takes the internal name, 10 persisted and
     * 0 computed properties. The three booleans of addPersistedProperty are primary key, indexed
     * and required, so id is the required indexed primary key, the counters and doubles are
     * required, and lastUpdated alone may be null. The three list properties link to other tables
     * by their internal names.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ShareAnalytics", 10, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("pageEmailOpenings", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("pageTotalVisits", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("pageTotalDuration", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedLinkProperty("customerShareAnalytics", RealmFieldType.LIST, "CustomerShareAnalytics");
        builder.addPersistedLinkProperty("reshares", RealmFieldType.LIST, "Reshare");
        builder.addPersistedProperty("totalOpenings", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("totalTimeSpent", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedLinkProperty("shareContentItems", RealmFieldType.LIST, "ShareContentItem");
        builder.addPersistedProperty("lastUpdated", RealmFieldType.DATE, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class load instead of building a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column mapping from the given live schema; the static
     * expectedObjectSchemaInfo describes what that schema is expected to contain.
     */
    public static ShareAnalyticsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ShareAnalyticsColumnInfo(schemaInfo);
    }

    /**
     * Internal table name, the same string used in both schema lookups above.
     */
    public static String getSimpleClassName() {
        return "ShareAnalytics";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ShareAnalytics";
    }

    /**
     * Writes one JSON object into the Realm and returns the managed result. With update true and a
     * non-null id that matches a row, that row is wrapped and overwritten; otherwise a new row is
     * created with the id as primary key. Only keys present in the JSON are written, so on an
     * update any field missing from the JSON keeps its stored value.
     */
    @SuppressWarnings("cast")
    public static ShareAnalytics createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 3 matches the three list fields that can be excluded below.
        final List<String> excludeFields = new ArrayList<String>(3);
        ShareAnalytics obj = null;
        if (update) {
            Table table = realm.getTable(ShareAnalytics.class);
            ShareAnalyticsColumnInfo columnInfo = (ShareAnalyticsColumnInfo) realm.getSchema().getColumnInfo(ShareAnalytics.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Stays NO_MATCH when id is null or missing, since JSONObject.isNull is also true for
            // an absent key; the create branch below then handles both cases.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("id")) {
                // Searches the indexed primary key column for the JSON id; the first match is the
                // row to update.
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set right before the proxy constructor runs and cleared in
                    // finally, so an exception while building the proxy does not leave this
                    // thread's context pointing at the row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ShareAnalytics.class), false, Collections.<String> emptyList());
                    obj = new io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row carries this id.
        if (obj == null) {
            // List keys present in the JSON are excluded from default-value handling, so the new
            // object's default lists are not written before the JSON replaces them.
            if (json.has("customerShareAnalytics")) {
                excludeFields.add("customerShareAnalytics");
            }
            if (json.has("reshares")) {
                excludeFields.add("reshares");
            }
            if (json.has("shareContentItems")) {
                excludeFields.add("shareContentItems");
            }
            // A present but null id passes null as the primary key, while a missing id is
            // rejected. Example: {"id": 7} creates a row keyed 7, and {} throws
            // IllegalArgumentException.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy) realm.createObjectInternal(ShareAnalytics.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy) realm.createObjectInternal(ShareAnalytics.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here the same setters run whether obj wraps an existing row or a newly created one.
        final dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface objProxy = (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) obj;
        // For the non-nullable numeric fields an explicit JSON null throws, while an absent key
        // leaves the stored value alone.
        if (json.has("pageEmailOpenings")) {
            if (json.isNull("pageEmailOpenings")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pageEmailOpenings' to null.");
            } else {
                // getInt converts numeric JSON values to int, so a value such as 3.9 is stored as
                // 3.
                objProxy.realmSet$pageEmailOpenings((int) json.getInt("pageEmailOpenings"));
            }
        }
        if (json.has("pageTotalVisits")) {
            if (json.isNull("pageTotalVisits")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pageTotalVisits' to null.");
            } else {
                objProxy.realmSet$pageTotalVisits((int) json.getInt("pageTotalVisits"));
            }
        }
        if (json.has("pageTotalDuration")) {
            if (json.isNull("pageTotalDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pageTotalDuration' to null.");
            } else {
                objProxy.realmSet$pageTotalDuration((double) json.getDouble("pageTotalDuration"));
            }
        }
        // A JSON null unlinks every element. An array first clears the existing links and then
        // appends one element per entry, each created or updated by its own proxy with the same
        // update flag. Example: an array of two objects on a row that linked five leaves exactly
        // two links.
        if (json.has("customerShareAnalytics")) {
            if (json.isNull("customerShareAnalytics")) {
                objProxy.realmSet$customerShareAnalytics(null);
            } else {
                objProxy.realmGet$customerShareAnalytics().clear();
                JSONArray array = json.getJSONArray("customerShareAnalytics");
                for (int i = 0; i < array.length(); i++) {
                    CustomerShareAnalytics item = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$customerShareAnalytics().add(item);
                }
            }
        }
        if (json.has("reshares")) {
            if (json.isNull("reshares")) {
                objProxy.realmSet$reshares(null);
            } else {
                objProxy.realmGet$reshares().clear();
                JSONArray array = json.getJSONArray("reshares");
                for (int i = 0; i < array.length(); i++) {
                    Reshare item = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$reshares().add(item);
                }
            }
        }
        if (json.has("totalOpenings")) {
            if (json.isNull("totalOpenings")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalOpenings' to null.");
            } else {
                objProxy.realmSet$totalOpenings((int) json.getInt("totalOpenings"));
            }
        }
        if (json.has("totalTimeSpent")) {
            if (json.isNull("totalTimeSpent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalTimeSpent' to null.");
            } else {
                objProxy.realmSet$totalTimeSpent((double) json.getDouble("totalTimeSpent"));
            }
        }
        if (json.has("shareContentItems")) {
            if (json.isNull("shareContentItems")) {
                objProxy.realmSet$shareContentItems(null);
            } else {
                objProxy.realmGet$shareContentItems().clear();
                JSONArray array = json.getJSONArray("shareContentItems");
                for (int i = 0; i < array.length(); i++) {
                    ShareContentItem item = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$shareContentItems().add(item);
                }
            }
        }
        // A string goes through JsonUtils.stringToDate; any other value is read with getLong as
        // milliseconds since the epoch, so 0 gives the epoch instant itself.
        if (json.has("lastUpdated")) {
            if (json.isNull("lastUpdated")) {
                objProxy.realmSet$lastUpdated(null);
            } else {
                Object timestamp = json.get("lastUpdated");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastUpdated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastUpdated(new Date(json.getLong("lastUpdated")));
                }
            }
        }
        // obj is the managed proxy in both branches, already holding every field written above.
        return obj;
    }

    /**
     * Parses one JSON object from the stream into a plain ShareAnalytics and then copies the whole
     * graph into the Realm with copyToRealm; no existing row is looked up or updated here. Keys
     * may come in any order, and unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static ShareAnalytics createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // obj is a plain model object, so the setters below only fill its fields; the Realm is not
        // touched until the final copy.
        final ShareAnalytics obj = new ShareAnalytics();
        final dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface objProxy = (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before throwing, so the reader is already past the
                // value when the exception leaves.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // Only records that the key was seen; a missing id is reported once the whole
                // object has been read.
                jsonHasPrimaryKey = true;
            } else if (name.equals("pageEmailOpenings")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pageEmailOpenings' to null.");
                } else {
                    objProxy.realmSet$pageEmailOpenings((int) reader.nextInt());
                }
            } else if (name.equals("pageTotalVisits")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pageTotalVisits' to null.");
                } else {
                    objProxy.realmSet$pageTotalVisits((int) reader.nextInt());
                }
            } else if (name.equals("pageTotalDuration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pageTotalDuration' to null.");
                } else {
                    objProxy.realmSet$pageTotalDuration((double) reader.nextDouble());
                }
            } else if (name.equals("customerShareAnalytics")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customerShareAnalytics(null);
                } else {
                    // A fresh empty list is set first and each nested object appended as it is
                    // parsed, so the array order is kept.
                    objProxy.realmSet$customerShareAnalytics(new RealmList<CustomerShareAnalytics>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomerShareAnalytics item = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customerShareAnalytics().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("reshares")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$reshares(null);
                } else {
                    objProxy.realmSet$reshares(new RealmList<Reshare>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Reshare item = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$reshares().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("totalOpenings")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalOpenings' to null.");
                } else {
                    objProxy.realmSet$totalOpenings((int) reader.nextInt());
                }
            } else if (name.equals("totalTimeSpent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalTimeSpent' to null.");
                } else {
                    objProxy.realmSet$totalTimeSpent((double) reader.nextDouble());
                }
            } else if (name.equals("shareContentItems")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$shareContentItems(null);
                } else {
                    objProxy.realmSet$shareContentItems(new RealmList<ShareContentItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ShareContentItem item = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$shareContentItems().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("lastUpdated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastUpdated(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastUpdated(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastUpdated(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // An unknown key is skipped together with its whole value, nested or not.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the complete object has been consumed even when the key is
        // missing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm gives the object and its nested list elements rows; the managed copy is
        // returned, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy: the thread-local context carries realm, row and column
     * info into realm$injectObjectContext, and is cleared afterwards so the next construction on
     * this thread does not pick it up.
     */
    private static dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ShareAnalytics.class), false, Collections.<String>emptyList());
        io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy obj = new io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Decides how an object enters this Realm. An object managed by a Realm on another thread is
     * rejected, and one managed by this same Realm file is returned unchanged. The cache then maps
     * objects already handled in this call to their result. With update true and an existing row
     * keyed by the same id, that row is wrapped and handed to update; every other case goes to
     * copy, which creates a new row.
     */
    public static ShareAnalytics copyOrUpdate(Realm realm, ShareAnalyticsColumnInfo columnInfo, ShareAnalytics object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so even an object from the same
                // file but another thread is refused.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    // Already stored in this file, so nothing is copied and the caller gets the
                    // same instance back.
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache lookup precedes the primary key search, so an object that appears twice in a
        // graph, or points back to itself, maps to the proxy made the first time.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ShareAnalytics) cachedRealmObject;
        }

        io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ShareAnalytics.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                // No row with this id: copy creates one, and the update flag is still passed on to
                // the children.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy();
                    // Cached before update runs, so a reference back to this object from one of
                    // its children resolves to this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. Scalar fields go into an OsObjectBuilder that creates the
     * row in one step; the three link lists are filled afterwards, each element taken from the
     * cache if already converted, otherwise passed to its own proxy's copyOrUpdate with the same
     * update flag.
     */
    public static ShareAnalytics copy(Realm realm, ShareAnalyticsColumnInfo columnInfo, ShareAnalytics newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ShareAnalytics) cachedRealmObject;
        }

        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface realmObjectSource = (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) newObject;
        Table table = realm.getTable(ShareAnalytics.class);
        // flags carry the caller's ImportFlag choices into the native write.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.pageEmailOpeningsIndex, realmObjectSource.realmGet$pageEmailOpenings());
        builder.addInteger(columnInfo.pageTotalVisitsIndex, realmObjectSource.realmGet$pageTotalVisits());
        builder.addDouble(columnInfo.pageTotalDurationIndex, realmObjectSource.realmGet$pageTotalDuration());
        builder.addInteger(columnInfo.totalOpeningsIndex, realmObjectSource.realmGet$totalOpenings());
        builder.addDouble(columnInfo.totalTimeSpentIndex, realmObjectSource.realmGet$totalTimeSpent());
        // lastUpdated may be null here, since the column is nullable.
        builder.addDate(columnInfo.lastUpdatedIndex, realmObjectSource.realmGet$lastUpdated());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<CustomerShareAnalytics> customerShareAnalyticsList = realmObjectSource.realmGet$customerShareAnalytics();
        // A null source list leaves the new row's list as created; a non-null one is cleared and
        // then filled in source order.
        if (customerShareAnalyticsList != null) {
            RealmList<CustomerShareAnalytics> customerShareAnalyticsRealmList = realmObjectCopy.realmGet$customerShareAnalytics();
            customerShareAnalyticsRealmList.clear();
            for (int i = 0; i < customerShareAnalyticsList.size(); i++) {
                CustomerShareAnalytics customerShareAnalyticsItem = customerShareAnalyticsList.get(i);
                CustomerShareAnalytics cachecustomerShareAnalytics = (CustomerShareAnalytics) cache.get(customerShareAnalyticsItem);
                if (cachecustomerShareAnalytics != null) {
                    customerShareAnalyticsRealmList.add(cachecustomerShareAnalytics);
                } else {
                    // An element not yet in the cache is copied or merged by its own proxy, which
                    // shares cache and flags so its own links resolve the same way.
                    customerShareAnalyticsRealmList.add(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.CustomerShareAnalyticsColumnInfo) realm.getSchema().getColumnInfo(CustomerShareAnalytics.class), customerShareAnalyticsItem, update, cache, flags));
                }
            }
        }

        RealmList<Reshare> resharesList = realmObjectSource.realmGet$reshares();
        if (resharesList != null) {
            RealmList<Reshare> resharesRealmList = realmObjectCopy.realmGet$reshares();
            resharesRealmList.clear();
            for (int i = 0; i < resharesList.size(); i++) {
                Reshare resharesItem = resharesList.get(i);
                Reshare cachereshares = (Reshare) cache.get(resharesItem);
                if (cachereshares != null) {
                    resharesRealmList.add(cachereshares);
                } else {
                    resharesRealmList.add(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.ReshareColumnInfo) realm.getSchema().getColumnInfo(Reshare.class), resharesItem, update, cache, flags));
                }
            }
        }

        RealmList<ShareContentItem> shareContentItemsList = realmObjectSource.realmGet$shareContentItems();
        if (shareContentItemsList != null) {
            RealmList<ShareContentItem> shareContentItemsRealmList = realmObjectCopy.realmGet$shareContentItems();
            shareContentItemsRealmList.clear();
            for (int i = 0; i < shareContentItemsList.size(); i++) {
                ShareContentItem shareContentItemsItem = shareContentItemsList.get(i);
                ShareContentItem cacheshareContentItems = (ShareContentItem) cache.get(shareContentItemsItem);
                if (cacheshareContentItems != null) {
                    shareContentItemsRealmList.add(cacheshareContentItems);
                } else {
                    shareContentItemsRealmList.add(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.ShareContentItemColumnInfo) realm.getSchema().getColumnInfo(ShareContentItem.class), shareContentItemsItem, update, cache, flags));
                }
            }
        }
        return realmObjectCopy;
    }

    /**
     * Adds object as a new row through native table calls and returns its row index, building no
     * proxies. An object already managed by this Realm file just returns its own row index. An
     * existing row with the same id goes to throwDuplicatePrimaryKeyException, so insert does not
     * overwrite. List elements are inserted recursively unless the cache already holds their row
     * index.
     */
    public static long insert(Realm realm, ShareAnalytics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ShareAnalytics.class);
        final long nativePtr = table.getNativePtr();
        ShareAnalyticsColumnInfo columnInfo = (ShareAnalyticsColumnInfo) realm.getSchema().getColumnInfo(ShareAnalytics.class);
        long pkColumnIndex = columnInfo.idIndex;
        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface source = (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) object;
        // realmGet$id returns int, so the boxed key is never null and the lookup always runs.
        Integer primaryKeyValue = source.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, source.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, source.realmGet$id());
        } else {
            // Example: inserting id 4 while a row keyed 4 exists ends here, and that row keeps its
            // data.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the lists are walked, so a child that links back to this object finds
        // its row index in the cache rather than inserting it again.
        cache.put(object, rowIndex);
        Table.nativeSetLong(nativePtr, columnInfo.pageEmailOpeningsIndex, rowIndex, source.realmGet$pageEmailOpenings(), false);
        Table.nativeSetLong(nativePtr, columnInfo.pageTotalVisitsIndex, rowIndex, source.realmGet$pageTotalVisits(), false);
        Table.nativeSetDouble(nativePtr, columnInfo.pageTotalDurationIndex, rowIndex, source.realmGet$pageTotalDuration(), false);

        RealmList<CustomerShareAnalytics> customerShareAnalyticsList = source.realmGet$customerShareAnalytics();
        if (customerShareAnalyticsList != null) {
            // The list belongs to a row created just above, so elements are only appended.
            OsList customerShareAnalyticsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customerShareAnalyticsIndex);
            for (CustomerShareAnalytics customerShareAnalyticsItem : customerShareAnalyticsList) {
                // cache maps each model to its row index; a miss means the element has not been
                // written in this call, so its proxy inserts it and returns the new index.
                Long cacheItemIndexcustomerShareAnalytics = cache.get(customerShareAnalyticsItem);
                if (cacheItemIndexcustomerShareAnalytics == null) {
                    cacheItemIndexcustomerShareAnalytics = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.insert(realm, customerShareAnalyticsItem, cache);
                }
                customerShareAnalyticsOsList.addRow(cacheItemIndexcustomerShareAnalytics);
            }
        }

        RealmList<Reshare> resharesList = source.realmGet$reshares();
        if (resharesList != null) {
            OsList resharesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resharesIndex);
            for (Reshare resharesItem : resharesList) {
                Long cacheItemIndexreshares = cache.get(resharesItem);
                if (cacheItemIndexreshares == null) {
                    cacheItemIndexreshares = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.insert(realm, resharesItem, cache);
                }
                resharesOsList.addRow(cacheItemIndexreshares);
            }
        }

        // The scalar writes are interleaved with the list writes; each targets its own column of
        // the same row, so the order does not change the stored result.
        Table.nativeSetLong(nativePtr, columnInfo.totalOpeningsIndex, rowIndex, source.realmGet$totalOpenings(), false);
        Table.nativeSetDouble(nativePtr, columnInfo.totalTimeSpentIndex, rowIndex, source.realmGet$totalTimeSpent(), false);

        RealmList<ShareContentItem> shareContentItemsList = source.realmGet$shareContentItems();
        if (shareContentItemsList != null) {
            OsList shareContentItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.shareContentItemsIndex);
            for (ShareContentItem shareContentItemsItem : shareContentItemsList) {
                Long cacheItemIndexshareContentItems = cache.get(shareContentItemsItem);
                if (cacheItemIndexshareContentItems == null) {
                    cacheItemIndexshareContentItems = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.insert(realm, shareContentItemsItem, cache);
                }
                shareContentItemsOsList.addRow(cacheItemIndexshareContentItems);
            }
        }

        // Written only when set; a null Date leaves the column as the new row holds it.
        java.util.Date realmGet$lastUpdated = source.realmGet$lastUpdated();
        if (realmGet$lastUpdated != null) {
            Table.nativeSetTimestamp(nativePtr, columnInfo.lastUpdatedIndex, rowIndex, realmGet$lastUpdated.getTime(), false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert for this class: objects already in cache are skipped, objects managed
     * by this Realm file only record their row index, and the rest get a new row with the same
     * duplicate-key rule and field writes. Table, native pointer and column info are fetched once
     * for the whole batch. Nothing is returned; callers read row indices from cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ShareAnalytics.class);
        final long nativePtr = table.getNativePtr();
        ShareAnalyticsColumnInfo columnInfo = (ShareAnalyticsColumnInfo) realm.getSchema().getColumnInfo(ShareAnalytics.class);
        long pkColumnIndex = columnInfo.idIndex;
        ShareAnalytics object;
        while (objects.hasNext()) {
            object = (ShareAnalytics) objects.next();
            // Skips objects that an earlier element of this batch, or a child insert, already
            // wrote.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            // Boxed from int, so never null; the lookup always runs.
            Number primaryKeyValue = ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(nativePtr, columnInfo.pageEmailOpeningsIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$pageEmailOpenings(), false);
            Table.nativeSetLong(nativePtr, columnInfo.pageTotalVisitsIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$pageTotalVisits(), false);
            Table.nativeSetDouble(nativePtr, columnInfo.pageTotalDurationIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$pageTotalDuration(), false);

            RealmList<CustomerShareAnalytics> customerShareAnalyticsList = ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) object).realmGet$customerShareAnalytics();
            if (customerShareAnalyticsList != null) {
                OsList customerShareAnalyticsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customerShareAnalyticsIndex);
                for (CustomerShareAnalytics customerShareAnalyticsItem : customerShareAnalyticsList) {
                    Long cacheItemIndexcustomerShareAnalytics = cache.get(customerShareAnalyticsItem);
                    if (cacheItemIndexcustomerShareAnalytics == null) {
                        cacheItemIndexcustomerShareAnalytics = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.insert(realm, customerShareAnalyticsItem, cache);
                    }
                    customerShareAnalyticsOsList.addRow(cacheItemIndexcustomerShareAnalytics);
                }
            }

            RealmList<Reshare> resharesList = ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) object).realmGet$reshares();
            if (resharesList != null) {
                OsList resharesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resharesIndex);
                for (Reshare resharesItem : resharesList) {
                    Long cacheItemIndexreshares = cache.get(resharesItem);
                    if (cacheItemIndexreshares == null) {
                        cacheItemIndexreshares = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.insert(realm, resharesItem, cache);
                    }
                    resharesOsList.addRow(cacheItemIndexreshares);
                }
            }

            Table.nativeSetLong(nativePtr, columnInfo.totalOpeningsIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$totalOpenings(), false);
            Table.nativeSetDouble(nativePtr, columnInfo.totalTimeSpentIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$totalTimeSpent(), false);

            RealmList<ShareContentItem> shareContentItemsList = ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) object).realmGet$shareContentItems();
            if (shareContentItemsList != null) {
                OsList shareContentItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.shareContentItemsIndex);
                for (ShareContentItem shareContentItemsItem : shareContentItemsList) {
                    Long cacheItemIndexshareContentItems = cache.get(shareContentItemsItem);
                    if (cacheItemIndexshareContentItems == null) {
                        cacheItemIndexshareContentItems = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.insert(realm, shareContentItemsItem, cache);
                    }
                    shareContentItemsOsList.addRow(cacheItemIndexshareContentItems);
                }
            }

            java.util.Date realmGet$lastUpdated = ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$lastUpdated();
            if (realmGet$lastUpdated != null) {
                Table.nativeSetTimestamp(nativePtr, columnInfo.lastUpdatedIndex, rowIndex, realmGet$lastUpdated.getTime(), false);
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused instead of rejected: every scalar field is
     * overwritten, each list is reconciled against the stored one, and a null lastUpdated is
     * written as null. Children go through their own proxies' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, ShareAnalytics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ShareAnalytics.class);
        final long nativePtr = table.getNativePtr();
        ShareAnalyticsColumnInfo columnInfo = (ShareAnalyticsColumnInfo) realm.getSchema().getColumnInfo(ShareAnalytics.class);
        long pkColumnIndex = columnInfo.idIndex;
        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface source = (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = source.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, source.realmGet$id());
        }
        // A row is created only when none has this id; otherwise rowIndex already points at the
        // row to overwrite.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, source.realmGet$id());
        }
        // Cached before the lists, as in insert, so back references reuse this row index.
        cache.put(object, rowIndex);
        Table.nativeSetLong(nativePtr, columnInfo.pageEmailOpeningsIndex, rowIndex, source.realmGet$pageEmailOpenings(), false);
        Table.nativeSetLong(nativePtr, columnInfo.pageTotalVisitsIndex, rowIndex, source.realmGet$pageTotalVisits(), false);
        Table.nativeSetDouble(nativePtr, columnInfo.pageTotalDurationIndex, rowIndex, source.realmGet$pageTotalDuration(), false);

        // Opened before the source list is read so the stored size can be compared: equal sizes
        // overwrite each slot in place, a different size or a null source clears the list first.
        // Example: 4 stored links and a source of 4 give four setRow calls; a source of 0 leaves
        // the list empty.
        OsList customerShareAnalyticsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customerShareAnalyticsIndex);
        RealmList<CustomerShareAnalytics> customerShareAnalyticsList = source.realmGet$customerShareAnalytics();
        if (customerShareAnalyticsList != null && customerShareAnalyticsList.size() == customerShareAnalyticsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = customerShareAnalyticsList.size();
            for (int i = 0; i < objects; i++) {
                CustomerShareAnalytics customerShareAnalyticsItem = customerShareAnalyticsList.get(i);
                Long cacheItemIndexcustomerShareAnalytics = cache.get(customerShareAnalyticsItem);
                if (cacheItemIndexcustomerShareAnalytics == null) {
                    cacheItemIndexcustomerShareAnalytics = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.insertOrUpdate(realm, customerShareAnalyticsItem, cache);
                }
                // setRow overwrites slot i and keeps the list length; a child already written in
                // this call reuses its cached index.
                customerShareAnalyticsOsList.setRow(i, cacheItemIndexcustomerShareAnalytics);
            }
        } else {
            customerShareAnalyticsOsList.removeAll();
            if (customerShareAnalyticsList != null) {
                for (CustomerShareAnalytics customerShareAnalyticsItem : customerShareAnalyticsList) {
                    Long cacheItemIndexcustomerShareAnalytics = cache.get(customerShareAnalyticsItem);
                    if (cacheItemIndexcustomerShareAnalytics == null) {
                        cacheItemIndexcustomerShareAnalytics = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.insertOrUpdate(realm, customerShareAnalyticsItem, cache);
                    }
                    customerShareAnalyticsOsList.addRow(cacheItemIndexcustomerShareAnalytics);
                }
            }
        }

        OsList resharesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resharesIndex);
        RealmList<Reshare> resharesList = source.realmGet$reshares();
        if (resharesList != null && resharesList.size() == resharesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = resharesList.size();
            for (int i = 0; i < objects; i++) {
                Reshare resharesItem = resharesList.get(i);
                Long cacheItemIndexreshares = cache.get(resharesItem);
                if (cacheItemIndexreshares == null) {
                    cacheItemIndexreshares = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.insertOrUpdate(realm, resharesItem, cache);
                }
                resharesOsList.setRow(i, cacheItemIndexreshares);
            }
        } else {
            resharesOsList.removeAll();
            if (resharesList != null) {
                for (Reshare resharesItem : resharesList) {
                    Long cacheItemIndexreshares = cache.get(resharesItem);
                    if (cacheItemIndexreshares == null) {
                        cacheItemIndexreshares = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.insertOrUpdate(realm, resharesItem, cache);
                    }
                    resharesOsList.addRow(cacheItemIndexreshares);
                }
            }
        }

        Table.nativeSetLong(nativePtr, columnInfo.totalOpeningsIndex, rowIndex, source.realmGet$totalOpenings(), false);
        Table.nativeSetDouble(nativePtr, columnInfo.totalTimeSpentIndex, rowIndex, source.realmGet$totalTimeSpent(), false);

        OsList shareContentItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.shareContentItemsIndex);
        RealmList<ShareContentItem> shareContentItemsList = source.realmGet$shareContentItems();
        if (shareContentItemsList != null && shareContentItemsList.size() == shareContentItemsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = shareContentItemsList.size();
            for (int i = 0; i < objects; i++) {
                ShareContentItem shareContentItemsItem = shareContentItemsList.get(i);
                Long cacheItemIndexshareContentItems = cache.get(shareContentItemsItem);
                if (cacheItemIndexshareContentItems == null) {
                    cacheItemIndexshareContentItems = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.insertOrUpdate(realm, shareContentItemsItem, cache);
                }
                shareContentItemsOsList.setRow(i, cacheItemIndexshareContentItems);
            }
        } else {
            shareContentItemsOsList.removeAll();
            if (shareContentItemsList != null) {
                for (ShareContentItem shareContentItemsItem : shareContentItemsList) {
                    Long cacheItemIndexshareContentItems = cache.get(shareContentItemsItem);
                    if (cacheItemIndexshareContentItems == null) {
                        cacheItemIndexshareContentItems = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.insertOrUpdate(realm, shareContentItemsItem, cache);
                    }
                    shareContentItemsOsList.addRow(cacheItemIndexshareContentItems);
                }
            }
        }

        java.util.Date realmGet$lastUpdated = source.realmGet$lastUpdated();
        if (realmGet$lastUpdated != null) {
            Table.nativeSetTimestamp(nativePtr, columnInfo.lastUpdatedIndex, rowIndex, realmGet$lastUpdated.getTime(), false);
        } else {
            // Unlike insert, null is written explicitly, so an update clears a previously stored
            // date.
            Table.nativeSetNull(nativePtr, columnInfo.lastUpdatedIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same skip rules as the batch insert; an id that
     * already exists updates its row instead of throwing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ShareAnalytics.class);
        final long nativePtr = table.getNativePtr();
        ShareAnalyticsColumnInfo columnInfo = (ShareAnalyticsColumnInfo) realm.getSchema().getColumnInfo(ShareAnalytics.class);
        long pkColumnIndex = columnInfo.idIndex;
        ShareAnalytics object;
        while (objects.hasNext()) {
            object = (ShareAnalytics) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Number primaryKeyValue = ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$id());
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(nativePtr, columnInfo.pageEmailOpeningsIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$pageEmailOpenings(), false);
            Table.nativeSetLong(nativePtr, columnInfo.pageTotalVisitsIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$pageTotalVisits(), false);
            Table.nativeSetDouble(nativePtr, columnInfo.pageTotalDurationIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$pageTotalDuration(), false);

            OsList customerShareAnalyticsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customerShareAnalyticsIndex);
            RealmList<CustomerShareAnalytics> customerShareAnalyticsList = ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) object).realmGet$customerShareAnalytics();
            if (customerShareAnalyticsList != null && customerShareAnalyticsList.size() == customerShareAnalyticsOsList.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsize = customerShareAnalyticsList.size();
                // The bound is named objectsize because objects already names the iterator
                // parameter of this method.
                for (int i = 0; i < objectsize; i++) {
                    CustomerShareAnalytics customerShareAnalyticsItem = customerShareAnalyticsList.get(i);
                    Long cacheItemIndexcustomerShareAnalytics = cache.get(customerShareAnalyticsItem);
                    if (cacheItemIndexcustomerShareAnalytics == null) {
                        cacheItemIndexcustomerShareAnalytics = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.insertOrUpdate(realm, customerShareAnalyticsItem, cache);
                    }
                    customerShareAnalyticsOsList.setRow(i, cacheItemIndexcustomerShareAnalytics);
                }
            } else {
                customerShareAnalyticsOsList.removeAll();
                if (customerShareAnalyticsList != null) {
                    for (CustomerShareAnalytics customerShareAnalyticsItem : customerShareAnalyticsList) {
                        Long cacheItemIndexcustomerShareAnalytics = cache.get(customerShareAnalyticsItem);
                        if (cacheItemIndexcustomerShareAnalytics == null) {
                            cacheItemIndexcustomerShareAnalytics = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.insertOrUpdate(realm, customerShareAnalyticsItem, cache);
                        }
                        customerShareAnalyticsOsList.addRow(cacheItemIndexcustomerShareAnalytics);
                    }
                }
            }

            OsList resharesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resharesIndex);
            RealmList<Reshare> resharesList = ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) object).realmGet$reshares();
            if (resharesList != null && resharesList.size() == resharesOsList.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsize = resharesList.size();
                for (int i = 0; i < objectsize; i++) {
                    Reshare resharesItem = resharesList.get(i);
                    Long cacheItemIndexreshares = cache.get(resharesItem);
                    if (cacheItemIndexreshares == null) {
                        cacheItemIndexreshares = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.insertOrUpdate(realm, resharesItem, cache);
                    }
                    resharesOsList.setRow(i, cacheItemIndexreshares);
                }
            } else {
                resharesOsList.removeAll();
                if (resharesList != null) {
                    for (Reshare resharesItem : resharesList) {
                        Long cacheItemIndexreshares = cache.get(resharesItem);
                        if (cacheItemIndexreshares == null) {
                            cacheItemIndexreshares = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.insertOrUpdate(realm, resharesItem, cache);
                        }
                        resharesOsList.addRow(cacheItemIndexreshares);
                    }
                }
            }

            Table.nativeSetLong(nativePtr, columnInfo.totalOpeningsIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$totalOpenings(), false);
            Table.nativeSetDouble(nativePtr, columnInfo.totalTimeSpentIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$totalTimeSpent(), false);

            OsList shareContentItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.shareContentItemsIndex);
            RealmList<ShareContentItem> shareContentItemsList = ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) object).realmGet$shareContentItems();
            if (shareContentItemsList != null && shareContentItemsList.size() == shareContentItemsOsList.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsize = shareContentItemsList.size();
                for (int i = 0; i < objectsize; i++) {
                    ShareContentItem shareContentItemsItem = shareContentItemsList.get(i);
                    Long cacheItemIndexshareContentItems = cache.get(shareContentItemsItem);
                    if (cacheItemIndexshareContentItems == null) {
                        cacheItemIndexshareContentItems = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.insertOrUpdate(realm, shareContentItemsItem, cache);
                    }
                    shareContentItemsOsList.setRow(i, cacheItemIndexshareContentItems);
                }
            } else {
                shareContentItemsOsList.removeAll();
                if (shareContentItemsList != null) {
                    for (ShareContentItem shareContentItemsItem : shareContentItemsList) {
                        Long cacheItemIndexshareContentItems = cache.get(shareContentItemsItem);
                        if (cacheItemIndexshareContentItems == null) {
                            cacheItemIndexshareContentItems = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.insertOrUpdate(realm, shareContentItemsItem, cache);
                        }
                        shareContentItemsOsList.addRow(cacheItemIndexshareContentItems);
                    }
                }
            }

            java.util.Date realmGet$lastUpdated = ((dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface)object).realmGet$lastUpdated();
            if (realmGet$lastUpdated != null) {
                Table.nativeSetTimestamp(nativePtr, columnInfo.lastUpdatedIndex, rowIndex, realmGet$lastUpdated.getTime(), false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.lastUpdatedIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following the lists down to maxDepth; it
     * returns null beyond maxDepth or for a null input. The cache maps each managed object to its
     * copy and the smallest depth it was met at, so shared or cyclic references give one copy, and
     * a later visit at a shallower depth refills that copy with more levels.
     */
    public static ShareAnalytics createDetachedCopy(ShareAnalytics realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ShareAnalytics unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ShareAnalytics();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ShareAnalytics)cachedObject.object;
            }
            // Example: an object first copied at depth 2 with maxDepth 2 got null lists; met again
            // at depth 1, 1 is below 2, so this same instance is refilled with its lists copied
            // one level further and minDepth becomes 1.
            unmanagedObject = (ShareAnalytics)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface unmanagedCopy = (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) unmanagedObject;
        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface realmSource = (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$pageEmailOpenings(realmSource.realmGet$pageEmailOpenings());
        unmanagedCopy.realmSet$pageTotalVisits(realmSource.realmGet$pageTotalVisits());
        unmanagedCopy.realmSet$pageTotalDuration(realmSource.realmGet$pageTotalDuration());

        // Deep copy of customerShareAnalytics
        if (currentDepth == maxDepth) {
            // At maxDepth the lists become null rather than empty. Example: with maxDepth 0 the
            // top copy keeps its scalar fields and has three null lists.
            unmanagedCopy.realmSet$customerShareAnalytics(null);
        } else {
            RealmList<CustomerShareAnalytics> managedcustomerShareAnalyticsList = realmSource.realmGet$customerShareAnalytics();
            RealmList<CustomerShareAnalytics> unmanagedcustomerShareAnalyticsList = new RealmList<CustomerShareAnalytics>();
            unmanagedCopy.realmSet$customerShareAnalytics(unmanagedcustomerShareAnalyticsList);
            // Each child is copied at currentDepth + 1, so depth counts levels of list nesting
            // from the root object.
            int nextDepth = currentDepth + 1;
            int size = managedcustomerShareAnalyticsList.size();
            for (int i = 0; i < size; i++) {
                CustomerShareAnalytics item = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.createDetachedCopy(managedcustomerShareAnalyticsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcustomerShareAnalyticsList.add(item);
            }
        }

        // Deep copy of reshares
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$reshares(null);
        } else {
            RealmList<Reshare> managedresharesList = realmSource.realmGet$reshares();
            RealmList<Reshare> unmanagedresharesList = new RealmList<Reshare>();
            unmanagedCopy.realmSet$reshares(unmanagedresharesList);
            int nextDepth = currentDepth + 1;
            int size = managedresharesList.size();
            for (int i = 0; i < size; i++) {
                Reshare item = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.createDetachedCopy(managedresharesList.get(i), nextDepth, maxDepth, cache);
                unmanagedresharesList.add(item);
            }
        }

        unmanagedCopy.realmSet$totalOpenings(realmSource.realmGet$totalOpenings());
        unmanagedCopy.realmSet$totalTimeSpent(realmSource.realmGet$totalTimeSpent());

        // Deep copy of shareContentItems
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$shareContentItems(null);
        } else {
            RealmList<ShareContentItem> managedshareContentItemsList = realmSource.realmGet$shareContentItems();
            RealmList<ShareContentItem> unmanagedshareContentItemsList = new RealmList<ShareContentItem>();
            unmanagedCopy.realmSet$shareContentItems(unmanagedshareContentItemsList);
            int nextDepth = currentDepth + 1;
            int size = managedshareContentItemsList.size();
            for (int i = 0; i < size; i++) {
                ShareContentItem item = dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.createDetachedCopy(managedshareContentItemsList.get(i), nextDepth, maxDepth, cache);
                unmanagedshareContentItemsList.add(item);
            }
        }

        unmanagedCopy.realmSet$lastUpdated(realmSource.realmGet$lastUpdated());

        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every field of newObject in a single
     * updateExistingObject call. Unlike copy, the lists are built as new RealmLists of managed
     * elements and handed to the builder, and a null source list becomes an empty list, so the
     * stored links are replaced completely. Children are always merged with copyOrUpdate and
     * update true, whatever flag the first caller used.
     */
    static ShareAnalytics update(Realm realm, ShareAnalyticsColumnInfo columnInfo, ShareAnalytics realmObject, ShareAnalytics newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface realmObjectTarget = (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) realmObject;
        dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface realmObjectSource = (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxyInterface) newObject;
        Table table = realm.getTable(ShareAnalytics.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.pageEmailOpeningsIndex, realmObjectSource.realmGet$pageEmailOpenings());
        builder.addInteger(columnInfo.pageTotalVisitsIndex, realmObjectSource.realmGet$pageTotalVisits());
        builder.addDouble(columnInfo.pageTotalDurationIndex, realmObjectSource.realmGet$pageTotalDuration());

        // Add the list fields that reference other Realm Objects
        RealmList<CustomerShareAnalytics> customerShareAnalyticsList = realmObjectSource.realmGet$customerShareAnalytics();
        if (customerShareAnalyticsList != null) {
            RealmList<CustomerShareAnalytics> customerShareAnalyticsRealmList = new RealmList<CustomerShareAnalytics>();
            for (int i = 0; i < customerShareAnalyticsList.size(); i++) {
                CustomerShareAnalytics customerShareAnalyticsItem = customerShareAnalyticsList.get(i);
                CustomerShareAnalytics cachecustomerShareAnalytics = (CustomerShareAnalytics) cache.get(customerShareAnalyticsItem);
                if (cachecustomerShareAnalytics != null) {
                    customerShareAnalyticsRealmList.add(cachecustomerShareAnalytics);
                } else {
                    customerShareAnalyticsRealmList.add(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_CustomerShareAnalyticsRealmProxy.CustomerShareAnalyticsColumnInfo) realm.getSchema().getColumnInfo(CustomerShareAnalytics.class), customerShareAnalyticsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.customerShareAnalyticsIndex, customerShareAnalyticsRealmList);
        } else {
            // A null source list clears the stored links rather than leaving them in place.
            builder.addObjectList(columnInfo.customerShareAnalyticsIndex, new RealmList<CustomerShareAnalytics>());
        }

        RealmList<Reshare> resharesList = realmObjectSource.realmGet$reshares();
        if (resharesList != null) {
            RealmList<Reshare> resharesRealmList = new RealmList<Reshare>();
            for (int i = 0; i < resharesList.size(); i++) {
                Reshare resharesItem = resharesList.get(i);
                Reshare cachereshares = (Reshare) cache.get(resharesItem);
                if (cachereshares != null) {
                    resharesRealmList.add(cachereshares);
                } else {
                    resharesRealmList.add(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ReshareRealmProxy.ReshareColumnInfo) realm.getSchema().getColumnInfo(Reshare.class), resharesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.resharesIndex, resharesRealmList);
        } else {
            builder.addObjectList(columnInfo.resharesIndex, new RealmList<Reshare>());
        }

        builder.addInteger(columnInfo.totalOpeningsIndex, realmObjectSource.realmGet$totalOpenings());
        builder.addDouble(columnInfo.totalTimeSpentIndex, realmObjectSource.realmGet$totalTimeSpent());

        RealmList<ShareContentItem> shareContentItemsList = realmObjectSource.realmGet$shareContentItems();
        if (shareContentItemsList != null) {
            RealmList<ShareContentItem> shareContentItemsRealmList = new RealmList<ShareContentItem>();
            for (int i = 0; i < shareContentItemsList.size(); i++) {
                ShareContentItem shareContentItemsItem = shareContentItemsList.get(i);
                ShareContentItem cacheshareContentItems = (ShareContentItem) cache.get(shareContentItemsItem);
                if (cacheshareContentItems != null) {
                    shareContentItemsRealmList.add(cacheshareContentItems);
                } else {
                    shareContentItemsRealmList.add(dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareContentItemRealmProxy.ShareContentItemColumnInfo) realm.getSchema().getColumnInfo(ShareContentItem.class), shareContentItemsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.shareContentItemsIndex, shareContentItemsRealmList);
        } else {
            builder.addObjectList(columnInfo.shareContentItemsIndex, new RealmList<ShareContentItem>());
        }

        builder.addDate(columnInfo.lastUpdatedIndex, realmObjectSource.realmGet$lastUpdated());

        // All pending values reach the row here; nothing earlier in this method wrote to this
        // row's own columns, so an exception while converting children leaves them unchanged.
        builder.updateExistingObject();
        // Returns the proxy passed in, which now reads the values of newObject.
        return realmObject;
    }

    /**
     * An object that is no longer valid, for example deleted or from a closed Realm, prints a
     * fixed marker instead of reading the row. Lists print only their size, such as
     * RealmList<Reshare>[3], and a missing date prints null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ShareAnalytics = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageEmailOpenings:");
        stringBuilder.append(realmGet$pageEmailOpenings());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageTotalVisits:");
        stringBuilder.append(realmGet$pageTotalVisits());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageTotalDuration:");
        stringBuilder.append(realmGet$pageTotalDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerShareAnalytics:");
        stringBuilder.append("RealmList<CustomerShareAnalytics>[").append(realmGet$customerShareAnalytics().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reshares:");
        stringBuilder.append("RealmList<Reshare>[").append(realmGet$reshares().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalOpenings:");
        stringBuilder.append(realmGet$totalOpenings());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalTimeSpent:");
        stringBuilder.append(realmGet$totalTimeSpent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareContentItems:");
        stringBuilder.append("RealmList<ShareContentItem>[").append(realmGet$shareContentItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdated:");
        stringBuilder.append(realmGet$lastUpdated() != null ? realmGet$lastUpdated() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the Realm and row of this proxy; the list setters and the copy and insert paths read
     * row indices of linked objects through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the stored row, not its field values: realm path, table name and row
     * index. Example: row index 5 adds (int)(5 ^ 0) = 5 in the last step, after 17 has been folded
     * with the two string hashes. Changing a field value leaves the hash as it was.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row index of the
     * same table in the same Realm file, checked in that order; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a plain ShareAnalytics never equals a proxy, even with the same
        // id.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy aShareAnalytics = (io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_sharedetails_ShareAnalyticsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aShareAnalytics.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aShareAnalytics.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, once path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aShareAnalytics.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
