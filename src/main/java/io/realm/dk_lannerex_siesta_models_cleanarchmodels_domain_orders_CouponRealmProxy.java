/*
 * Binds the Coupon model to a Realm table of five columns, acting as the managed subclass whose
 * accessors read and write a database row instead of Java fields. CouponColumnInfo resolves column
 * indices from the schema, and each proxy keeps those indices plus a ProxyState holding the Realm
 * and Row it is attached to. Every creation path (JSON objects, JSON streams, copyOrUpdate and
 * copy, and the insert and insertOrUpdate families) keys rows by the integer couponId, so that key
 * decides whether a row is reused, created or rejected as a duplicate. createDetachedCopy goes the
 * other way, filling a plain Coupon from a managed one. Proxies are constructed only while
 * BaseRealm.objectContext holds the target row, which realm$injectObjectContext reads during
 * construction.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy class for dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon.
 *
 * class (
 * 		couponId: Int! @primary
 * 		couponValue: Double!
 * 		couponCode: String?
 * 		couponTitle: String?
 * 		couponDescription: String?
 * )
 */
@SuppressWarnings("all")
public class dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy extends Coupon
    implements RealmObjectProxy, dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface {

    /**
     * Holds the native column index for each Coupon field, looked up by name once, so accessors
     * never search by string on each read or write.
     */
    static final class CouponColumnInfo extends ColumnInfo {
        long couponIdIndex;
        long couponValueIndex;
        long couponCodeIndex;
        long couponTitleIndex;
        long couponDescriptionIndex;
        /**
         * Highest column index in the table, used to size the OsObjectBuilder buffers in copy and
         * update.
         */
        long maxColumnIndexValue;

        /**
         * Resolves each field's index from the "Coupon" object schema; the capacity of 5 passed to
         * the base class matches the five persisted fields added below.
         */
        CouponColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Coupon");
            this.couponIdIndex = addColumnDetails("couponId", "couponId", objectSchemaInfo);
            this.couponValueIndex = addColumnDetails("couponValue", "couponValue", objectSchemaInfo);
            this.couponCodeIndex = addColumnDetails("couponCode", "couponCode", objectSchemaInfo);
            this.couponTitleIndex = addColumnDetails("couponTitle", "couponTitle", objectSchemaInfo);
            this.couponDescriptionIndex = addColumnDetails("couponDescription", "couponDescription", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean); the mutable flag goes to the base class and the
         * field-by-field transfer happens in copy(src, this).
         */
        CouponColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CouponColumnInfo(this, mutable);
        }

        /**
         * Transfers every index including maxColumnIndexValue; a column added to this class must
         * also be copied here, or copies would keep the long default of zero and point at the
         * first column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CouponColumnInfo src = (CouponColumnInfo) rawSrc;
            final CouponColumnInfo dst = (CouponColumnInfo) rawDst;
            dst.couponIdIndex = src.couponIdIndex;
            dst.couponValueIndex = src.couponValueIndex;
            dst.couponCodeIndex = src.couponCodeIndex;
            dst.couponTitleIndex = src.couponTitleIndex;
            dst.couponDescriptionIndex = src.couponDescriptionIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once at class load; getExpectedObjectSchemaInfo returns this same instance on every
     * call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both this and proxyState stay null until realm$injectObjectContext runs; every accessor
     * dereferences them without a null check.
     */
    private CouponColumnInfo columnInfo;
    private ProxyState<Coupon> proxyState;

    /**
     * Package-private; instances are made only inside this class after BaseRealm.objectContext has
     * been set to the target row, so the injection step during construction finds that row.
     */
    dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy() {
        // Relies on proxyState already being filled in by realm$injectObjectContext; marking
        // construction finished switches every setter from its default-value branch to the guarded
        // direct write.
        proxyState.setConstructionFinished();
    }

    /**
     * Returns early if already injected, so a second call cannot replace the row or column info of
     * a live proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Called from the constructor so we need all the information directly from
        // BaseRealm.objectContext since the constructor of ProxyState hasn't been called yet.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The column info and row come from the thread-local context, which the callers in this
        // class set just before construction and clear right after.
        this.columnInfo = (CouponColumnInfo) context.getColumnInfo();

        this.proxyState = new ProxyState<Coupon>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether Coupon's field initializers are written while
        // construction is in progress; each place in this class that sets the context directly
        // passes false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter first checks the owning Realm is still valid, then reads the stored long and
     * narrows it to int, matching couponId being an INTEGER column filled from int values.
     */
    @SuppressWarnings("cast")
    public int realmGet$couponId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.couponIdIndex);
    }

    public void realmSet$couponId(int value) {
        // While the object is being built the primary key is already fixed by the row, so any
        // assignment coming from a field initializer is dropped silently.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key field, don't allow changes
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'couponId' cannot be changed after object was created.");
    }

    /**
     * couponValue is a required column, so the row always holds a double here and no null branch
     * exists.
     */
    public double realmGet$couponValue() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.couponValueIndex);
    }

    /**
     * Each setter has the same shape: during construction it honours acceptDefaultValue, and
     * afterwards it requires a valid Realm and writes straight to the row.
     */
    public void realmSet$couponValue(double value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, initializer values are dropped so they cannot
            // overwrite a row that already holds data, such as an existing row wrapped for update.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Writes through the Table with the trailing flag set to true, marking the value as a
            // default rather than an explicit assignment.
            row.getTable().setDouble(columnInfo.couponValueIndex, row.getIndex(), value, true);
            return;
        }

        // Outside construction checkIfValid throws on a closed or invalid Realm before the row is
        // touched.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.couponValueIndex, (double) value);
    }

    /**
     * May return null, since couponCode is an optional string column.
     */
    public String realmGet$couponCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.couponCodeIndex);
    }

    /**
     * couponCode is nullable, so a null value becomes an explicit setNull instead of a string
     * write, both during construction and afterwards.
     */
    public void realmSet$couponCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.couponCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.couponCodeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.couponCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.couponCodeIndex, value);
        }
    }

    public String realmGet$couponTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.couponTitleIndex);
    }

    /**
     * Same pattern as couponCode; null clears the optional couponTitle column.
     */
    public void realmSet$couponTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.couponTitleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.couponTitleIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.couponTitleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.couponTitleIndex, value);
        }
    }

    public String realmGet$couponDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.couponDescriptionIndex);
    }

    /**
     * Same pattern as couponCode; null clears the optional couponDescription column.
     */
    public void realmSet$couponDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.couponDescriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.couponDescriptionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.couponDescriptionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.couponDescriptionIndex, value);
        }
    }

    /**
     * Declares five persisted properties and zero computed ones; couponId is the only primary key
     * and is indexed and required, couponValue is required, and the three strings may be null.
     * Changing any flag here changes the table layout this class expects.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Coupon", 5, 0);
        builder.addPersistedProperty("couponId", RealmFieldType.INTEGER, Property.PRIMARY_KEY, Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("couponValue", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("couponCode", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("couponTitle", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("couponDescription", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Indices are read from the given schema, so the result reflects that schema's column layout
     * rather than any shared instance.
     */
    public static CouponColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CouponColumnInfo(schemaInfo);
    }

    /**
     * Matches the object name used in createExpectedObjectSchemaInfo and in CouponColumnInfo's
     * schema lookup.
     */
    public static String getSimpleClassName() {
        return "Coupon";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Coupon";
    }

    /**
     * Applies a JSONObject to a managed Coupon: with update set it first looks for a row whose
     * couponId equals the JSON key and reuses it, otherwise it creates a new row keyed by
     * couponId. Keys absent from the JSON leave columns untouched, explicit nulls clear the
     * optional strings, and a null couponValue throws.
     */
    public static Coupon createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Coupon.class);
            CouponColumnInfo columnInfo = (CouponColumnInfo) realm.getSchema().getColumnInfo(Coupon.class);
            long pkColumnIndex = columnInfo.couponIdIndex;
            long rowIndex = Table.NO_MATCH;
            // isNull is true for both a missing and a null couponId, so in either case rowIndex
            // stays NO_MATCH and control falls through to the creation branch.
            if (!json.isNull("couponId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("couponId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Wraps the found row with acceptDefaultValue false so Coupon field
                    // initializers do not overwrite stored values; the finally block clears the
                    // thread-local context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Coupon.class), false, Collections.<String> emptyList());
                    obj = new io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Example: {"couponId": 7} with no row 7
        // creates a row keyed 7, {} throws, and {"couponId": null} passes null as the key.
        if (obj == null) {
            if (json.has("couponId")) {
                if (json.isNull("couponId")) {
                    obj = (io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy) realm.createObjectInternal(Coupon.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy) realm.createObjectInternal(Coupon.class, json.getInt("couponId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'couponId'.");
            }
        }
        final dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface objProxy = (dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) obj;
        // Only keys present are applied; for example {"couponId": 7, "couponTitle": "A"} on an
        // existing row changes the title and keeps its value, code and description.
        if (json.has("couponValue")) {
            if (json.isNull("couponValue")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponValue' to null.");
            } else {
                objProxy.realmSet$couponValue((double) json.getDouble("couponValue"));
            }
        }
        if (json.has("couponCode")) {
            if (json.isNull("couponCode")) {
                objProxy.realmSet$couponCode(null);
            } else {
                objProxy.realmSet$couponCode((String) json.getString("couponCode"));
            }
        }
        if (json.has("couponTitle")) {
            if (json.isNull("couponTitle")) {
                objProxy.realmSet$couponTitle(null);
            } else {
                objProxy.realmSet$couponTitle((String) json.getString("couponTitle"));
            }
        }
        if (json.has("couponDescription")) {
            if (json.isNull("couponDescription")) {
                objProxy.realmSet$couponDescription(null);
            } else {
                objProxy.realmSet$couponDescription((String) json.getString("couponDescription"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged Coupon, then copies it into the Realm; no lookup
     * by key happens here, so handling of an existing couponId is left to copyToRealm.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Coupon createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final Coupon obj = new Coupon();
        final dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface objProxy = (dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) obj;
        // Tracks whether couponId was read; the check runs only after the whole object is
        // consumed, so a missing key is reported after every other field has been parsed.
        boolean hasCouponId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("couponId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, leaving the reader positioned
                    // past the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'couponId' to null.");
                } else {
                    // obj is a plain Coupon, so this reaches Coupon's own setter and not the
                    // proxy's setter that rejects primary key changes.
                    objProxy.realmSet$couponId((int) reader.nextInt());
                    hasCouponId = true;
                }
            } else if (name.equals("couponValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'couponValue' to null.");
                } else {
                    objProxy.realmSet$couponValue((double) reader.nextDouble());
                }
            } else if (name.equals("couponCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$couponCode(null);
                } else {
                    objProxy.realmSet$couponCode((String) reader.nextString());
                }
            } else if (name.equals("couponTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$couponTitle(null);
                } else {
                    objProxy.realmSet$couponTitle((String) reader.nextString());
                }
            } else if (name.equals("couponDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$couponDescription(null);
                } else {
                    objProxy.realmSet$couponDescription((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped, so extra JSON fields do not break the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Runs after endObject, so an object without couponId is fully read and then rejected
        // without touching the Realm.
        if (!hasCouponId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'couponId'.");
        }
        return realm.copyToRealm(obj);
    }

    private static dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Wraps an existing row in a new proxy, with default values not applied
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Coupon.class), false, Collections.<String> emptyList());
        // Used by copy to wrap a freshly created row; defaults are disabled so initializers cannot
        // overwrite the values the builder just wrote.
        dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy obj = new io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the argument unchanged when it already belongs to a Realm at the same path on this
     * thread, and rejects objects from another thread. Otherwise a cached copy is reused, and with
     * update set an existing row with the same couponId is updated; a missing row or update false
     * leads to a full copy.
     */
    public static Coupon copyOrUpdate(Realm realm, CouponColumnInfo columnInfo, Coupon object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Checked before the path comparison, so an object from the same file but another
                // thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed proxies, so one source object reached
        // twice in the same operation yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Coupon) cachedRealmObject;
        } else {
            Coupon realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(Coupon.class);
                long pkColumnIndex = columnInfo.couponIdIndex;
                long rowIndex = table.findFirstLong(pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId());
                // No row holds this couponId, so canUpdate drops to false and the object is copied
                // as a new row.
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy();
                        // Cached before update runs, so repeat references during this call resolve
                        // to the same proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Example: couponId 7 with update true and row 7 present goes to update, which
            // overwrites all five columns; with row 7 absent, copy creates it.
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static Coupon copy(Realm realm, CouponColumnInfo columnInfo, Coupon newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its existing proxy, so no second row
        // is built for it.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Coupon) cachedRealmObject;
        } else {
            final dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface realmSource = (dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) newObject;
            Table table = realm.getTable(Coupon.class);
            // maxColumnIndexValue sizes the builder so every column index written below fits.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.couponIdIndex, realmSource.realmGet$couponId());
            builder.addDouble(columnInfo.couponValueIndex, realmSource.realmGet$couponValue());
            builder.addString(columnInfo.couponCodeIndex, realmSource.realmGet$couponCode());
            builder.addString(columnInfo.couponTitleIndex, realmSource.realmGet$couponTitle());
            builder.addString(columnInfo.couponDescriptionIndex, realmSource.realmGet$couponDescription());

            // Create the underlying object and cache the new proxy for it
            Row row = builder.createNewObject();
            // Wrapping goes through newProxyInstance so the proxy's defaults are disabled and the
            // builder's values stay intact.
            dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            // Keyed by the source object, which copyOrUpdate and copy both consult first.
            cache.put(newObject, realmObjectCopy);

            return realmObjectCopy;
        }
    }

    /**
     * Writes one Coupon as a row without creating a proxy and returns the row index. An object
     * already managed in the same file returns its own row index; a couponId already present in
     * the table throws a duplicate-key exception.
     */
    public static long insert(Realm realm, Coupon object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Coupon.class);
        long tableNativePtr = table.getNativePtr();
        CouponColumnInfo columnInfo = (CouponColumnInfo) realm.getSchema().getColumnInfo(Coupon.class);
        long pkColumnIndex = columnInfo.couponIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId());
        }
        // No row holds this key, so a new row is created carrying it; a found row means a
        // duplicate and throws instead.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded as soon as the row exists, before the remaining columns are written.
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.couponValueIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponValue(), false);
        String realmGet$couponCode = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponCode();
        // Null strings are skipped; the row was just created, so there is no older value to clear.
        if (realmGet$couponCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.couponCodeIndex, rowIndex, realmGet$couponCode, false);
        }
        String realmGet$couponTitle = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponTitle();
        if (realmGet$couponTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.couponTitleIndex, rowIndex, realmGet$couponTitle, false);
        }
        String realmGet$couponDescription = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponDescription();
        if (realmGet$couponDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.couponDescriptionIndex, rowIndex, realmGet$couponDescription, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: each object is checked against the cache first, so an object appearing
     * twice in the iterator is written once, and same-file managed objects are only recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Coupon.class);
        long tableNativePtr = table.getNativePtr();
        CouponColumnInfo columnInfo = (CouponColumnInfo) realm.getSchema().getColumnInfo(Coupon.class);
        long pkColumnIndex = columnInfo.couponIdIndex;
        Coupon object = null;
        while (objects.hasNext()) {
            object = (Coupon) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from this file maps to its existing row index without any
                    // write.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId());
                } else {
                    // A duplicate key throws partway through the batch; rows written for earlier
                    // objects are not undone by this method.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.couponValueIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponValue(), false);
                String realmGet$couponCode = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponCode();
                if (realmGet$couponCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.couponCodeIndex, rowIndex, realmGet$couponCode, false);
                }
                String realmGet$couponTitle = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponTitle();
                if (realmGet$couponTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.couponTitleIndex, rowIndex, realmGet$couponTitle, false);
                }
                String realmGet$couponDescription = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponDescription();
                if (realmGet$couponDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.couponDescriptionIndex, rowIndex, realmGet$couponDescription, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row already holding the same couponId is overwritten instead of rejected,
     * and its index is returned.
     */
    public static long insertOrUpdate(Realm realm, Coupon object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Coupon.class);
        long tableNativePtr = table.getNativePtr();
        CouponColumnInfo columnInfo = (CouponColumnInfo) realm.getSchema().getColumnInfo(Coupon.class);
        long pkColumnIndex = columnInfo.couponIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId());
        }
        // Without an else branch, a found row is simply reused as the write target.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId());
        }
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.couponValueIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponValue(), false);
        String realmGet$couponCode = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponCode();
        if (realmGet$couponCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.couponCodeIndex, rowIndex, realmGet$couponCode, false);
        } else {
            // Unlike insert, null is written explicitly because the row may be an existing one
            // still holding an older string.
            Table.nativeSetNull(tableNativePtr, columnInfo.couponCodeIndex, rowIndex, false);
        }
        String realmGet$couponTitle = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponTitle();
        if (realmGet$couponTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.couponTitleIndex, rowIndex, realmGet$couponTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.couponTitleIndex, rowIndex, false);
        }
        String realmGet$couponDescription = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponDescription();
        if (realmGet$couponDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.couponDescriptionIndex, rowIndex, realmGet$couponDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.couponDescriptionIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache and same-file checks as the batch insert;
     * each object either creates or overwrites the row for its couponId.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Coupon.class);
        long tableNativePtr = table.getNativePtr();
        CouponColumnInfo columnInfo = (CouponColumnInfo) realm.getSchema().getColumnInfo(Coupon.class);
        long pkColumnIndex = columnInfo.couponIdIndex;
        Coupon object = null;
        while (objects.hasNext()) {
            object = (Coupon) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) object).realmGet$couponId());
                }
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.couponValueIndex, rowIndex, ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponValue(), false);
                String realmGet$couponCode = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponCode();
                if (realmGet$couponCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.couponCodeIndex, rowIndex, realmGet$couponCode, false);
                } else {
                    // Explicit null clears a stale value on a reused row, as in the single-object
                    // form.
                    Table.nativeSetNull(tableNativePtr, columnInfo.couponCodeIndex, rowIndex, false);
                }
                String realmGet$couponTitle = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponTitle();
                if (realmGet$couponTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.couponTitleIndex, rowIndex, realmGet$couponTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.couponTitleIndex, rowIndex, false);
                }
                String realmGet$couponDescription = ((dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface)object).realmGet$couponDescription();
                if (realmGet$couponDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.couponDescriptionIndex, rowIndex, realmGet$couponDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.couponDescriptionIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged Coupon holding a snapshot of the managed object's five fields; a null
     * source or currentDepth above maxDepth returns null.
     */
    public static Coupon createDetachedCopy(Coupon realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Coupon unmanagedObject;
        // A new cache entry records the depth at which this source was first reached.
        if (cachedObject == null) {
            unmanagedObject = new Coupon();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: cached at minDepth 2, a visit at depth 3 returns the cached copy, while a
            // visit at depth 1 refills it and lowers minDepth to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (Coupon) cachedObject.object;
            }
            unmanagedObject = (Coupon) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface unmanagedCopy = (dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) unmanagedObject;
        final dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface realmSource = (dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) realmObject;
        // The copy is a plain Coupon, so setting couponId goes to its own setter and does not hit
        // the proxy's primary-key guard.
        unmanagedCopy.realmSet$couponId(realmSource.realmGet$couponId());
        unmanagedCopy.realmSet$couponValue(realmSource.realmGet$couponValue());
        unmanagedCopy.realmSet$couponCode(realmSource.realmGet$couponCode());
        unmanagedCopy.realmSet$couponTitle(realmSource.realmGet$couponTitle());
        unmanagedCopy.realmSet$couponDescription(realmSource.realmGet$couponDescription());

        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing row from newObject and returns the managed
     * realmObject rather than the source. When reached from copyOrUpdate, couponId equals the key
     * the row was found by.
     */
    static Coupon update(Realm realm, CouponColumnInfo columnInfo, Coupon realmObject, Coupon newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface realmObjectTarget = (dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) realmObject;
        final dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface realmObjectSource = (dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxyInterface) newObject;
        Table table = realm.getTable(Coupon.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addInteger(columnInfo.couponIdIndex, realmObjectSource.realmGet$couponId());
        builder.addDouble(columnInfo.couponValueIndex, realmObjectSource.realmGet$couponValue());
        builder.addString(columnInfo.couponCodeIndex, realmObjectSource.realmGet$couponCode());
        builder.addString(columnInfo.couponTitleIndex, realmObjectSource.realmGet$couponTitle());
        builder.addString(columnInfo.couponDescriptionIndex, realmObjectSource.realmGet$couponDescription());

        // Applies the buffered values to the row identified by the primary key in the builder.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Yields "Invalid object" for a deleted or closed object. Example: couponId 7, value 2.5,
     * title "Summer", other strings null gives Coupon =
     * proxy[{couponId:7},{couponValue:2.5},{couponCode:null},{couponTitle:Summer},{couponDescription:null}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Coupon = proxy[");
        stringBuilder.append("{couponId:");
        stringBuilder.append(realmGet$couponId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponValue:");
        stringBuilder.append(realmGet$couponValue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponCode:");
        stringBuilder.append(realmGet$couponCode() != null ? realmGet$couponCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponTitle:");
        stringBuilder.append(realmGet$couponTitle() != null ? realmGet$couponTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponDescription:");
        stringBuilder.append(realmGet$couponDescription() != null ? realmGet$couponDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity is the Realm path, table name and row index, not field values, so two proxies
     * fetched separately for the same row hash alike. The index is folded by xor of its halves;
     * for rowIndex 5 the high half is zero and it contributes 5.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class check: a plain Coupon never equals a proxy, even with identical field
        // values.
        if (o == null || getClass() != o.getClass()) return false;
        dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy aCoupon = (dk_lannerex_siesta_models_cleanarchmodels_domain_orders_CouponRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCoupon.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, one null and one set do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCoupon.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path, table and row index means the same stored object; field values are never
        // compared, which keeps equals consistent with hashCode.
        if (proxyState.getRow$realm().getIndex() != aCoupon.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
