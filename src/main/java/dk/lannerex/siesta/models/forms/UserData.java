/*
 * Serves as the per-user record in Realm, keyed by an int id. Download lookups scan the downloads
 * list for the first entry whose publication id equals the given publication's id, and the status
 * and progress methods build on that lookup. The tag methods treat tagsNameList as a list of names
 * matched by exact string equality.
 */
package dk.lannerex.siesta.models.forms;

import dk.lannerex.siesta.managers.SiestaDownloadManager;
import dk.lannerex.siesta.models.Download;
import dk.lannerex.siesta.models.Favorite;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.models.PushMessage;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * User data kept in Realm: tags, favorites, downloads, publications and messages
 */
public class UserData extends RealmObject {
    @PrimaryKey
    private int id;
    private RealmList<RealmString> tagsNameList;

    private RealmList<Favorite> favorites;
    private RealmList<Download> downloads;

    private RealmList<Publication> publications;

    private RealmList<PushMessage> userMessage;

    /**
     * Realm needs a public no-argument constructor so it can create instances itself.
     */
    public UserData() {
    }

    public UserData(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RealmList<Publication> getPublications() {
        return publications;
    }

    public void setPublications(RealmList<Publication> publications) {
        this.publications = publications;
    }

    public RealmList<Favorite> getFavorites() {
        return favorites;
    }

    public void setFavorites(RealmList<Favorite> favorites) {
        this.favorites = favorites;
    }

    public RealmList<Download> getDownloads() {
        return downloads;
    }

    public void setDownloads(RealmList<Download> downloads) {
        this.downloads = downloads;
    }

    /**
     * Matches by publication id. Throws if downloads is null.
     */
    public Download getDownloadFromDownloadlistByPublication(Publication publication){
        // Linear scan that returns the first match in list order; downloads with no publication
        // are skipped, and null comes back when nothing matches.
        for(Download download : downloads){
            if(download.getPublication() != null && download.getPublication().getId().equals(publication.getId()))
                return download;
        }
        return null;
    }

    public SiestaDownloadManager.DownloadingStatus getStatusForUsersPublication(Publication publication){
        Download downloadFromDownloadlistByPublication = getDownloadFromDownloadlistByPublication(publication);
        // A missing download maps to NOT_DOWNLOADED instead of null.
        if (downloadFromDownloadlistByPublication == null)
            return SiestaDownloadManager.DownloadingStatus.NOT_DOWNLOADED;
        return downloadFromDownloadlistByPublication.getStatus();
    }

    public double getPublicationDownloadStatus(Publication publication){
        // There is no null check here: callers must make sure a download exists for the
        // publication, for example with getDownloadFromDownloadlistByPublication, or getProgress
        // is called on null and throws.
        return getDownloadFromDownloadlistByPublication(publication).getProgress();
    }

    public RealmList<RealmString> getTagsNameList() {
        return tagsNameList;
    }

    public void setTagsNameList(RealmList<RealmString> tagsNameList) {
        this.tagsNameList = tagsNameList;
    }

    public void removeTag(String tagName) {
        // tagsNameList must be non-null here, unlike in isTagSubsribedByUser. Only the first
        // matching entry is removed, and the break stops the loop from iterating a list that was
        // just changed. On a managed object this must run inside a Realm write transaction.
        for (RealmString string : tagsNameList) {
            if (string.getString().equals(tagName)) {
                tagsNameList.remove(string);
                break;
            }
        }
    }

    public boolean isTagSubsribedByUser(String tagNameToCheckForExistence) {
        if (tagsNameList == null)
            return false;
        for (RealmString string : tagsNameList) {
            // The match is exact and case-sensitive: with the tags [news], checking News returns
            // false.
            if(string.getString().equals(tagNameToCheckForExistence))
                return true;
        }
        return false;
    }

    public RealmList<PushMessage> getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(RealmList<PushMessage> userMessage) {
        this.userMessage = userMessage;
    }
}
