/*
 * Backs the UserData model with a database row: this proxy subclass reads and writes the int
 * primary key `id` and five link lists (Publication, Download, RealmString, Favorite, PushMessage)
 * through the Row held in proxyState, using column indices cached in UserDataColumnInfo. Static
 * helpers build the expected schema, import from a JSONObject or a JsonReader stream, copy plain
 * object graphs into a Realm (copyOrUpdate picks copy or update), bulk insert or upsert by primary
 * key, and detach managed objects into plain UserData copies up to a depth. The recursive paths
 * share a caller-owned identity map, so an object reached twice or through a cycle maps to one
 * row. Paths here that build a proxy first put a realm and row into the thread-local
 * BaseRealm.objectContext and clear it afterwards; realm$injectObjectContext reads that context
 * into proxyState, which the constructor and every accessor dereference.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import dk.lannerex.siesta.models.Download;
import dk.lannerex.siesta.models.Favorite;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.models.PushMessage;
import dk.lannerex.siesta.models.forms.RealmString;
import dk.lannerex.siesta.models.forms.UserData;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of UserData: each accessor below works on the row in proxyState instead of fields
 * inherited from UserData, and each list getter wraps the row's link list once and caches the
 * wrapper on this instance.
 */
public class dk_lannerex_siesta_models_forms_UserDataRealmProxy extends UserData
    implements RealmObjectProxy, dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface {

    /**
     * Column indices for each UserData property, looked up once by property name from the schema
     * so accessors can read the row by index. The values depend on the schema of the open Realm,
     * so an instance is created per schema through createColumnInfo and copied rather than shared
     * across schemas.
     */
    static final class UserDataColumnInfo extends ColumnInfo {
        long idIndex;
        long publicationsIndex;
        long downloadsIndex;
        long tagsNameListIndex;
        long favoritesIndex;
        long userMessageIndex;
        long maxColumnIndexValue;

        UserDataColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity six matches the six properties registered below: the primary key plus the
            // five link lists.
            super(6);
            // "UserData" is the internal class name; it must match the name given to the schema
            // builder in createExpectedObjectSchemaInfo and ClassNameHelper.INTERNAL_CLASS_NAME,
            // or the lookup finds a different or missing class.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserData");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.publicationsIndex = addColumnDetails("publications", "publications", objectSchemaInfo);
            this.downloadsIndex = addColumnDetails("downloads", "downloads", objectSchemaInfo);
            this.tagsNameListIndex = addColumnDetails("tagsNameList", "tagsNameList", objectSchemaInfo);
            this.favoritesIndex = addColumnDetails("favorites", "favorites", objectSchemaInfo);
            this.userMessageIndex = addColumnDetails("userMessage", "userMessage", objectSchemaInfo);
            // copy and update pass this value to OsObjectBuilder so the builder can address every
            // column of the table, not only the ones this class knows about.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Used by copy(boolean mutable); the base constructor takes the mutability flag, then
         * every index is copied from src into this new instance.
         */
        UserDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new UserDataColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UserDataColumnInfo src = (UserDataColumnInfo) rawSrc;
            final UserDataColumnInfo dst = (UserDataColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.publicationsIndex = src.publicationsIndex;
            dst.downloadsIndex = src.downloadsIndex;
            dst.tagsNameListIndex = src.tagsNameListIndex;
            dst.favoritesIndex = src.favoritesIndex;
            dst.userMessageIndex = src.userMessageIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo hands out the same instance
     * on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every accessor reads column indices from it.
     */
    private UserDataColumnInfo columnInfo;
    /**
     * Holds the realm, row and construction flags for this proxy; null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<UserData> proxyState;
    /**
     * Lazily filled by realmGet$publications so repeated calls return one wrapper over the same
     * live list; the other four list caches below work the same way for their columns.
     */
    private RealmList<Publication> publicationsRealmList;
    private RealmList<Download> downloadsRealmList;
    private RealmList<RealmString> tagsNameListRealmList;
    private RealmList<Favorite> favoritesRealmList;
    private RealmList<PushMessage> userMessageRealmList;

    /**
     * proxyState is dereferenced here, so by this point realm$injectObjectContext must already
     * have filled it from BaseRealm.objectContext; marking construction finished turns the setters
     * from default-value handling to real writes.
     */
    dk_lannerex_siesta_models_forms_UserDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Reads the thread-local context that a factory path set just before constructing this proxy.
     * The early return keeps a second call from replacing the state. acceptDefaultValue and
     * excludeFields are stored because the list setters consult them while the object is still
     * under construction.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UserDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<UserData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The validity check on the owning Realm runs before the row is touched; the column stores a
     * long, which is narrowed back to int here.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * During construction any value is dropped, so a field initializer in UserData cannot write
     * the key. After construction every call throws, even one passing the current value, once the
     * Realm validity check has passed.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Wraps the row's link list for the publications column in a RealmList on first use; later
     * calls return the cached wrapper, which still reflects the live row list because it is built
     * over the OsList rather than a snapshot.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<Publication> realmGet$publications() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (publicationsRealmList != null) {
            return publicationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.publicationsIndex);
            publicationsRealmList = new RealmList<Publication>(Publication.class, osList, proxyState.getRealm$realm());
            return publicationsRealmList;
        }
    }

    /**
     * Runs in two phases. While under construction the value is dropped if defaults are not
     * accepted or the field is excluded; an unmanaged list is rebuilt so nulls and managed items
     * are kept and each unmanaged item is replaced by its copyToRealm result. Then the row's link
     * list is synced to value: equal length overwrites each slot, any other length clears and
     * appends. Example: row holds 3 links and value has 3 items gives three setRow calls; value
     * with 2 items gives removeAll and two addRow calls.
     */
    @Override
    public void realmSet$publications(RealmList<Publication> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("publications")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                // The cast assumes a typed Realm instance, since copyToRealm is only offered
                // there.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Publication> original = value;
                value = new RealmList<Publication>();
                for (Publication item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The row's link list is fetched fresh here rather than through the cached RealmList
        // wrapper, so the write goes straight to the row.
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.publicationsIndex);
        // A null value counts as length 0, so null against an already empty row list takes the
        // equal-length branch and changes nothing.
        int objects = (value == null) ? 0 : value.size();
        if (objects == links.size()) {
            // Equal lengths: overwrite each element in place.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Each item must pass the proxy state's object check before its row index is read;
                // the cast to RealmObjectProxy below needs a managed item at this point.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise clear the list and add every element again.
            links.removeAll();
            // Reached after removeAll, so a null value leaves the row's list empty rather than
            // untouched.
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy wrapping as realmGet$publications, over the downloads column.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<Download> realmGet$downloads() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (downloadsRealmList != null) {
            return downloadsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.downloadsIndex);
            downloadsRealmList = new RealmList<Download>(Download.class, osList, proxyState.getRealm$realm());
            return downloadsRealmList;
        }
    }

    /**
     * Follows realmSet$publications step for step for the downloads column: construction-time
     * filtering and copying of unmanaged items, then in-place overwrite on equal length or
     * clear-and-append otherwise, with null clearing the list.
     */
    @Override
    public void realmSet$downloads(RealmList<Download> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("downloads")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Download> original = value;
                value = new RealmList<Download>();
                for (Download item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Example: the row holds 0 downloads and value has 2 items, so lengths differ, removeAll
        // runs on the empty list and both row indices are appended.
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.downloadsIndex);
        int objects = (value == null) ? 0 : value.size();
        if (objects == links.size()) {
            // Equal lengths: overwrite each element in place.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise clear the list and add every element again.
            links.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy wrapping as realmGet$publications, over the tagsNameList column of RealmString
     * links.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<RealmString> realmGet$tagsNameList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (tagsNameListRealmList != null) {
            return tagsNameListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.tagsNameListIndex);
            tagsNameListRealmList = new RealmList<RealmString>(RealmString.class, osList, proxyState.getRealm$realm());
            return tagsNameListRealmList;
        }
    }

    /**
     * Same two phases as realmSet$publications for the tagsNameList column: the exclusion check
     * uses the property name "tagsNameList", which must match the names collected in
     * createOrUpdateUsingJsonObject.
     */
    @Override
    public void realmSet$tagsNameList(RealmList<RealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("tagsNameList")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmString> original = value;
                value = new RealmList<RealmString>();
                for (RealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.tagsNameListIndex);
        int objects = (value == null) ? 0 : value.size();
        if (objects == links.size()) {
            // Equal lengths: overwrite each element in place.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise clear the list and add every element again.
            links.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy wrapping as realmGet$publications, over the favorites column.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<Favorite> realmGet$favorites() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (favoritesRealmList != null) {
            return favoritesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.favoritesIndex);
            favoritesRealmList = new RealmList<Favorite>(Favorite.class, osList, proxyState.getRealm$realm());
            return favoritesRealmList;
        }
    }

    /**
     * Same behaviour as realmSet$publications for the favorites column; a null value empties the
     * row's favorites list.
     */
    @Override
    public void realmSet$favorites(RealmList<Favorite> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("favorites")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Favorite> original = value;
                value = new RealmList<Favorite>();
                for (Favorite item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.favoritesIndex);
        int objects = (value == null) ? 0 : value.size();
        if (objects == links.size()) {
            // Equal lengths: overwrite each element in place.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise clear the list and add every element again.
            links.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy wrapping as realmGet$publications, over the userMessage column of PushMessage
     * links.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<PushMessage> realmGet$userMessage() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (userMessageRealmList != null) {
            return userMessageRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.userMessageIndex);
            userMessageRealmList = new RealmList<PushMessage>(PushMessage.class, osList, proxyState.getRealm$realm());
            return userMessageRealmList;
        }
    }

    /**
     * Same behaviour as realmSet$publications for the userMessage column, including dropping the
     * value during construction when the field name is in the exclude list.
     */
    @Override
    public void realmSet$userMessage(RealmList<PushMessage> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("userMessage")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PushMessage> original = value;
                value = new RealmList<PushMessage>();
                for (PushMessage item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.userMessageIndex);
        int objects = (value == null) ? 0 : value.size();
        if (objects == links.size()) {
            // Equal lengths: overwrite each element in place.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise clear the list and add every element again.
            links.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the table this class expects: name "UserData", six persisted properties and no
     * computed ones. The three flags on id mark it as primary key, indexed and required, which is
     * why realmSet$id refuses changes and the JSON stream import rejects a null id. Each list
     * names its target class by internal name, so those strings must match the names the other
     * model classes register.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("UserData", 6, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedLinkProperty("publications", RealmFieldType.LIST, "Publication");
        builder.addPersistedLinkProperty("downloads", RealmFieldType.LIST, "Download");
        builder.addPersistedLinkProperty("tagsNameList", RealmFieldType.LIST, "RealmString");
        builder.addPersistedLinkProperty("favorites", RealmFieldType.LIST, "Favorite");
        builder.addPersistedLinkProperty("userMessage", RealmFieldType.LIST, "PushMessage");
        return builder.build();
    }

    /**
     * Returns the single instance built at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against the given schema; each call makes a new info object.
     */
    public static UserDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserDataColumnInfo(schemaInfo);
    }

    /**
     * Returns the same "UserData" name used for the schema and column lookups.
     */
    public static String getSimpleClassName() {
        return "UserData";
    }

    /**
     * Exposes the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "UserData";
    }

    /**
     * Finds or creates the UserData row for a JSON object, then rewrites only the list properties
     * whose keys are present. With update true and a matching id the existing row is wrapped;
     * otherwise a new row is created with the id. Example: {"id":5,"favorites":[{}]} with update
     * true and row 5 present clears and refills favorites from one imported Favorite while the
     * other four lists stay as they were.
     */
    @SuppressWarnings("cast")
    public static UserData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Sized for the five list properties, the only ones that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(5);
        dk_lannerex_siesta_models_forms_UserDataRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(UserData.class);
            UserDataColumnInfo columnInfo = (UserDataColumnInfo) realm.getSchema().getColumnInfo(UserData.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json reports isNull as true for a missing key as well as for an explicit null,
            // so either case skips the lookup and falls through to creation, where a missing key
            // throws.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are not accepted and nothing is excluded, so constructing the proxy
                    // over an existing row writes nothing to it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(UserData.class), false, Collections.<String> emptyList());
                    obj = new io.realm.dk_lannerex_siesta_models_forms_UserDataRealmProxy();
                } finally {
                    // Cleared in finally so a failed construction does not leave this realm and
                    // row in the thread-local context for the next object built on this thread.
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update is false or no row had the id.
        if (obj == null) {
            // Lists present in the JSON are excluded from default values during creation, because
            // they are written from the JSON right after and a default would otherwise be written
            // first.
            if (json.has("publications")) {
                excludeFields.add("publications");
            }
            if (json.has("downloads")) {
                excludeFields.add("downloads");
            }
            if (json.has("tagsNameList")) {
                excludeFields.add("tagsNameList");
            }
            if (json.has("favorites")) {
                excludeFields.add("favorites");
            }
            if (json.has("userMessage")) {
                excludeFields.add("userMessage");
            }
            // Checked after the exclude list is built; creation without the primary key is
            // refused.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            // An explicit JSON null is forwarded as a null primary key to createObjectInternal;
            // whether that succeeds is decided there.
            if (json.isNull("id")) {
                obj = (io.realm.dk_lannerex_siesta_models_forms_UserDataRealmProxy) realm.createObjectInternal(UserData.class, null, true, excludeFields);
            } else {
                // The id is read with getInt here while the lookup above used getLong; both come
                // from the same JSON value.
                obj = (io.realm.dk_lannerex_siesta_models_forms_UserDataRealmProxy) realm.createObjectInternal(UserData.class, json.getInt("id"), true, excludeFields);
            }
        }

        // Setters and getters are called through the interface so they reach this proxy's
        // row-backed implementations.
        final dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface objProxy = (dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) obj;
        if (json.has("publications")) {
            if (json.isNull("publications")) {
                // The setter with null empties the row's publications list, since obj is already
                // constructed and past the default-value phase.
                objProxy.realmSet$publications(null);
            } else {
                // Cleared first so the JSON array replaces the list instead of appending to it;
                // each element is imported recursively with the same update flag, so nested
                // objects are also upserted when update is true.
                objProxy.realmGet$publications().clear();
                JSONArray array = json.getJSONArray("publications");
                for (int i = 0; i < array.length(); i++) {
                    Publication item = dk_lannerex_siesta_models_PublicationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$publications().add(item);
                }
            }
        }
        // Same null-or-replace handling as publications, for downloads.
        if (json.has("downloads")) {
            if (json.isNull("downloads")) {
                objProxy.realmSet$downloads(null);
            } else {
                objProxy.realmGet$downloads().clear();
                JSONArray array = json.getJSONArray("downloads");
                for (int i = 0; i < array.length(); i++) {
                    Download item = dk_lannerex_siesta_models_DownloadRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$downloads().add(item);
                }
            }
        }
        // Same handling for tagsNameList, importing each element as a RealmString.
        if (json.has("tagsNameList")) {
            if (json.isNull("tagsNameList")) {
                objProxy.realmSet$tagsNameList(null);
            } else {
                objProxy.realmGet$tagsNameList().clear();
                JSONArray array = json.getJSONArray("tagsNameList");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = dk_lannerex_siesta_models_forms_RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$tagsNameList().add(item);
                }
            }
        }
        // Same handling for favorites.
        if (json.has("favorites")) {
            if (json.isNull("favorites")) {
                objProxy.realmSet$favorites(null);
            } else {
                objProxy.realmGet$favorites().clear();
                JSONArray array = json.getJSONArray("favorites");
                for (int i = 0; i < array.length(); i++) {
                    Favorite item = dk_lannerex_siesta_models_FavoriteRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$favorites().add(item);
                }
            }
        }
        // Same handling for userMessage, importing each element as a PushMessage.
        if (json.has("userMessage")) {
            if (json.isNull("userMessage")) {
                objProxy.realmSet$userMessage(null);
            } else {
                objProxy.realmGet$userMessage().clear();
                JSONArray array = json.getJSONArray("userMessage");
                for (int i = 0; i < array.length(); i++) {
                    PushMessage item = dk_lannerex_siesta_models_PushMessageRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$userMessage().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a plain UserData first and copies the whole graph into the
     * Realm once at the end; there is no update path, so an existing row with the same id is not
     * merged here. Keys other than the six known properties are skipped. Both a null id and a
     * missing id throw IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static UserData createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // obj is a plain UserData, not this proxy, so the setter calls below fill its own fields
        // and touch no row.
        UserData obj = new UserData();
        final dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface objProxy = (dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, leaving the reader positioned
                    // past the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // Set only when a non-null id was read; the null branch has already thrown.
                jsonHasPrimaryKey = true;
            } else if (name.equals("publications")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // A JSON null for a list stores null on the plain object.
                    objProxy.realmSet$publications(null);
                } else {
                    // An empty list is installed first, then each element is read and appended
                    // through the getter, which returns that same list.
                    objProxy.realmSet$publications(new RealmList<Publication>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is parsed by the Publication import for streams,
                        // which consumes exactly one nested object from the shared reader.
                        Publication item = dk_lannerex_siesta_models_PublicationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$publications().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("downloads")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$downloads(null);
                } else {
                    objProxy.realmSet$downloads(new RealmList<Download>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Download item = dk_lannerex_siesta_models_DownloadRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$downloads().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("tagsNameList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tagsNameList(null);
                } else {
                    objProxy.realmSet$tagsNameList(new RealmList<RealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = dk_lannerex_siesta_models_forms_RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$tagsNameList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("favorites")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$favorites(null);
                } else {
                    objProxy.realmSet$favorites(new RealmList<Favorite>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Favorite item = dk_lannerex_siesta_models_FavoriteRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$favorites().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("userMessage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$userMessage(null);
                } else {
                    objProxy.realmSet$userMessage(new RealmList<PushMessage>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PushMessage item = dk_lannerex_siesta_models_PushMessageRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$userMessage().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped with their whole value, nested arrays and objects
                // included, so the reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the object is fully consumed, so the reader is already past the
        // closing brace when this throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm writes the object and its lists, and the managed copy is what the caller
        // receives rather than obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy over an existing row for copy. The context is cleared afterwards so it cannot
     * leak into the next construction on this thread.
     */
    private static dk_lannerex_siesta_models_forms_UserDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(UserData.class), false, Collections.<String> emptyList());
        io.realm.dk_lannerex_siesta_models_forms_UserDataRealmProxy obj = new io.realm.dk_lannerex_siesta_models_forms_UserDataRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed UserData for object. A proxy already in a Realm on another thread throws;
     * one in a Realm with the same path is returned as is. Otherwise a cache hit is reused; with
     * update true an existing row with the same id is updated in place, and anything else becomes
     * a new row through copy. Example: update true and id 7 absent sets updateExisting false, so
     * copy runs with update still true and the children are upserted.
     */
    public static UserData copyOrUpdate(Realm realm, UserDataColumnInfo columnInfo, UserData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = objProxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so an object from another thread is
                // refused even when both Realms use the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // A proxy from a different file falls through and is copied like a plain object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed copies already made in this pass; a hit means
        // this object was reached earlier in the graph.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        RealmModel realmModel;
        if (cachedRealmObject != null) {
            realmModel = (RealmModel) cachedRealmObject;
        } else {
            dk_lannerex_siesta_models_forms_UserDataRealmProxy realmObjectCopy = null;
            boolean updateExisting = update;
            if (update) {
                Table table = realm.getTable(UserData.class);
                long pkColumnIndex = columnInfo.idIndex;
                long rowIndex = table.findFirstLong(pkColumnIndex, ((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id());
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                        realmObjectCopy = new io.realm.dk_lannerex_siesta_models_forms_UserDataRealmProxy();
                        // Cached before update runs so that any child list leading back to this
                        // object resolves to this same row instead of recursing.
                        cache.put(object, (RealmObjectProxy) realmObjectCopy);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No row has this id, so the object is created fresh even though update was
                    // requested.
                    updateExisting = false;
                }
            }

            if (updateExisting) {
                realmModel = update(realm, columnInfo, realmObjectCopy, object, cache, flags);
            } else {
                realmModel = copy(realm, columnInfo, object, update, cache, flags);
            }
        }
        return (UserData) realmModel;
    }

    /**
     * Creates a new row for newObject. The id is written through OsObjectBuilder, the row is
     * created and wrapped, and the proxy is cached before any list is filled, so cyclic references
     * resolve through the cache. Each list item is taken from the cache or copied with
     * copyOrUpdate using the caller's update flag; a null source list leaves the new row's list
     * untouched.
     */
    public static UserData copy(Realm realm, UserDataColumnInfo columnInfo, UserData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserData) cachedRealmObject;
        }

        dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface realmObjectSource = (dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) newObject;

        Table table = realm.getTable(UserData.class);
        // The builder gets the table's highest column index and the import flags that copyOrUpdate
        // received.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        dk_lannerex_siesta_models_forms_UserDataRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<Publication> publicationsList = realmObjectSource.realmGet$publications();
        // Items already in the cache are linked to their existing managed copy, so an item listed
        // twice, or also reachable elsewhere, is stored once.
        if (publicationsList != null) {
            RealmList<Publication> publicationsRealmList = realmObjectCopy.realmGet$publications();
            publicationsRealmList.clear();
            for (int i = 0; i < publicationsList.size(); i++) {
                Publication publicationsItem = publicationsList.get(i);
                Publication cachepublications = (Publication) cache.get(publicationsItem);
                if (cachepublications != null) {
                    publicationsRealmList.add(cachepublications);
                } else {
                    // The Publication column info is looked up from this Realm's schema for each
                    // uncached item.
                    publicationsRealmList.add(dk_lannerex_siesta_models_PublicationRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_PublicationRealmProxy.PublicationColumnInfo) realm.getSchema().getColumnInfo(Publication.class), publicationsItem, update, cache, flags));
                }
            }
        }

        // Same cache-or-copy loop as publications, over downloads.
        RealmList<Download> downloadsList = realmObjectSource.realmGet$downloads();
        if (downloadsList != null) {
            RealmList<Download> downloadsRealmList = realmObjectCopy.realmGet$downloads();
            downloadsRealmList.clear();
            for (int i = 0; i < downloadsList.size(); i++) {
                Download downloadsItem = downloadsList.get(i);
                Download cachedownloads = (Download) cache.get(downloadsItem);
                if (cachedownloads != null) {
                    downloadsRealmList.add(cachedownloads);
                } else {
                    downloadsRealmList.add(dk_lannerex_siesta_models_DownloadRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_DownloadRealmProxy.DownloadColumnInfo) realm.getSchema().getColumnInfo(Download.class), downloadsItem, update, cache, flags));
                }
            }
        }

        // Same loop for tagsNameList, copying RealmString items.
        RealmList<RealmString> tagsNameListList = realmObjectSource.realmGet$tagsNameList();
        if (tagsNameListList != null) {
            RealmList<RealmString> tagsNameListRealmList = realmObjectCopy.realmGet$tagsNameList();
            tagsNameListRealmList.clear();
            for (int i = 0; i < tagsNameListList.size(); i++) {
                RealmString tagsNameListItem = tagsNameListList.get(i);
                RealmString cachetagsNameList = (RealmString) cache.get(tagsNameListItem);
                if (cachetagsNameList != null) {
                    tagsNameListRealmList.add(cachetagsNameList);
                } else {
                    tagsNameListRealmList.add(dk_lannerex_siesta_models_forms_RealmStringRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_forms_RealmStringRealmProxy.RealmStringColumnInfo) realm.getSchema().getColumnInfo(RealmString.class), tagsNameListItem, update, cache, flags));
                }
            }
        }

        // Same loop for favorites.
        RealmList<Favorite> favoritesList = realmObjectSource.realmGet$favorites();
        if (favoritesList != null) {
            RealmList<Favorite> favoritesRealmList = realmObjectCopy.realmGet$favorites();
            favoritesRealmList.clear();
            for (int i = 0; i < favoritesList.size(); i++) {
                Favorite favoritesItem = favoritesList.get(i);
                Favorite cachefavorites = (Favorite) cache.get(favoritesItem);
                if (cachefavorites != null) {
                    favoritesRealmList.add(cachefavorites);
                } else {
                    favoritesRealmList.add(dk_lannerex_siesta_models_FavoriteRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_FavoriteRealmProxy.FavoriteColumnInfo) realm.getSchema().getColumnInfo(Favorite.class), favoritesItem, update, cache, flags));
                }
            }
        }

        // Same loop for userMessage, copying PushMessage items.
        RealmList<PushMessage> userMessageList = realmObjectSource.realmGet$userMessage();
        if (userMessageList != null) {
            RealmList<PushMessage> userMessageRealmList = realmObjectCopy.realmGet$userMessage();
            userMessageRealmList.clear();
            for (int i = 0; i < userMessageList.size(); i++) {
                PushMessage userMessageItem = userMessageList.get(i);
                PushMessage cacheuserMessage = (PushMessage) cache.get(userMessageItem);
                if (cacheuserMessage != null) {
                    userMessageRealmList.add(cacheuserMessage);
                } else {
                    userMessageRealmList.add(dk_lannerex_siesta_models_PushMessageRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_PushMessageRealmProxy.PushMessageColumnInfo) realm.getSchema().getColumnInfo(PushMessage.class), userMessageItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table without building proxies and returns its row
     * index. A proxy already in a Realm with the same path returns its row index untouched. A new
     * row is created for the id; an id that already exists throws a duplicate primary key
     * exception, so this never overwrites. The row index is cached before the lists so cycles
     * reuse it, and each child's index comes from the cache or a recursive insert.
     */
    public static long insert(Realm realm, UserData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Only the row index is returned; nothing about the object is rewritten.
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(UserData.class);
        long tableNativePtr = table.getNativePtr();
        UserDataColumnInfo columnInfo = (UserDataColumnInfo) realm.getSchema().getColumnInfo(UserData.class);
        long pkColumnIndex = columnInfo.idIndex;
        dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface object_ = (dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object;
        Integer primaryKeyValue = ((int)((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id());
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((int)((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id()));
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((int)((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id()));
        } else {
            // Reaching this means the id is taken; insert refuses to merge, and insertOrUpdate is
            // the path that reuses the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the lists are written so a child pointing back to this object finds its
        // row index instead of inserting it again.
        cache.put(object, rowIndex);

        RealmList<Publication> publicationsList = object_.realmGet$publications();
        if (publicationsList != null) {
            // The row was just created, so its link list starts empty and items are only appended.
            OsList publicationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.publicationsIndex);
            for (Publication publicationsItem : publicationsList) {
                // A cache hit means the item was inserted earlier in this pass; its row index is
                // reused so it is not inserted twice.
                Long cacheItemIndexpublications = cache.get(publicationsItem);
                if (cacheItemIndexpublications == null) {
                    cacheItemIndexpublications = dk_lannerex_siesta_models_PublicationRealmProxy.insert(realm, publicationsItem, cache);
                }
                publicationsOsList.addRow(cacheItemIndexpublications);
            }
        }

        // Same cache-or-insert loop as publications, over downloads.
        RealmList<Download> downloadsList = object_.realmGet$downloads();
        if (downloadsList != null) {
            OsList downloadsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.downloadsIndex);
            for (Download downloadsItem : downloadsList) {
                Long cacheItemIndexdownloads = cache.get(downloadsItem);
                if (cacheItemIndexdownloads == null) {
                    cacheItemIndexdownloads = dk_lannerex_siesta_models_DownloadRealmProxy.insert(realm, downloadsItem, cache);
                }
                downloadsOsList.addRow(cacheItemIndexdownloads);
            }
        }

        // Same loop for tagsNameList with RealmString items.
        RealmList<RealmString> tagsNameListList = object_.realmGet$tagsNameList();
        if (tagsNameListList != null) {
            OsList tagsNameListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tagsNameListIndex);
            for (RealmString tagsNameListItem : tagsNameListList) {
                Long cacheItemIndextagsNameList = cache.get(tagsNameListItem);
                if (cacheItemIndextagsNameList == null) {
                    cacheItemIndextagsNameList = dk_lannerex_siesta_models_forms_RealmStringRealmProxy.insert(realm, tagsNameListItem, cache);
                }
                tagsNameListOsList.addRow(cacheItemIndextagsNameList);
            }
        }

        // Same loop for favorites.
        RealmList<Favorite> favoritesList = object_.realmGet$favorites();
        if (favoritesList != null) {
            OsList favoritesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.favoritesIndex);
            for (Favorite favoritesItem : favoritesList) {
                Long cacheItemIndexfavorites = cache.get(favoritesItem);
                if (cacheItemIndexfavorites == null) {
                    cacheItemIndexfavorites = dk_lannerex_siesta_models_FavoriteRealmProxy.insert(realm, favoritesItem, cache);
                }
                favoritesOsList.addRow(cacheItemIndexfavorites);
            }
        }

        // Same loop for userMessage with PushMessage items.
        RealmList<PushMessage> userMessageList = object_.realmGet$userMessage();
        if (userMessageList != null) {
            OsList userMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.userMessageIndex);
            for (PushMessage userMessageItem : userMessageList) {
                Long cacheItemIndexuserMessage = cache.get(userMessageItem);
                if (cacheItemIndexuserMessage == null) {
                    cacheItemIndexuserMessage = dk_lannerex_siesta_models_PushMessageRealmProxy.insert(realm, userMessageItem, cache);
                }
                userMessageOsList.addRow(cacheItemIndexuserMessage);
            }
        }

        return rowIndex;
    }

    /**
     * Inserts many objects with the same rules as the single-object insert, looking up the table,
     * native pointer and column info once for the whole batch. Objects already in the cache are
     * skipped; managed objects from a Realm with the same path only have their row index recorded.
     * Any object whose id already exists throws a duplicate primary key exception and stops the
     * batch at that object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(UserData.class);
        long tableNativePtr = table.getNativePtr();
        UserDataColumnInfo columnInfo = (UserDataColumnInfo) realm.getSchema().getColumnInfo(UserData.class);
        long pkColumnIndex = columnInfo.idIndex;
        UserData object = null;
        while (objects.hasNext()) {
            object = (UserData) objects.next();
            // An object already in the cache was written earlier in this pass, possibly as a child
            // of another object, so it is not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
            long rowIndex = Table.NO_MATCH;
            Integer primaryKeyValue = ((int)((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id());
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((int)((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id()));
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((int)((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id()));
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached before the lists, as in the single-object insert, so back references resolve
            // to this row.
            cache.put(object, rowIndex);
            dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface object_ = (dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object;

            RealmList<Publication> publicationsList = object_.realmGet$publications();
            if (publicationsList != null) {
                OsList publicationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.publicationsIndex);
                for (Publication publicationsItem : publicationsList) {
                    Long cacheItemIndexpublications = cache.get(publicationsItem);
                    if (cacheItemIndexpublications == null) {
                        cacheItemIndexpublications = dk_lannerex_siesta_models_PublicationRealmProxy.insert(realm, publicationsItem, cache);
                    }
                    publicationsOsList.addRow(cacheItemIndexpublications);
                }
            }

            RealmList<Download> downloadsList = object_.realmGet$downloads();
            if (downloadsList != null) {
                OsList downloadsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.downloadsIndex);
                for (Download downloadsItem : downloadsList) {
                    Long cacheItemIndexdownloads = cache.get(downloadsItem);
                    if (cacheItemIndexdownloads == null) {
                        cacheItemIndexdownloads = dk_lannerex_siesta_models_DownloadRealmProxy.insert(realm, downloadsItem, cache);
                    }
                    downloadsOsList.addRow(cacheItemIndexdownloads);
                }
            }

            RealmList<RealmString> tagsNameListList = object_.realmGet$tagsNameList();
            if (tagsNameListList != null) {
                OsList tagsNameListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tagsNameListIndex);
                for (RealmString tagsNameListItem : tagsNameListList) {
                    Long cacheItemIndextagsNameList = cache.get(tagsNameListItem);
                    if (cacheItemIndextagsNameList == null) {
                        cacheItemIndextagsNameList = dk_lannerex_siesta_models_forms_RealmStringRealmProxy.insert(realm, tagsNameListItem, cache);
                    }
                    tagsNameListOsList.addRow(cacheItemIndextagsNameList);
                }
            }

            RealmList<Favorite> favoritesList = object_.realmGet$favorites();
            if (favoritesList != null) {
                OsList favoritesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.favoritesIndex);
                for (Favorite favoritesItem : favoritesList) {
                    Long cacheItemIndexfavorites = cache.get(favoritesItem);
                    if (cacheItemIndexfavorites == null) {
                        cacheItemIndexfavorites = dk_lannerex_siesta_models_FavoriteRealmProxy.insert(realm, favoritesItem, cache);
                    }
                    favoritesOsList.addRow(cacheItemIndexfavorites);
                }
            }

            RealmList<PushMessage> userMessageList = object_.realmGet$userMessage();
            if (userMessageList != null) {
                OsList userMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.userMessageIndex);
                for (PushMessage userMessageItem : userMessageList) {
                    Long cacheItemIndexuserMessage = cache.get(userMessageItem);
                    if (cacheItemIndexuserMessage == null) {
                        cacheItemIndexuserMessage = dk_lannerex_siesta_models_PushMessageRealmProxy.insert(realm, userMessageItem, cache);
                    }
                    userMessageOsList.addRow(cacheItemIndexuserMessage);
                }
            }

        }
        }
    }

    /**
     * Writes one object and returns its row index, reusing the row if the id already exists
     * instead of throwing. Each list is synced like the setters: if the source list has the row
     * list's length, each slot is overwritten in place; otherwise the row list is cleared and the
     * items appended. A null source list fails the length check and ends with an empty row list.
     * Example: row holds 2 downloads and the object has 2 gives setRow at 0 and 1; the object has
     * 3 gives removeAll and three addRow calls.
     */
    public static long insertOrUpdate(Realm realm, UserData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(UserData.class);
        long tableNativePtr = table.getNativePtr();
        UserDataColumnInfo columnInfo = (UserDataColumnInfo) realm.getSchema().getColumnInfo(UserData.class);
        long pkColumnIndex = columnInfo.idIndex;
        dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface object_ = (dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object;
        Integer primaryKeyValue = ((int)((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id());
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((int)((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id()));
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a missing id creates a row; a match keeps its row index and its lists are
            // rewritten below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((int)((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id()));
        }
        // Cached before the lists so any child leading back here reuses this row index.
        cache.put(object, rowIndex);
        // The row's link list is opened before the source list is read because its current length
        // picks between in-place overwrite and clear-and-append.
        OsList publicationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.publicationsIndex);
        RealmList<Publication> publicationsList = object_.realmGet$publications();
        if (publicationsList != null && publicationsList.size() == publicationsOsList.size()) {
            // Equal lengths: overwrite each row in place.
            int objectCount = publicationsList.size();
            for (int i = 0; i < objectCount; i++) {
                Publication publicationsItem = publicationsList.get(i);
                Long cacheItemIndexpublications = cache.get(publicationsItem);
                if (cacheItemIndexpublications == null) {
                    // Children are upserted too, so nested objects with existing ids are updated
                    // rather than rejected.
                    cacheItemIndexpublications = dk_lannerex_siesta_models_PublicationRealmProxy.insertOrUpdate(realm, publicationsItem, cache);
                }
                publicationsOsList.setRow(i, cacheItemIndexpublications);
            }
        } else {
            // Clearing first also handles a null source list, which leaves the row's publications
            // empty.
            publicationsOsList.removeAll();
            if (publicationsList != null) {
                for (Publication publicationsItem : publicationsList) {
                Long cacheItemIndexpublications = cache.get(publicationsItem);
                if (cacheItemIndexpublications == null) {
                    cacheItemIndexpublications = dk_lannerex_siesta_models_PublicationRealmProxy.insertOrUpdate(realm, publicationsItem, cache);
                }
                    publicationsOsList.addRow(cacheItemIndexpublications);
                }
            }
        }

        // Same sync as publications, over downloads.
        OsList downloadsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.downloadsIndex);
        RealmList<Download> downloadsList = object_.realmGet$downloads();
        if (downloadsList != null && downloadsList.size() == downloadsOsList.size()) {
            // Equal lengths: overwrite each row in place.
            int objectCount = downloadsList.size();
            for (int i = 0; i < objectCount; i++) {
                Download downloadsItem = downloadsList.get(i);
                Long cacheItemIndexdownloads = cache.get(downloadsItem);
                if (cacheItemIndexdownloads == null) {
                    cacheItemIndexdownloads = dk_lannerex_siesta_models_DownloadRealmProxy.insertOrUpdate(realm, downloadsItem, cache);
                }
                downloadsOsList.setRow(i, cacheItemIndexdownloads);
            }
        } else {
            downloadsOsList.removeAll();
            if (downloadsList != null) {
                for (Download downloadsItem : downloadsList) {
                Long cacheItemIndexdownloads = cache.get(downloadsItem);
                if (cacheItemIndexdownloads == null) {
                    cacheItemIndexdownloads = dk_lannerex_siesta_models_DownloadRealmProxy.insertOrUpdate(realm, downloadsItem, cache);
                }
                    downloadsOsList.addRow(cacheItemIndexdownloads);
                }
            }
        }

        // Same sync for tagsNameList with RealmString items.
        OsList tagsNameListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tagsNameListIndex);
        RealmList<RealmString> tagsNameListList = object_.realmGet$tagsNameList();
        if (tagsNameListList != null && tagsNameListList.size() == tagsNameListOsList.size()) {
            // Equal lengths: overwrite each row in place.
            int objectCount = tagsNameListList.size();
            for (int i = 0; i < objectCount; i++) {
                RealmString tagsNameListItem = tagsNameListList.get(i);
                Long cacheItemIndextagsNameList = cache.get(tagsNameListItem);
                if (cacheItemIndextagsNameList == null) {
                    cacheItemIndextagsNameList = dk_lannerex_siesta_models_forms_RealmStringRealmProxy.insertOrUpdate(realm, tagsNameListItem, cache);
                }
                tagsNameListOsList.setRow(i, cacheItemIndextagsNameList);
            }
        } else {
            tagsNameListOsList.removeAll();
            if (tagsNameListList != null) {
                for (RealmString tagsNameListItem : tagsNameListList) {
                Long cacheItemIndextagsNameList = cache.get(tagsNameListItem);
                if (cacheItemIndextagsNameList == null) {
                    cacheItemIndextagsNameList = dk_lannerex_siesta_models_forms_RealmStringRealmProxy.insertOrUpdate(realm, tagsNameListItem, cache);
                }
                    tagsNameListOsList.addRow(cacheItemIndextagsNameList);
                }
            }
        }

        // Same sync for favorites.
        OsList favoritesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.favoritesIndex);
        RealmList<Favorite> favoritesList = object_.realmGet$favorites();
        if (favoritesList != null && favoritesList.size() == favoritesOsList.size()) {
            // Equal lengths: overwrite each row in place.
            int objectCount = favoritesList.size();
            for (int i = 0; i < objectCount; i++) {
                Favorite favoritesItem = favoritesList.get(i);
                Long cacheItemIndexfavorites = cache.get(favoritesItem);
                if (cacheItemIndexfavorites == null) {
                    cacheItemIndexfavorites = dk_lannerex_siesta_models_FavoriteRealmProxy.insertOrUpdate(realm, favoritesItem, cache);
                }
                favoritesOsList.setRow(i, cacheItemIndexfavorites);
            }
        } else {
            favoritesOsList.removeAll();
            if (favoritesList != null) {
                for (Favorite favoritesItem : favoritesList) {
                Long cacheItemIndexfavorites = cache.get(favoritesItem);
                if (cacheItemIndexfavorites == null) {
                    cacheItemIndexfavorites = dk_lannerex_siesta_models_FavoriteRealmProxy.insertOrUpdate(realm, favoritesItem, cache);
                }
                    favoritesOsList.addRow(cacheItemIndexfavorites);
                }
            }
        }

        // Same sync for userMessage with PushMessage items.
        OsList userMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.userMessageIndex);
        RealmList<PushMessage> userMessageList = object_.realmGet$userMessage();
        if (userMessageList != null && userMessageList.size() == userMessageOsList.size()) {
            // Equal lengths: overwrite each row in place.
            int objectCount = userMessageList.size();
            for (int i = 0; i < objectCount; i++) {
                PushMessage userMessageItem = userMessageList.get(i);
                Long cacheItemIndexuserMessage = cache.get(userMessageItem);
                if (cacheItemIndexuserMessage == null) {
                    cacheItemIndexuserMessage = dk_lannerex_siesta_models_PushMessageRealmProxy.insertOrUpdate(realm, userMessageItem, cache);
                }
                userMessageOsList.setRow(i, cacheItemIndexuserMessage);
            }
        } else {
            userMessageOsList.removeAll();
            if (userMessageList != null) {
                for (PushMessage userMessageItem : userMessageList) {
                Long cacheItemIndexuserMessage = cache.get(userMessageItem);
                if (cacheItemIndexuserMessage == null) {
                    cacheItemIndexuserMessage = dk_lannerex_siesta_models_PushMessageRealmProxy.insertOrUpdate(realm, userMessageItem, cache);
                }
                    userMessageOsList.addRow(cacheItemIndexuserMessage);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Upserts many objects with the same per-object rules as the single-object insertOrUpdate,
     * fetching table and column info once. Objects already in the cache are skipped, and managed
     * objects from a Realm with the same path only have their row index recorded. Existing ids
     * never throw here; their rows are reused and their lists rewritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(UserData.class);
        long tableNativePtr = table.getNativePtr();
        UserDataColumnInfo columnInfo = (UserDataColumnInfo) realm.getSchema().getColumnInfo(UserData.class);
        long pkColumnIndex = columnInfo.idIndex;
        UserData object = null;
        while (objects.hasNext()) {
            object = (UserData) objects.next();
            // A cached object was written earlier in this pass, so it is neither looked up nor
            // rewritten.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
            long rowIndex = Table.NO_MATCH;
            Integer primaryKeyValue = ((int)((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id());
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((int)((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id()));
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((int)((dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object).realmGet$id()));
            }
            // Cached before the lists, as in the single-object path, so cycles stop at this row
            // index.
            cache.put(object, rowIndex);
            dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface object_ = (dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) object;
            OsList publicationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.publicationsIndex);
            RealmList<Publication> publicationsList = object_.realmGet$publications();
            if (publicationsList != null && publicationsList.size() == publicationsOsList.size()) {
                // Equal lengths: overwrite each row in place.
                int objectCount = publicationsList.size();
                for (int i = 0; i < objectCount; i++) {
                    Publication publicationsItem = publicationsList.get(i);
                    Long cacheItemIndexpublications = cache.get(publicationsItem);
                    if (cacheItemIndexpublications == null) {
                        cacheItemIndexpublications = dk_lannerex_siesta_models_PublicationRealmProxy.insertOrUpdate(realm, publicationsItem, cache);
                    }
                    publicationsOsList.setRow(i, cacheItemIndexpublications);
                }
            } else {
                publicationsOsList.removeAll();
                if (publicationsList != null) {
                    for (Publication publicationsItem : publicationsList) {
                    Long cacheItemIndexpublications = cache.get(publicationsItem);
                    if (cacheItemIndexpublications == null) {
                        cacheItemIndexpublications = dk_lannerex_siesta_models_PublicationRealmProxy.insertOrUpdate(realm, publicationsItem, cache);
                    }
                        publicationsOsList.addRow(cacheItemIndexpublications);
                    }
                }
            }

            OsList downloadsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.downloadsIndex);
            RealmList<Download> downloadsList = object_.realmGet$downloads();
            if (downloadsList != null && downloadsList.size() == downloadsOsList.size()) {
                // Equal lengths: overwrite each row in place.
                int objectCount = downloadsList.size();
                for (int i = 0; i < objectCount; i++) {
                    Download downloadsItem = downloadsList.get(i);
                    Long cacheItemIndexdownloads = cache.get(downloadsItem);
                    if (cacheItemIndexdownloads == null) {
                        cacheItemIndexdownloads = dk_lannerex_siesta_models_DownloadRealmProxy.insertOrUpdate(realm, downloadsItem, cache);
                    }
                    downloadsOsList.setRow(i, cacheItemIndexdownloads);
                }
            } else {
                downloadsOsList.removeAll();
                if (downloadsList != null) {
                    for (Download downloadsItem : downloadsList) {
                    Long cacheItemIndexdownloads = cache.get(downloadsItem);
                    if (cacheItemIndexdownloads == null) {
                        cacheItemIndexdownloads = dk_lannerex_siesta_models_DownloadRealmProxy.insertOrUpdate(realm, downloadsItem, cache);
                    }
                        downloadsOsList.addRow(cacheItemIndexdownloads);
                    }
                }
            }

            OsList tagsNameListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tagsNameListIndex);
            RealmList<RealmString> tagsNameListList = object_.realmGet$tagsNameList();
            if (tagsNameListList != null && tagsNameListList.size() == tagsNameListOsList.size()) {
                // Equal lengths: overwrite each row in place.
                int objectCount = tagsNameListList.size();
                for (int i = 0; i < objectCount; i++) {
                    RealmString tagsNameListItem = tagsNameListList.get(i);
                    Long cacheItemIndextagsNameList = cache.get(tagsNameListItem);
                    if (cacheItemIndextagsNameList == null) {
                        cacheItemIndextagsNameList = dk_lannerex_siesta_models_forms_RealmStringRealmProxy.insertOrUpdate(realm, tagsNameListItem, cache);
                    }
                    tagsNameListOsList.setRow(i, cacheItemIndextagsNameList);
                }
            } else {
                tagsNameListOsList.removeAll();
                if (tagsNameListList != null) {
                    for (RealmString tagsNameListItem : tagsNameListList) {
                    Long cacheItemIndextagsNameList = cache.get(tagsNameListItem);
                    if (cacheItemIndextagsNameList == null) {
                        cacheItemIndextagsNameList = dk_lannerex_siesta_models_forms_RealmStringRealmProxy.insertOrUpdate(realm, tagsNameListItem, cache);
                    }
                        tagsNameListOsList.addRow(cacheItemIndextagsNameList);
                    }
                }
            }

            OsList favoritesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.favoritesIndex);
            RealmList<Favorite> favoritesList = object_.realmGet$favorites();
            if (favoritesList != null && favoritesList.size() == favoritesOsList.size()) {
                // Equal lengths: overwrite each row in place.
                int objectCount = favoritesList.size();
                for (int i = 0; i < objectCount; i++) {
                    Favorite favoritesItem = favoritesList.get(i);
                    Long cacheItemIndexfavorites = cache.get(favoritesItem);
                    if (cacheItemIndexfavorites == null) {
                        cacheItemIndexfavorites = dk_lannerex_siesta_models_FavoriteRealmProxy.insertOrUpdate(realm, favoritesItem, cache);
                    }
                    favoritesOsList.setRow(i, cacheItemIndexfavorites);
                }
            } else {
                favoritesOsList.removeAll();
                if (favoritesList != null) {
                    for (Favorite favoritesItem : favoritesList) {
                    Long cacheItemIndexfavorites = cache.get(favoritesItem);
                    if (cacheItemIndexfavorites == null) {
                        cacheItemIndexfavorites = dk_lannerex_siesta_models_FavoriteRealmProxy.insertOrUpdate(realm, favoritesItem, cache);
                    }
                        favoritesOsList.addRow(cacheItemIndexfavorites);
                    }
                }
            }

            OsList userMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.userMessageIndex);
            RealmList<PushMessage> userMessageList = object_.realmGet$userMessage();
            if (userMessageList != null && userMessageList.size() == userMessageOsList.size()) {
                // Equal lengths: overwrite each row in place.
                int objectCount = userMessageList.size();
                for (int i = 0; i < objectCount; i++) {
                    PushMessage userMessageItem = userMessageList.get(i);
                    Long cacheItemIndexuserMessage = cache.get(userMessageItem);
                    if (cacheItemIndexuserMessage == null) {
                        cacheItemIndexuserMessage = dk_lannerex_siesta_models_PushMessageRealmProxy.insertOrUpdate(realm, userMessageItem, cache);
                    }
                    userMessageOsList.setRow(i, cacheItemIndexuserMessage);
                }
            } else {
                userMessageOsList.removeAll();
                if (userMessageList != null) {
                    for (PushMessage userMessageItem : userMessageList) {
                    Long cacheItemIndexuserMessage = cache.get(userMessageItem);
                    if (cacheItemIndexuserMessage == null) {
                        cacheItemIndexuserMessage = dk_lannerex_siesta_models_PushMessageRealmProxy.insertOrUpdate(realm, userMessageItem, cache);
                    }
                        userMessageOsList.addRow(cacheItemIndexuserMessage);
                    }
                }
            }

        }
        }
    }

    /**
     * Builds a plain UserData mirroring a managed one down to maxDepth. The id is always copied;
     * lists are filled only while currentDepth is below maxDepth, each child detached at
     * currentDepth + 1. Example: maxDepth 0 gives the id with all five lists null; maxDepth 1
     * gives filled lists whose children have null lists of their own. The cache maps each managed
     * object to its copy and the shallowest depth it was built at.
     */
    public static UserData createDetachedCopy(UserData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Depth past the limit or a null source returns null, which is also what a null list
        // element becomes in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UserData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new UserData();
            // Put the copy early to avoid issues with circular references
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless this request starts at a lower depth; then refresh it.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, so the cached copy already
                // holds at least as much of the graph.
                return (UserData) cachedObject.object;
            }
            unmanagedObject = (UserData) cachedObject.object;
            // Reached at a shallower depth than before: the same plain object is refilled below,
            // so references to it already handed out see the deeper copy.
            cachedObject.minDepth = currentDepth;
        }
        dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface unmanagedCopy = (dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) unmanagedObject;
        dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface realmSource = (dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) realmObject;
        // The copy is a plain UserData, so this setter fills its field rather than a row.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of publications
        if (currentDepth == maxDepth) {
            // At the depth limit lists are set to null rather than empty, so an unloaded list
            // differs from a loaded empty one.
            unmanagedCopy.realmSet$publications(null);
        } else {
            RealmList<Publication> managedpublicationsList = realmSource.realmGet$publications();
            RealmList<Publication> unmanagedpublicationsList = new RealmList<Publication>();
            // The new list is attached before it is filled, so a cycle that comes back to this
            // object through the cache already sees the list.
            unmanagedCopy.realmSet$publications(unmanagedpublicationsList);
            int nextDepth = currentDepth + 1;
            int size = managedpublicationsList.size();
            for (int i = 0; i < size; i++) {
                Publication item = dk_lannerex_siesta_models_PublicationRealmProxy.createDetachedCopy(managedpublicationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedpublicationsList.add(item);
            }
        }

        // Deep copy of downloads
        if (currentDepth == maxDepth) {
            // Same depth rule for downloads.
            unmanagedCopy.realmSet$downloads(null);
        } else {
            // Same detach loop for downloads, each child one level deeper.
            RealmList<Download> manageddownloadsList = realmSource.realmGet$downloads();
            RealmList<Download> unmanageddownloadsList = new RealmList<Download>();
            unmanagedCopy.realmSet$downloads(unmanageddownloadsList);
            int nextDepth = currentDepth + 1;
            int size = manageddownloadsList.size();
            for (int i = 0; i < size; i++) {
                Download item = dk_lannerex_siesta_models_DownloadRealmProxy.createDetachedCopy(manageddownloadsList.get(i), nextDepth, maxDepth, cache);
                unmanageddownloadsList.add(item);
            }
        }

        // Deep copy of tagsNameList
        if (currentDepth == maxDepth) {
            // Same depth rule for tagsNameList.
            unmanagedCopy.realmSet$tagsNameList(null);
        } else {
            // Same detach loop for tagsNameList with RealmString children.
            RealmList<RealmString> managedtagsNameListList = realmSource.realmGet$tagsNameList();
            RealmList<RealmString> unmanagedtagsNameListList = new RealmList<RealmString>();
            unmanagedCopy.realmSet$tagsNameList(unmanagedtagsNameListList);
            int nextDepth = currentDepth + 1;
            int size = managedtagsNameListList.size();
            for (int i = 0; i < size; i++) {
                RealmString item = dk_lannerex_siesta_models_forms_RealmStringRealmProxy.createDetachedCopy(managedtagsNameListList.get(i), nextDepth, maxDepth, cache);
                unmanagedtagsNameListList.add(item);
            }
        }

        // Deep copy of favorites
        if (currentDepth == maxDepth) {
            // Same depth rule for favorites.
            unmanagedCopy.realmSet$favorites(null);
        } else {
            // Same detach loop for favorites.
            RealmList<Favorite> managedfavoritesList = realmSource.realmGet$favorites();
            RealmList<Favorite> unmanagedfavoritesList = new RealmList<Favorite>();
            unmanagedCopy.realmSet$favorites(unmanagedfavoritesList);
            int nextDepth = currentDepth + 1;
            int size = managedfavoritesList.size();
            for (int i = 0; i < size; i++) {
                Favorite item = dk_lannerex_siesta_models_FavoriteRealmProxy.createDetachedCopy(managedfavoritesList.get(i), nextDepth, maxDepth, cache);
                unmanagedfavoritesList.add(item);
            }
        }

        // Deep copy of userMessage
        if (currentDepth == maxDepth) {
            // Same depth rule for userMessage.
            unmanagedCopy.realmSet$userMessage(null);
        } else {
            // Same detach loop for userMessage with PushMessage children.
            RealmList<PushMessage> manageduserMessageList = realmSource.realmGet$userMessage();
            RealmList<PushMessage> unmanageduserMessageList = new RealmList<PushMessage>();
            unmanagedCopy.realmSet$userMessage(unmanageduserMessageList);
            int nextDepth = currentDepth + 1;
            int size = manageduserMessageList.size();
            for (int i = 0; i < size; i++) {
                PushMessage item = dk_lannerex_siesta_models_PushMessageRealmProxy.createDetachedCopy(manageduserMessageList.get(i), nextDepth, maxDepth, cache);
                unmanageduserMessageList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with newObject's values in one builder pass and returns the
     * managed realmObject it was given. The id written is the one the row was found by. Each list
     * is rebuilt from cached managed copies or copyOrUpdate with update always true, so children
     * are upserted whatever flag started the call. A null source list is written as an empty list,
     * clearing that column.
     */
    static UserData update(Realm realm, UserDataColumnInfo columnInfo, UserData realmObject, UserData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface realmObjectTarget = (dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) realmObject;
        dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface realmObjectSource = (dk_lannerex_siesta_models_forms_UserDataRealmProxyInterface) newObject;
        Table table = realm.getTable(UserData.class);
        // Collected values are applied together by updateExistingObject at the end, not column by
        // column.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());

        RealmList<Publication> publicationsList = realmObjectSource.realmGet$publications();
        if (publicationsList != null) {
            RealmList<Publication> publicationsManagedCopy = new RealmList<Publication>();
            for (int i = 0; i < publicationsList.size(); i++) {
                Publication publicationsItem = publicationsList.get(i);
                Publication cachepublications = (Publication) cache.get(publicationsItem);
                if (cachepublications != null) {
                    publicationsManagedCopy.add(cachepublications);
                } else {
                    publicationsManagedCopy.add(dk_lannerex_siesta_models_PublicationRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_PublicationRealmProxy.PublicationColumnInfo) realm.getSchema().getColumnInfo(Publication.class), publicationsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.publicationsIndex, publicationsManagedCopy);
        } else {
            // A null source list becomes an empty list, so the row's publications are cleared
            // rather than kept.
            builder.addObjectList(columnInfo.publicationsIndex, new RealmList<Publication>());
        }

        // Same rebuild for downloads; null clears the column.
        RealmList<Download> downloadsList = realmObjectSource.realmGet$downloads();
        if (downloadsList != null) {
            RealmList<Download> downloadsManagedCopy = new RealmList<Download>();
            for (int i = 0; i < downloadsList.size(); i++) {
                Download downloadsItem = downloadsList.get(i);
                Download cachedownloads = (Download) cache.get(downloadsItem);
                if (cachedownloads != null) {
                    downloadsManagedCopy.add(cachedownloads);
                } else {
                    downloadsManagedCopy.add(dk_lannerex_siesta_models_DownloadRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_DownloadRealmProxy.DownloadColumnInfo) realm.getSchema().getColumnInfo(Download.class), downloadsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.downloadsIndex, downloadsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.downloadsIndex, new RealmList<Download>());
        }

        // Same rebuild for tagsNameList with RealmString items.
        RealmList<RealmString> tagsNameListList = realmObjectSource.realmGet$tagsNameList();
        if (tagsNameListList != null) {
            RealmList<RealmString> tagsNameListManagedCopy = new RealmList<RealmString>();
            for (int i = 0; i < tagsNameListList.size(); i++) {
                RealmString tagsNameListItem = tagsNameListList.get(i);
                RealmString cachetagsNameList = (RealmString) cache.get(tagsNameListItem);
                if (cachetagsNameList != null) {
                    tagsNameListManagedCopy.add(cachetagsNameList);
                } else {
                    tagsNameListManagedCopy.add(dk_lannerex_siesta_models_forms_RealmStringRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_forms_RealmStringRealmProxy.RealmStringColumnInfo) realm.getSchema().getColumnInfo(RealmString.class), tagsNameListItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.tagsNameListIndex, tagsNameListManagedCopy);
        } else {
            builder.addObjectList(columnInfo.tagsNameListIndex, new RealmList<RealmString>());
        }

        // Same rebuild for favorites.
        RealmList<Favorite> favoritesList = realmObjectSource.realmGet$favorites();
        if (favoritesList != null) {
            RealmList<Favorite> favoritesManagedCopy = new RealmList<Favorite>();
            for (int i = 0; i < favoritesList.size(); i++) {
                Favorite favoritesItem = favoritesList.get(i);
                Favorite cachefavorites = (Favorite) cache.get(favoritesItem);
                if (cachefavorites != null) {
                    favoritesManagedCopy.add(cachefavorites);
                } else {
                    favoritesManagedCopy.add(dk_lannerex_siesta_models_FavoriteRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_FavoriteRealmProxy.FavoriteColumnInfo) realm.getSchema().getColumnInfo(Favorite.class), favoritesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.favoritesIndex, favoritesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.favoritesIndex, new RealmList<Favorite>());
        }

        // Same rebuild for userMessage with PushMessage items.
        RealmList<PushMessage> userMessageList = realmObjectSource.realmGet$userMessage();
        if (userMessageList != null) {
            RealmList<PushMessage> userMessageManagedCopy = new RealmList<PushMessage>();
            for (int i = 0; i < userMessageList.size(); i++) {
                PushMessage userMessageItem = userMessageList.get(i);
                PushMessage cacheuserMessage = (PushMessage) cache.get(userMessageItem);
                if (cacheuserMessage != null) {
                    userMessageManagedCopy.add(cacheuserMessage);
                } else {
                    userMessageManagedCopy.add(dk_lannerex_siesta_models_PushMessageRealmProxy.copyOrUpdate(realm, (dk_lannerex_siesta_models_PushMessageRealmProxy.PushMessageColumnInfo) realm.getSchema().getColumnInfo(PushMessage.class), userMessageItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.userMessageIndex, userMessageManagedCopy);
        } else {
            builder.addObjectList(columnInfo.userMessageIndex, new RealmList<PushMessage>());
        }

        // Writes every collected column into the row whose primary key matches the id added above.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Lists are shown only by size, not content. Example: a row with id 3, two publications and
     * nothing else prints "UserData =
     * proxy[{id:3},{publications:RealmList<Publication>[2]},{downloads:RealmList<Download>[0]},{tagsNameList:RealmList<RealmString>[0]},{favorites:RealmList<Favorite>[0]},{userMessage:RealmList<PushMessage>[0]}]".
     */
    @Override
    public String toString() {
        // An object that is no longer valid returns this marker instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserData = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publications:");
        stringBuilder.append("RealmList<Publication>[").append(realmGet$publications().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloads:");
        stringBuilder.append("RealmList<Download>[").append(realmGet$downloads().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tagsNameList:");
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$tagsNameList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favorites:");
        stringBuilder.append("RealmList<Favorite>[").append(realmGet$favorites().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userMessage:");
        stringBuilder.append("RealmList<PushMessage>[").append(realmGet$userMessage().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state that the static helpers read to find this object's realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the row, not its contents: Realm file path, table name and row index,
     * combined with the usual 17/31 scheme, matching what equals compares. The long row index is
     * folded by XOR of its high and low halves; for index 5 that contributes 5.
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
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, even if they are separate instances. A plain UserData is never equal to a proxy
     * because the class check fails first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        dk_lannerex_siesta_models_forms_UserDataRealmProxy aUserData = (dk_lannerex_siesta_models_forms_UserDataRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aUserData.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUserData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and table but a different row index means a different object.
        if (proxyState.getRow$realm().getIndex() != aUserData.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
