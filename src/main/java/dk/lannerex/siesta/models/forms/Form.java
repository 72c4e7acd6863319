/*
 * Stores one form as a Realm object keyed by its numeric id and filled from JSON through Gson
 * field names, with its fields kept in a RealmList of FormField. Besides the server data it
 * carries three values that have no @Expose or @SerializedName: submission status, whether the
 * form was opened before, and the account id. Realm still stores these three because they are not
 * @Ignore. The SUBMISSION_STATUS_ constants give two status strings, but the setter accepts any
 * string.
 */
package dk.lannerex.siesta.models.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Form extends RealmObject {
    /**
     * The id must be unique among stored Form objects: Realm rejects a second object with the same
     * primary key on a plain insert, while copyToRealmOrUpdate replaces the stored one.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("remoteId")
    private String remoteId;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * Kept as the raw JSON string; nothing here parses it as a date.
     */
    @Expose
    @SerializedName("createdAt")
    private String createdAt;
    @Expose
    @SerializedName("fields")
    private RealmList<FormField> fields;

    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image")
    private String image;

    private String submissionStatus;

    private boolean openedBefore;

    private String accountId;

    @Ignore
    public static final String SUBMISSION_STATUS_PENDING = "PENDING";
    @Ignore
    public static final String SUBMISSION_STATUS_OK = "SUBMITTED";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public RealmList<FormField> getFields() {
        return fields;
    }

    public void setFields(RealmList<FormField> fields) {
        this.fields = fields;
    }

    public String getSubmissionStatus() {
        return submissionStatus;
    }

    public void setSubmissionStatus(String submissionStatus) {
        this.submissionStatus = submissionStatus;
    }

    public boolean isOpenedBefore() {
        return openedBefore;
    }

    public void setOpenedBefore(boolean openedBefore) {
        this.openedBefore = openedBefore;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
