/*
 * Maps a publication from JSON into Realm and finds cover images that synchronisation saved on the
 * device. Most fields come from the server through Gson, while accountId and remoteFolderId have
 * no JSON mark and are set on the device. Both cover getters delegate to localBitmap. It builds a
 * path under the files directory from a sync category id and an object id, and returns that path
 * only if the file exists.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dk.lannerex.siesta.synchronizers.DataSynchronizer;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * A publication, or a folder mirrored as one (type "Folder"), as the server lists it and Realm keeps it.
 */
public class Publication extends RealmObject {
    /**
     * Integer primary key, so there is one stored row per id. Being boxed, it is null on an object
     * parsed without an id.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("file")
    private String file;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("remoteId")
    private String remoteId;
    @Expose
    @SerializedName("publicationsGroup")
    private String publicationsGroup;
    @Expose
    @SerializedName("slug")
    private String slug;
    private String accountId;
    /**
     * These three fields are Date, so Gson must be able to parse the server's date strings for
     * them or parsing fails.
     */
    @Expose
    @SerializedName("publishedStart")
    private Date publishedStart;
    @Expose
    @SerializedName("publishedEnd")
    private Date publishedEnd;
    @Expose
    @SerializedName("updatedAt")
    private Date updatedAt;
    @Expose
    @SerializedName("publicationsGroupId")
    private int publicationsGroupId;
    @Expose
    @SerializedName("publicationsTypeId")
    private int publicationsTypeId;
    @Expose
    @SerializedName("folderId")
    private int folderId;
    /**
     * Has no JSON mark. getLocalFolderBitmap uses it as the folder id in the cover path, so until
     * it is set it is 0 and the lookup looks for "0.png". folderId, by contrast, comes from JSON
     * and is not used for covers.
     */
    private int remoteFolderId;
    @Expose
    @SerializedName("access")
    private int access;
    @Expose
    @SerializedName("sortOrder")
    private int sortOrder;
    @Expose
    @SerializedName("isPublic")
    private boolean isPublic;
    /**
     * Boxed, like rawSize and shareable, so a value the answer leaves out stays null instead of 0
     * or false.
     */
    @Expose
    @SerializedName("pageCount")
    private Integer pageCount;
    @Expose
    @SerializedName("rawSize")
    private Integer rawSize;
    @Expose
    @SerializedName("shareable")
    private Boolean shareable;
    /**
     * Ignored by Realm, so search hits exist only on objects Gson has just parsed and are never
     * stored with the publication.
     */
    @Ignore
    @Expose
    @SerializedName("search")
    private List<ExtendedSearch> search;

    public Integer getId() { return id; }

    public void setId(Integer id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getFile() { return file; }

    public void setFile(String file) { this.file = file; }

    public String getImage() { return image; }

    public void setImage(String image) { this.image = image; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getRemoteId() { return remoteId; }

    public void setRemoteId(String remoteId) { this.remoteId = remoteId; }

    public void setPublicationsGroup(String publicationsGroup) { this.publicationsGroup = publicationsGroup; }

    public String getSlug() { return slug; }

    public void setSlug(String slug) { this.slug = slug; }

    public void setAccountId(String accountId) { this.accountId = accountId; }

    public Date getPublishedStart() { return publishedStart; }

    public void setPublishedStart(Date publishedStart) { this.publishedStart = publishedStart; }

    public Date getPublishedEnd() { return publishedEnd; }

    public void setPublishedEnd(Date publishedEnd) { this.publishedEnd = publishedEnd; }

    public Date getUpdatedAt() { return updatedAt; }

    public void setUpdatedAt(Date updatedAt) { this.updatedAt = updatedAt; }

    public int getPublicationsGroupId() { return publicationsGroupId; }

    public void setPublicationsGroupId(int publicationsGroupId) { this.publicationsGroupId = publicationsGroupId; }

    public int getPublicationsTypeId() { return publicationsTypeId; }

    public void setPublicationsTypeId(int publicationsTypeId) { this.publicationsTypeId = publicationsTypeId; }

    public int getFolderId() { return folderId; }

    public void setFolderId(int folderId) { this.folderId = folderId; }

    public int getRemoteFolderId() { return remoteFolderId; }

    public void setRemoteFolderId(int remoteFolderId) { this.remoteFolderId = remoteFolderId; }

    public void setAccess(int access) { this.access = access; }

    public int getSortOrder() { return sortOrder; }

    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }

    public void setIsPublic(boolean isPublic) { this.isPublic = isPublic; }

    public Integer getPageCount() { return pageCount; }

    public void setPageCount(Integer pageCount) { this.pageCount = pageCount; }

    public Integer getRawSize() { return rawSize; }

    public void setRawSize(Integer rawSize) { this.rawSize = rawSize; }

    public Boolean getShareable() { return shareable; }

    public void setShareable(Boolean shareable) { this.shareable = shareable; }

    /**
     * Treats null as false, so a publication whose answer omitted shareable is not shareable;
     * getShareable still returns the raw null.
     */
    public boolean isShareable() { return Boolean.TRUE.equals(shareable); }

    public List<ExtendedSearch> getSearch() { return search; }

    /**
     * Path of the cover that synchronisation saved under "<PUBLICATIONS id>/<id>.png", or null.
     */
    public String getLocalPublicationBitmap(File filesDir) {
        return localBitmap(filesDir, DataSynchronizer.DataSyncCategory.PUBLICATIONS, id);
    }

    /**
     * Path of a mirrored folder's cover, saved under "<FOLDERS id>/<folder id>.png", or null.
     */
    public String getLocalFolderBitmap(File filesDir) {
        // Uses remoteFolderId rather than the publication id, so a mirrored folder finds the cover
        // saved for its folder.
        return localBitmap(filesDir, DataSynchronizer.DataSyncCategory.FOLDERS, remoteFolderId);
    }

    private static String localBitmap(File filesDir, DataSynchronizer.DataSyncCategory category, Object id) {
        // The id is joined through its string form, so a null Integer id looks for a file named
        // "null.png".
        File file = new File(filesDir, category.getId() + "/" + id + ".png");
        // Existence is checked on every call, so the result changes from null to a path once
        // synchronisation writes the file.
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
