/*
 * Wraps the app's local Realm database behind a lazily created singleton that reads and writes
 * publications, folders, downloads, forms, notification tags, push messages, orders, products,
 * customers and share data. Almost every method fetches the default Realm instance, and most write
 * methods wrap their work in one beginTransaction/commitTransaction pair. Many queries are scoped
 * to the current account id taken from UserManager, and several chain off getAllPublications or
 * getAllDownloads to inherit that filter. Shares and orders move through status values set by the
 * small status methods, which a synchronizer can poll with getFirstSyncShare and
 * getFirstSyncOrder. Setters on objects already stored in Realm are called only inside these
 * transactions, because managed objects can only be changed while a write is open.
 */
package dk.lannerex.siesta.managers;

import android.app.DownloadManager;
import android.content.Context;

import com.bugsnag.android.Bugsnag;

import dk.lannerex.siesta.models.Cart;
import dk.lannerex.siesta.models.Customer;
import dk.lannerex.siesta.models.Download;
import dk.lannerex.siesta.models.Favorite;
import dk.lannerex.siesta.models.Folder;
import dk.lannerex.siesta.models.NotificationTag;
import dk.lannerex.siesta.models.PastShare;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.models.PushMessage;
import dk.lannerex.siesta.models.SharePostPayload;
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order;
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem;
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product;
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.SiestaImageResource;
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem;
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics;
import dk.lannerex.siesta.models.forms.Form;
import dk.lannerex.siesta.models.forms.FormField;
import dk.lannerex.siesta.models.forms.RealmString;
import dk.lannerex.siesta.models.forms.UserData;
import dk.lannerex.siesta.synchronizers.DataSynchronizer;
import dk.lannerex.siesta.utils.DateUtils;
import dk.lannerex.siesta.views.filterview.FilterView;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import timber.log.Timber;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class RealmManager {

    // The single shared instance, set on the first getInstance call and returned unchanged
    // afterwards.
    private static RealmManager sInstance;
    // Captured once when the singleton is built; some methods use this field while others call
    // UserManager.getInstance() each time.
    private final UserManager userManager = UserManager.getInstance();

    // Lazily creates the instance on first use; later calls return the same object.
    public static RealmManager getInstance() {
        if (sInstance == null) {
            Timber.v("Creating new Instance");
            sInstance = new RealmManager();
        }
        return sInstance;
    }

    private RealmManager() {
    }

    //
    // Publications
    //

    public RealmResults<Publication> getAllPublications() {
        // Live results holding only publications of the current account;
        // getPublicationsWithinFolder, getPublicationsByQuery and removeLocalResourceData narrow
        // these results, so they inherit the account filter.
        return Realm.getDefaultInstance().where(Publication.class).equalTo("accountId", userManager.getCurrentAccountId()).findAll();
    }

    // Counts unread messages addressed to the current user by loading the matching results and
    // taking their size.
    public int getNumberOfPushMessages() {
        return Realm.getDefaultInstance().where(PushMessage.class).equalTo("read", false).equalTo("receiverUserId", UserManager.getInstance().getUserID()).findAll().size();
    }

    // Deletes publications of every account whose publishedEnd has passed, then deletes downloads
    // whose publication link is null. The order matters: Realm sets a link to null when its target
    // is deleted, so downloads orphaned by the first pass are caught by the second in the same
    // transaction.
    public void removeExpiredPublications() {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        RealmResults<Publication> publications = r.where(Publication.class).findAll();
        Date currentDate = new Date();

        for (Publication publication : publications) {
            Date publicationEnd = publication.getPublishedEnd();
            // A null end date means no expiry, so the publication is kept; an end date of
            // yesterday makes currentDate.after true and the entry is deleted.
            if (publicationEnd != null) {
                if (currentDate.after(publicationEnd)) {
                    publication.deleteFromRealm();
                }
            }
        }

        RealmResults<Download> downloadRealmResults = r.where(Download.class).findAll();
        for (Download download : downloadRealmResults) {
            if (download.getPublication() == null) {
                download.deleteFromRealm();
            }
        }

        r.commitTransaction();
    }

    // Not scoped to an account; findFirst returns null when no publication has this id.
    public Publication getPublicationById(int publicationId) {
        return Realm.getDefaultInstance().where(Publication.class).equalTo("id", publicationId).findFirst();
    }

    public static enum PublicationType {FOLDER, PUBLICATION}

    // Looks up a folder by id in any account; null when absent.
    public Folder getFolderById(int folderId) {
        return Realm.getDefaultInstance().where(Folder.class).equalTo("id", folderId).findFirst();
    }

    // First folder with this parent and exact title, or null when none matches.
    public Folder getFolderByParentIdAndName(int parentId, String title) {
        return Realm.getDefaultInstance().where(Folder.class)
                .equalTo("parentId", parentId)
                .and()
                .equalTo("title", title)
                .findFirst();
    }

    // Every stored folder belonging to the current account.
    public RealmResults<Folder> getAllFolders() {
        return Realm.getDefaultInstance().where(Folder.class).equalTo("accountId", UserManager.getInstance().getCurrentAccountId()).findAll();
    }

    // Maps the enum to the stored type text and matches it case-insensitively, so FOLDER gives
    // "Folder" and also matches a stored "folder".
    public RealmResults<Publication> filterPublicationsByType(RealmResults<Publication> publications, PublicationType type) {
        String filter = null;
        switch (type) {
            case PUBLICATION:
                filter = "Publication";
                break;
            case FOLDER:
                filter = "Folder";
                break;
        }
        return publications
                .where()
                .equalTo("type", filter, Case.INSENSITIVE)
                .findAll();
    }

    // Stamps the account on each folder and upserts them, then upserts one synthetic Publication
    // of type "Folder" per folder so folders show up among publication lists. The synthetic entry
    // is listed under the folder's parent through folderId and points back to the folder through
    // remoteFolderId.
    public void updateFolders(List<Folder> folders) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        for (Folder folder : folders) {
            folder.setAccountId(UserManager.getInstance().getCurrentAccountId());
        }
        r.copyToRealmOrUpdate(folders);

        for (Folder folder : folders) {
            Publication pub = new Publication();
            // Derived id: folder 12 gives publication 87665456. Because the upsert is keyed by
            // this id, running the sync again updates the same entry instead of adding another.
            pub.setId(folder.getId() + 87665444);
            pub.setTitle(folder.getTitle());

            // A null, empty or whitespace-only image is stored as null rather than as blank text.
            if (folder.getImage() != null && !folder.getImage().trim().isEmpty()) {
                pub.setImage(folder.getImage());
            } else {
                pub.setImage(null);
            }

            pub.setRemoteId("xxx");
            pub.setType("Folder");
            pub.setPublicationsGroup("Uncategorized");
            pub.setPublicationsGroupId(1);
            pub.setPublicationsTypeId(1);
            // The start date is a fixed constant and the end date is null, so
            // removeExpiredPublications never removes these entries.
            pub.setPublishedStart(DateUtils.convertToDate("3000-01-01T00:00:00+00:00"));
            pub.setPublishedEnd(null);
            pub.setDescription("");
            pub.setAccess(1);
            pub.setFolderId(folder.getParentId());
            pub.setRemoteFolderId(folder.getId());
            pub.setIsPublic(true);
            pub.setAccountId(UserManager.getInstance().getCurrentAccountId());

            r.copyToRealmOrUpdate(pub);
        }

        r.commitTransaction();
    }

    // Deletes every object in the given results in one transaction; the results must come from the
    // default Realm on the calling thread.
    public void delete(RealmResults realmObjects){

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        realmObjects.deleteAllFromRealm();
        r.commitTransaction();
    }

    //
    // Downloads
    //

    public RealmResults<Download> getDownloadsByTitle(String title) {
        // Case-insensitive substring match on title, applied to the current user's downloads in
        // the current account.
        return getAllDownloads().where().contains("title", title, Case.INSENSITIVE).findAll();
    }

    // Falls back to createUserData(-1) when the current user has no record, so callers get either
    // the user's own record or the shared record with id -1.
    public UserData getCurrentUserData() {
        UserData userData = Realm.getDefaultInstance().where(UserData.class).equalTo("id", UserManager.getInstance().getUserID()).findFirst();
        return userData == null ? RealmManager.getInstance().createUserData(-1) : userData;
    }

    // Not scoped to an account; returns the first publication with this remote id or null.
    public Publication getPublicationByRemoteId(String remoteId) {
        Realm r = Realm.getDefaultInstance();
        return r.where(Publication.class).equalTo("remoteId", remoteId).findFirst();
    }

    // Deletes from Realm, not just from the list, every download in the user's list that points at
    // the same publication as d. d must still have a publication, since its id is read before the
    // query.
    public void removeDownloadForUser(Download d, UserData userData) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        userData.getDownloads().where().equalTo("publication.id", d.getPublication().getId()).findAll().deleteAllFromRealm();
        r.commitTransaction();
    }

    // Filters the current user's download list by the current account id.
    public RealmResults<Download> getAllDownloads() {
        if (getCurrentUserData() != null) {
            return getCurrentUserData().getDownloads().where().equalTo("accountId", UserManager.getInstance().getCurrentAccountId()).findAll();
        } else {
            return null;
        }
    }

    // Deletes every download of the current user that is not COMPLETE. getDownloadsByUserData
    // returns null for an empty list, so the early return avoids opening a transaction with
    // nothing to do.
    public void removeAllPendingDownloads() {
        Realm r = Realm.getDefaultInstance();
        RealmResults<Download> downloads = getDownloadsByUserData(getCurrentUserData());
        if (downloads == null) return;

        r.beginTransaction();
        for (Download dl : downloads) {
            if (dl.getStatus() != SiestaDownloadManager.DownloadingStatus.COMPLETE) {
                dl.deleteFromRealm();
            }
        }

        r.commitTransaction();
    }

    // Deletes a single managed object inside its own transaction.
    public void delete(RealmObject realmObject) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        realmObject.deleteFromRealm();
        r.commitTransaction();
    }

    // Looks each message up again by remoteId and deletes the stored row, so the list passed in
    // may hold unmanaged copies.
    public void removePushMessages(List<PushMessage> pushMessages) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        for (PushMessage message : pushMessages) {
            PushMessage dbMessage = r.where(PushMessage.class).equalTo("remoteId", message.getRemoteId()).findFirst();
            dbMessage.deleteFromRealm();
        }

        r.commitTransaction();
    }

    // Find-or-create by primary key; a transaction is opened only when no record exists. If
    // creation hits a primary key conflict, a breadcrumb is left and userData stays null, so null
    // is returned.
    public UserData createUserData(int userID) {
        Realm realm = Realm.getDefaultInstance();
        UserData userData = realm.where(UserData.class).equalTo("id", userID).findFirst();

        if (userData == null) {
            try {
                realm.beginTransaction();
                userData = realm.createObject(UserData.class, userID);

            } catch (RealmPrimaryKeyConstraintException ex) {

                Bugsnag.leaveBreadcrumb("Failed to create user data, id: " + userID);

            } finally {
                realm.commitTransaction();
            }
        }
        return userData;
    }

    /**
     * @param updatedAt Publication
     * @return newer publication based on the updatedAt date.
     */
    public Publication getNewerPublication(Publication updatedAt) {
        Realm realm = Realm.getDefaultInstance();
        Publication pub = null;

        // Without an updatedAt there is nothing to compare, so null is returned. greaterThan is
        // strict, so a stored copy with the same timestamp also yields null.
        if (updatedAt.getUpdatedAt() != null) {
            pub = realm.where(Publication.class).equalTo("id", updatedAt.getId()).greaterThan("updatedAt", updatedAt.getUpdatedAt()).findFirst();
        }

        return pub;
    }

    // Skips creation when isUsersFavourite already finds a match, so a user gets at most one
    // favorite per publication through this path. New favorites are keyed by a random UUID and
    // start active.
    public void addToFavorites(Publication clickedItem) {
        Realm r = Realm.getDefaultInstance();

        if (!isUsersFavourite(clickedItem)) {
            r.beginTransaction();
            Favorite f = r.createObject(Favorite.class, UUID.randomUUID().toString());
            f.setActive(true);
            f.setUserId(UserManager.getInstance().getUserID());
            f.setClientName(UserManager.getInstance().getClientName());
            f.setPublication(clickedItem);
            f.setAccountId(UserManager.getInstance().getCurrentAccountId());
            r.commitTransaction();
        }
    }

    // Deletes the first favorite that links this user to the publication.
    public void removeFromFavourites(Publication clickedItem) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        Favorite f = r.where(Favorite.class).equalTo("userId", UserManager.getInstance().getUserID()).equalTo("publication.id", clickedItem.getId()).findFirst();
        f.deleteFromRealm();

        r.commitTransaction();
    }

    /**
     * Checks if the provided publication is a favorite of the currently logged in user.
     */
    public boolean isUsersFavourite(Publication clickedItem) {
        // Matches on user id and publication id only; neither the active flag nor the account id
        // is checked here.
        Realm r = Realm.getDefaultInstance();

        Favorite fav = r.where(Favorite.class).equalTo("userId", UserManager.getInstance().getUserID()).equalTo("publication.id", clickedItem.getId()).findFirst();

        return (fav != null);
    }

    // With sortAll true every entry in the folder is returned, folder entries included; with false
    // only entries whose type is exactly "Publication" remain.
    public RealmResults<Publication> getPublicationsWithinFolder(int publicationFolderId, boolean sortAll) {

        RealmQuery<Publication> query = getAllPublications().where()
                .equalTo("folderId", publicationFolderId);

        if (sortAll) {

            return query.findAll();
        } else {

            return query
                    .equalTo("type", "Publication")
                    .findAll();
        }

    }

    // Keeps only publications whose access value equals the given level.
    public RealmResults<Publication> filterPublicationsByAccessLevel(RealmResults<Publication> publications, int accessLevel) {

        return publications.where().equalTo("access", accessLevel).findAll();
    }

    // Stamps the current account on each publication, then upserts; copyToRealmOrUpdate overwrites
    // all fields of any stored row with the same primary key.
    public void updatePublications(List<Publication> publications) {
        Realm r = Realm.getDefaultInstance();

        r.beginTransaction();

        for (Publication p : publications) {
            p.setAccountId(UserManager.getInstance().getCurrentAccountId());
        }

        r.copyToRealmOrUpdate(publications);

        r.commitTransaction();
    }

    // Single-object form of the list overload above: stamp the account, then upsert.
    public void updatePublications(Publication publication) {
        Realm r = Realm.getDefaultInstance();

        r.beginTransaction();
        publication.setAccountId(UserManager.getInstance().getCurrentAccountId());
        r.copyToRealmOrUpdate(publication);

        r.commitTransaction();
    }

    // Matches the text case-insensitively against title and description within the current account
    // and sorts by publishedStart, newest first.
    public RealmResults<Publication> getPublicationsByQuery(String query) {

        return getAllPublications().where().notEqualTo("type", "Folder", Case.INSENSITIVE)
                .contains("title", query, Case.INSENSITIVE)
                .or()
                .contains("description", query, Case.INSENSITIVE)
                .sort("publishedStart", Sort.DESCENDING)
                .findAll();
    }

    //
    // Forms
    //

    public void updateForms(List<Form> forms) {

        // Stamps the current account on each form and upserts the whole list in one transaction.
        Realm r = Realm.getDefaultInstance();


        r.beginTransaction();

        for (Form f : forms) {
            f.setAccountId(UserManager.getInstance().getCurrentAccountId());
        }


        r.copyToRealmOrUpdate(forms);
        r.commitTransaction();
    }

    // Uses insert rather than an upsert, so the account id is not stamped and the object passed in
    // stays unmanaged.
    public void saveForm(Form form) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        r.insert(form);
        r.commitTransaction();
    }

    // Public entry point; always applies the account filter.
    public RealmResults<Form> getAllForms() {
        return getAllForms(true);
    }

    // When sortAll is true only the current account's forms are returned; when false, forms of
    // every account.
    private RealmResults<Form> getAllForms(boolean sortAll) {

        Realm er = Realm.getDefaultInstance();

        RealmQuery<Form> query = er.where(Form.class);

        if (sortAll) {
            query.equalTo("accountId", userManager.getCurrentAccountId());
        }

        return query.findAll();
    }

    // Forms of every account whose submissionStatus is the text PENDING.
    public List<Form> getPendingForms() {
        Realm er = Realm.getDefaultInstance();

        return er.where(Form.class).equalTo("submissionStatus", "PENDING").findAll();
    }

    // Form ids are long, unlike the int ids used for the other types here.
    public Form getFormById(long formId) {
        Realm er = Realm.getDefaultInstance();
        return er.where(Form.class).equalTo("id", formId).findFirst();
    }

    // The form must be managed; the setter runs inside the transaction so the change is persisted.
    public void markFormAsOpened(Form form) {
        Realm r = Realm.getDefaultInstance();

        r.beginTransaction();
        form.setOpenedBefore(true);
        r.commitTransaction();
    }

    // Adds a new RealmString holding the tag title to the user's list and marks the tag
    // subscribed. No duplicate check is made, so subscribing twice stores the title twice.
    public void addSubscription(UserData u, NotificationTag tag) {
        Realm r = Realm.getDefaultInstance();

        r.beginTransaction();

        RealmString rs = r.createObject(RealmString.class);

        rs.setString(tag.getTitle());
        u.getTagsNameList().add(rs);
        tag.setSubscribed(true);
        r.commitTransaction();

    }

    // Removes the title from this user first, then clears the subscribed flag only if no stored
    // UserData still holds it. The check runs inside the same open transaction, so it already sees
    // this user's removal.
    public void removeSubscription(UserData u, NotificationTag tag) {
        Realm r = Realm.getDefaultInstance();

        r.beginTransaction();
        u.removeTag(tag.getTitle());
        if (!isTagSubscribedByOtherUser(tag.getTitle())) {
            tag.setSubscribed(false);
        }

        r.commitTransaction();
    }

    // Scans every stored UserData, the current user's included, and stops at the first one holding
    // the tag.
    private boolean isTagSubscribedByOtherUser(String tag) {
        Realm r = Realm.getDefaultInstance();
        RealmResults<UserData> userDatas = r.where(UserData.class).findAll();

        for (UserData data : userDatas) {
            if (data.isTagSubsribedByUser(tag)) return true;
        }
        return false;
    }

    // Replaces all stored tags with the incoming list. System-level tags are always marked
    // subscribed; other tags copy the subscribed flag from the stored tag with the same id, and
    // tags not yet stored keep whatever flag they arrived with.
    public void updateNotificationTags(List<NotificationTag> tags) {

        Realm r = Realm.getDefaultInstance();

        r.beginTransaction();
        RealmResults<NotificationTag> dbTags = r.where(NotificationTag.class).findAll();

        for (NotificationTag nt : tags) {
            if (nt.isSystemLevel()) {
                nt.setSubscribed(true);
            } else {
                // This matching pass must come before the delete below, because dbTags is a live
                // result that is emptied once the old rows are removed.
                for (NotificationTag ntd : dbTags) {
                    if (ntd.getId() == nt.getId()) {
                        nt.setSubscribed(ntd.isSubscribed());
                        break;
                    }
                }
            }

        }

        Timber.d("Notification tags:");
        for (NotificationTag nt : tags) {
            Timber.d(" - " + nt.toString());
        }

        // Old rows go first, then the incoming tags are copied in as new rows.
        r.where(NotificationTag.class).findAll().deleteAllFromRealm();
        r.copyToRealm(tags);
        r.commitTransaction();
    }

    public RealmResults<NotificationTag> getSystemLevelTags() {
        Realm r = Realm.getDefaultInstance();
        return r.where(NotificationTag.class).equalTo("systemLevel", false).findAll();
    }

    // Downloads of every user and account whose file is still null; updateDownloadStatus sets the
    // file only on success.
    public RealmResults<Download> getActiveDownloads() {
        return Realm.getDefaultInstance().where(Download.class).isNull("file").findAll();
    }

    // f must be managed; the new value is persisted when the transaction commits.
    public void updateFormFieldValue(FormField f, String value) {
        Realm r = Realm.getDefaultInstance();

        r.beginTransaction();
        f.setPickedValue(value);
        r.commitTransaction();
    }

    // Returns the first message with this remoteId, or null.
    public PushMessage getPushMessageByUuid(String uuid) {
        return Realm.getDefaultInstance().where(PushMessage.class).equalTo("remoteId", uuid).findFirst();
    }

    // The message must be managed; its read flag is what getNumberOfPushMessages counts against.
    public void setMessageAsRead(PushMessage pushMessage) {
        Realm r = Realm.getDefaultInstance();

        r.beginTransaction();
        pushMessage.setRead(true);
        r.commitTransaction();
    }

    // All messages for the current user, read and unread.
    public RealmResults<PushMessage> getPushMessageByUserId() {
        return Realm.getDefaultInstance().where(PushMessage.class).equalTo("receiverUserId", UserManager.getInstance().getUserID()).findAll();
    }

    // Builds one downloadId equality per item in the user's list, joined by or, then narrows the
    // result to the current account. For ids 5 and 9 the query is downloadId 5 or downloadId 9. An
    // empty list returns null instead of running a query with no conditions, which would match
    // every Download.
    public RealmResults<Download> getDownloadsByUserData(UserData userData) {

        RealmResults<Download> downloads;
        RealmQuery<Download> query = Realm.getDefaultInstance().where(Download.class);
        RealmList<Download> userDownloads = userData.getDownloads();

        if (userDownloads.size() == 0) {
            return null;
        }

        for (int i = 0; i < userDownloads.size(); i++) {
            Download d = userDownloads.get(i);
            query.equalTo("downloadId", d.getDownloadId());

            // The or is placed only between terms, so no dangling or follows the last one.
            if (i != userDownloads.size() - 1) {
                query.or();
            }
        }

        downloads = query.findAll();

        return downloads.where().equalTo("accountId", UserManager.getInstance().getCurrentAccountId()).findAll();
    }

    // True when a UserData row with this id exists.
    public boolean checkIfUserExists(int id) {
        Realm r = Realm.getDefaultInstance();

        UserData user = r.where(UserData.class).equalTo("id", id).findFirst();

        return (user != null);
    }

    // True when a row of class c exists whose id equals the parsed value; Form ids are parsed as
    // long, others as int. A null or empty value gives false, while non-numeric text makes the
    // parse throw NumberFormatException.
    public boolean doesActionResourceExist(Class c, String value) {

        Realm realm = Realm.getDefaultInstance();

        boolean resourceExists = false;
        if (value != null && !value.equals("")) {
            RealmQuery query = realm.where(c);
            if (c.equals(Form.class)) {
                query.equalTo("id", Long.parseLong(value));
            } else {
                query.equalTo("id", Integer.parseInt(value));
            }
            resourceExists = (query.findFirst() != null);
        }

        return resourceExists;

    }

    // Stamps the current account on the known model types, then upserts in one transaction. Form
    // is checked first and is the only type routed through FormsManager; types not listed are
    // upserted unchanged.
    public void saveResource(RealmModel resource, Context context) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        boolean isForm = false;

        if (resource instanceof Form) {
            isForm = true;
            ((Form) resource).setAccountId(UserManager.getInstance().getCurrentAccountId());

        } else if (resource instanceof Download) {
            ((Download) resource).setAccountId(UserManager.getInstance().getCurrentAccountId());

        } else if (resource instanceof Folder) {
            ((Folder) resource).setAccountId(UserManager.getInstance().getCurrentAccountId());

        } else if (resource instanceof Favorite) {
            ((Favorite) resource).setAccountId(UserManager.getInstance().getCurrentAccountId());

        } else if (resource instanceof NotificationTag) {
            ((NotificationTag) resource).setAccountId(UserManager.getInstance().getCurrentAccountId());

        } else if (resource instanceof Publication) {
            ((Publication) resource).setAccountId(UserManager.getInstance().getCurrentAccountId());
        }

        // For forms, the object upserted is the one returned by FormsManager's
        // addLocalFormPropertiesToRemoteForm, not the form passed in.
        if (isForm) {
            r.copyToRealmOrUpdate(FormsManager.getInstance(context).addLocalFormPropertiesToRemoteForm((Form) resource));
        } else {
            r.copyToRealmOrUpdate(resource);
        }
        r.commitTransaction();
    }

    // Every stored tag, across all accounts.
    public RealmResults<NotificationTag> getAllNotificationTags() {
        return Realm.getDefaultInstance().where(NotificationTag.class).findAll();
    }

    // Reads the stored publication again by id so the new Download links to the managed instance;
    // that publication must exist, or reading its title fails. The Download is keyed by
    // downloadId, copies title, updatedAt and remote id from the publication, and is appended to
    // the user's download list in the same transaction.
    public void createDownload(long downloadId, String url, Publication clickedItem, String type, UserData user) {

        Realm r = Realm.getDefaultInstance();
        Publication p = RealmManager.getInstance().getPublicationById(clickedItem.getId());

        r.beginTransaction();

        Download download = r.createObject(Download.class, downloadId);
        download.setUrl(url);
        download.setTitle(p.getTitle());
        download.setUpdatedAt(p.getUpdatedAt());
        download.setPublicationRemoteId(p.getRemoteId());
        download.setPublication(p);
        download.setAccountId(type);

        user.getDownloads().add(download);

        r.commitTransaction();
    }

    // Active favorites of the given user in the current account whose publication link is still
    // set.
    public RealmResults<Favorite> getFavoritesForUser(int userId) {

        return Realm.getDefaultInstance().where(Favorite.class)
                .isNotNull("publication")
                .equalTo("userId", userId)
                .equalTo("accountId", UserManager.getInstance().getCurrentAccountId())
                .equalTo("active", true)
                .findAll();
    }

    // Maps a DownloadManager status onto the stored download. Failure marks it failed; success
    // stores the file, sets progress to 100, removes its id from the caller's pending table and
    // records an analytics event; any other status only updates progress.
    public void updateDownloadStatus(int columnStatus, Download d, String url, Hashtable<Long, Publication> pendingDownloads, double progress) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        if (columnStatus == DownloadManager.STATUS_FAILED) {
            d.setAsFailed();
            Timber.d("publication: " + d.getPublication().getId() + " - download failed.");
        } else if (columnStatus == DownloadManager.STATUS_SUCCESSFUL) {
            d.setFile(url);
            d.setProgress(100);
            pendingDownloads.remove(d.getDownloadId());
            AnalyticsManager.getInstance().trackAddDownloadedPublication(d.getPublicationRemoteId());
        } else {
            d.setProgress(progress);
        }

        r.commitTransaction();
    }

    // Returns the first download with this id, or null.
    public Download getDownloadById(Long id) {
        return Realm.getDefaultInstance().where(Download.class).equalTo(
                "downloadId", id).findFirst();
    }

    // Before upserting, each incoming order takes the item list of the stored order with the same
    // id in the current account, so the overwrite keeps the stored items. Orders not yet stored
    // keep their own items.
    public void updateOrders(List<Order> orders) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        for (Order o : orders) {
            o.setAccountId(UserManager.getInstance().getCurrentAccountId());

            Order dbOrder = getOrderById(o.getId());
            if (dbOrder != null) {
                o.setItems(dbOrder.getItems());
            }
        }

        r.copyToRealmOrUpdate(orders);
        r.commitTransaction();
    }

    // Single-order form of updateOrders: keeps the stored items before upserting.
    public void updateOrder(Order order) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        order.setAccountId(UserManager.getInstance().getCurrentAccountId());

        Order dbOrder = getOrderById(order.getId());
        if (dbOrder != null) {
            order.setItems(dbOrder.getItems());
        }

        r.copyToRealmOrUpdate(order);
        r.commitTransaction();
    }

    // The order must be managed; it is deleted in its own transaction.
    public void removeOrder(Order order) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        order.deleteFromRealm();
        r.commitTransaction();
    }

    // Unlike updateOrder, the stored items are not carried over, so the order is saved with
    // exactly the items it holds.
    public void updateFullReferenceOrder(Order order) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        order.setAccountId(userManager.getCurrentAccountId());


        r.copyToRealmOrUpdate(order);
        r.commitTransaction();

    }

    // Current account's orders sorted by createdAt in the given direction.
    public List<Order> getOrders(Sort order) {

        return Realm.getDefaultInstance().where(Order.class)
                .equalTo("accountId", userManager.getCurrentAccountId())
                .sort("createdAt", order)
                .findAll();
    }

    // Newest orders first.
    public List<Order> getOrders() {
        return getOrders(Sort.DESCENDING);
    }

    // Scoped to the current account, so an order with this id in another account returns null.
    public Order getOrderById(int overrideId) {

        return Realm.getDefaultInstance().where(Order.class)
                .equalTo("accountId", userManager.getCurrentAccountId())
                .equalTo("id", overrideId)
                .findFirst();
    }

    // Upserts one product as given, stock included.
    public void addProductById(Product product) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        r.copyToRealmOrUpdate(product);
        r.commitTransaction();

    }

    // Keeps the stored stock of each product that already exists by putting it on the incoming
    // object before the upsert; new products keep their own stock.
    public void updateProducts(List<Product> products) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        for (Product p : products) {
            Product dbProduct = getProductById(p.getId());
            if (dbProduct != null) {
                RealmList<StockItem> dbStock = dbProduct.getStock();
                if (dbStock != null) {
                    p.setStock(dbStock);
                }
            }
        }

        r.copyToRealmOrUpdate(products);
        r.commitTransaction();

    }

    // Only stock is changed; other product fields stay as stored. Products not already stored are
    // skipped.
    public void updateProductStock(List<Product> products) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        for (Product product : products) {
            Product dbProduct = getProductById(product.getId());

            if (dbProduct != null) {
                // replace the stored stock with the incoming items
                dbProduct.setStock(new RealmList<StockItem>());

                for (StockItem stockItem : product.getStock()) {
                    // Each item is stored as a new row, then appended to the fresh list, so the
                    // product ends with exactly the incoming stock items in order.
                    StockItem newItem = r.copyToRealm(stockItem);
                    dbProduct.getStock().add(newItem);
                }
            }
        }

        r.commitTransaction();
    }


    // All stored products, unsorted and not scoped to an account.
    public List<Product> getProducts() {
        return Realm.getDefaultInstance().where(Product.class).findAll();
    }

    // Case-insensitive substring match against sku or name.
    public List<Product> getProductsByQuery(String query) {
        return Realm.getDefaultInstance().where(Product.class)
                .contains("sku", query, Case.INSENSITIVE)
                .or()
                .contains("name", query, Case.INSENSITIVE)
                .findAll();
    }

    // Sorts by name or price in the chosen direction; a sort type not listed in the switch leaves
    // the query unsorted.
    public List<Product> getProductsSorted(FilterView.SortType sortType){

        RealmQuery<Product> query = Realm.getDefaultInstance().where(Product.class);

        switch (sortType) {

            case NAME_AZ:
                query.sort("name");
                break;
            case NAME_ZA:
                query.sort("name", Sort.DESCENDING);
                break;
            case PRICE_HIGHEST_FIRST:
                query.sort("price", Sort.DESCENDING);
                break;
            case PRICE_LOWEST_FIRST:
                query.sort("price");
                break;

        }

        return query.findAll();

    }

    // Returns the first product with this id, or null.
    public Product getProductById(int productId) {
        return Realm.getDefaultInstance().where(Product.class).equalTo("id", productId).findFirst();
    }

    // Returns the first product with exactly this sku, or null.
    public Product getProductBySku(String sku) {
        return Realm.getDefaultInstance().where(Product.class).equalTo("sku", sku).findFirst();
    }

    // Stamps the current account on each share and upserts the list.
    public void updateShares(List<PastShare> shares) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        for (PastShare share : shares) {
            share.setAccountId(UserManager.getInstance().getCurrentAccountId());
        }

        r.copyToRealmOrUpdate(shares);
        r.commitTransaction();
    }

    // Current account's shares sorted by createdAt in the given direction.
    public List<PastShare> getShares(Sort sort) {

        return Realm.getDefaultInstance().where(PastShare.class)
                .equalTo("accountId", userManager.getCurrentAccountId())
                .sort("createdAt", sort)
                .findAll();
    }

    // Newest shares first.
    public List<PastShare> getShares() {
        return getShares(Sort.DESCENDING);
    }

    // Scoped to the current account, so the same id in another account returns null.
    public PastShare getShareById(int overrideId) {

        return Realm.getDefaultInstance().where(PastShare.class)
                .equalTo("accountId", userManager.getCurrentAccountId())
                .equalTo("id", overrideId)
                .findFirst();
    }

    // Upserts one customer; customers get no account stamp.
    public void addCustomer(Customer customer) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        r.copyToRealmOrUpdate(customer);
        r.commitTransaction();
    }

    public void updateCustomers(List<Customer> customers) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        r.copyToRealmOrUpdate(customers);
        r.commitTransaction();

    }

    // Returns the first customer with this id, or null.
    public Customer getCustomerById(Integer customerId) {

        return Realm.getDefaultInstance().where(Customer.class).equalTo("id", customerId).findFirst();
    }

    // Case-insensitive substring match against name, last name, company name or email.
    public List<Customer> getCustomersByQuery(String query) {
        return Realm.getDefaultInstance().where(Customer.class)
                .contains("name", query, Case.INSENSITIVE)
                .or()
                .contains("lastName", query, Case.INSENSITIVE)
                .or()
                .contains("companyName", query, Case.INSENSITIVE)
                .or()
                .contains("email", query, Case.INSENSITIVE)
                .findAll();
    }

    //
    // Sync shares
    //

    public void createShareToSync(SharePostPayload sharePostPayload) {
        // Queues a share: stamps the current account, sets status WAITING and upserts it.
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        sharePostPayload.setAccountId(UserManager.getInstance().getCurrentAccountId());
        sharePostPayload.setStatus("WAITING");

        r.copyToRealmOrUpdate(sharePostPayload);
        r.commitTransaction();
    }

    // Moves every share in the current account left at SYNCHRONIZING back to WAITING so it can be
    // picked up again.
    public void setShareSynchronizingToWaiting(){

        List<SharePostPayload> shares = getSyncShares("SYNCHRONIZING");

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        for (SharePostPayload sharePostPayload : shares) {

            // Each share's status is checked again before it is changed.
            if (sharePostPayload.getStatus().equals("SYNCHRONIZING")) {
                sharePostPayload.setStatus("WAITING");
            }

        }

        r.commitTransaction();

    }

    // Same reset for orders: any current-account order in SYNCHRONIZING goes back to WAITING;
    // orders with no status are skipped.
    public void setOrderSynchronizingToWaiting(){

        List<Order> orders = getOrders();

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        for (Order order : orders) {

            if (order.getOrderStatus() != null && order.getOrderStatus().equals(Order.OrderStatus.SYNCHRONIZING)) {
                order.setOrderStatus(Order.OrderStatus.WAITING);
            }

        }

        r.commitTransaction();

    }

    // Each status is ANDed with the account filter, then the statuses are OR-ed. With no statuses,
    // only the account filter applies.
    public List<SharePostPayload> getSyncShares(String... statuses) {

        RealmQuery<SharePostPayload> query = Realm.getDefaultInstance().where(SharePostPayload.class);

        for (int i = 0; i < statuses.length; i++) {
            query.equalTo("status", statuses[i]);
            query.equalTo("accountId", UserManager.getInstance().getCurrentAccountId());
            if (i < statuses.length - 1) {
                query.or();
            }
            query.and();
        }
        query.equalTo("accountId", UserManager.getInstance().getCurrentAccountId());

        return query.findAll();
    }

    // Matches id and current account; null when absent.
    public SharePostPayload getSyncShareById(String id) {
        return Realm.getDefaultInstance().where(SharePostPayload.class)
                .equalTo("id", id)
                .equalTo("accountId", UserManager.getInstance().getCurrentAccountId())
                .findFirst();
    }

    // The share status methods move a payload between WAITING, SYNCHRONIZING, SYNCHRONIZED and
    // ERROR; each expects a managed payload and commits one change.
    public void setShareStatusSyncing(SharePostPayload payload) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        payload.setStatus("SYNCHRONIZING");

        r.commitTransaction();
    }

    // Marks the payload as failed.
    public void setShareStatusError(SharePostPayload payload) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        payload.setStatus("ERROR");

        r.commitTransaction();
    }


    // Puts the payload back in the queue without touching its attempt count.
    public void setShareStatusWaiting(SharePostPayload payload) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        payload.setStatus("WAITING");

        r.commitTransaction();
    }

    // Marks the payload as done.
    public void setShareStatusSynced(SharePostPayload payload) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        payload.setStatus("SYNCHRONIZED");

        r.commitTransaction();
    }

    // The order status methods mirror the share ones but use the Order.OrderStatus values; each
    // expects a managed order.
    public void setOrderStatusSyncing(Order order) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        order.setOrderStatus(Order.OrderStatus.SYNCHRONIZING);

        r.commitTransaction();
    }

    // Marks the order as failed.
    public void setOrderStatusError(Order order) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        order.setOrderStatus(Order.OrderStatus.ERROR);

        r.commitTransaction();
    }


    // Puts the order back in the queue.
    public void setOrderStatusWaiting(Order order) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        order.setOrderStatus(Order.OrderStatus.WAITING);
        r.commitTransaction();
    }

    // Replaces the order's id with newId and sets the status to PENDING, not to a synchronized
    // value.
    public void setOrderStatusSynced(Order order, int newId) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        order.setId(newId);
        order.setOrderStatus(Order.OrderStatus.PENDING);

        r.commitTransaction();
    }

    // Adds one to the stored attempt count, for example 2 becomes 3.
    public void incrementSyncAttempts(SharePostPayload payload) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        payload.setSyncAttempts(payload.getSyncAttempts() + 1);

        r.commitTransaction();
    }

    // Sets the count back to 0 and requeues the payload as WAITING in the same commit.
    public void resetSyncAttempts(SharePostPayload payload) {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        payload.setSyncAttempts(0);
        payload.setStatus("WAITING");

        r.commitTransaction();
    }


    // A null status matches any status. No sort is applied, so the first row in stored order
    // within the current account is returned, or null.
    public SharePostPayload getFirstSyncShare(String shareStatus) {

        RealmQuery<SharePostPayload> query = Realm.getDefaultInstance().where(SharePostPayload.class);

        if (shareStatus != null) {
            query.equalTo("status", shareStatus);
        }
        query.equalTo("accountId", UserManager.getInstance().getCurrentAccountId());

        return query.findFirst();
    }

    // Filters on the stored text field orderStatusString, so callers pass the status as text; null
    // matches any status.
    public Order getFirstSyncOrder(String orderStatus) {

        RealmQuery<Order> query = Realm.getDefaultInstance().where(Order.class);

        if (orderStatus != null) {
            query.equalTo("orderStatusString", orderStatus);
        }
        query.equalTo("accountId", UserManager.getInstance().getCurrentAccountId());

        return query.findFirst();
    }

    // Upserts the analytics record as given.
    public void saveShareDetails(ShareAnalytics shareAnalytics) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        r.copyToRealmOrUpdate(shareAnalytics);
        r.commitTransaction();
    }

    // Returns the analytics record with this share id, or null.
    public ShareAnalytics getShareDetails(int shareId) {
        return Realm.getDefaultInstance().where(ShareAnalytics.class).equalTo("id", shareId).findFirst();
    }

    // Sums row counts over each sync category that has a database class, across all accounts.
    public int getCountOfAllResources() {

        Realm r = Realm.getDefaultInstance();
        int count = 0;
        for (DataSynchronizer.DataSyncCategory category : DataSynchronizer.DataSyncCategory.values()) {
            if (category.getDatabaseClass() != null) {
                count += r.where(category.getDatabaseClass()).findAll().size();
            }
        }
        return count;
    }

    public void removeLocalResourceData() {

        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        for (DataSynchronizer.DataSyncCategory category : DataSynchronizer.DataSyncCategory.values()) {
            if (category.getDatabaseClass() != null) {
                // Publications are only partly cleared. Entries of type Publication with no
                // download of their own are deleted, so downloaded ones and folder entries
                // stay. Other categories are wiped only when marked removable.
                if (category.getDatabaseClass().getSimpleName().equals(Publication.class.getSimpleName())) {
                    //Remove all publications not downloaded by the user.
                    List<Integer> removeObjectsListId = new ArrayList<>();
                    // getAllPublications limits this pass to the current account's publications.
                    RealmResults<Publication> publications = getAllPublications();
                    for (Publication publication : publications) {
                        RealmResults<Download> downloads = getAllDownloads().where().equalTo("publication.id", publication.getId()).findAll();
                        if (downloads.isEmpty() && publication.getType().equals("Publication")) {
                            removeObjectsListId.add(publication.getId());
                        }
                    }
                    // Ids are gathered first and deleted afterwards, so rows are not removed from
                    // the results while they are being iterated.
                    for (Integer publicationId : removeObjectsListId) {
                        getPublicationById(publicationId).deleteFromRealm();
                    }
                } else if (category.getRemovable()) {
                    r.where(category.getDatabaseClass()).findAll().deleteAllFromRealm();
                }
            }
        }
        r.commitTransaction();
    }

    // Creates an OrderItem with a random int key and copies the product data from the cart item.
    // The price is cut to an int, so 19.99 gives 19 and the formatted text "€ 19". The item
    // carries only the order id and is not added to any order's item list here.
    public OrderItem convertAndSaveCartItemToOrder(Cart.CartItem cartItem, Integer orderId) {


        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        OrderItem newItem = r.createObject(OrderItem.class, new Random().nextInt());

        newItem.setQuantity(cartItem.getQuantity());
        newItem.setPrice(cartItem.getProduct().getPrice().intValue());
        newItem.setPriceFormatted("\u20ac " + cartItem.getProduct().getPrice().intValue());

        newItem.setName(cartItem.getProduct().getName());
        newItem.setSku(cartItem.getProduct().getSku());
        newItem.setCover(cartItem.getProduct().getCover());

        newItem.setOrderId(orderId);
        r.commitTransaction();

        return newItem;
    }

    // Keys the image by class simple name and id, so Product with id 42 gives "Product#42", and
    // upserts it. No transaction is opened here, so the caller must already hold a write
    // transaction on the default Realm on this thread.
    public void createOrUpdateSiestaImageResource(int id, Class modelClass, String url, byte[] imageData) {

        Realm r = Realm.getDefaultInstance();

        SiestaImageResource imageResource = new SiestaImageResource();
        imageResource.setResourceId(modelClass.getSimpleName() + "#" + id);
        imageResource.setImageUrl(url);
        imageResource.setImageData(imageData);

        r.copyToRealmOrUpdate(imageResource);
    }
}
