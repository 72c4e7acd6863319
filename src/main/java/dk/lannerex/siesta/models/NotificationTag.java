/*
 * Stores a push topic read from the server in Realm. It also holds two device-side fields with no
 * JSON mark: whether the user is subscribed, and which account the tag belongs to.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A push topic; system-level tags are always subscribed, the others by the user's choice.
 */
public class NotificationTag extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("tag")
    private String tag;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("systemLevel")
    private boolean systemLevel;
    /**
     * Not read from JSON, so a newly parsed tag starts unsubscribed until setSubscribed records a
     * choice.
     */
    private boolean subscribed;
    private String accountId;

    public int getId() { return id; }

    public String getTag() { return tag; }

    public String getTitle() { return title; }

    public boolean isSystemLevel() { return systemLevel; }

    public boolean isSubscribed() { return subscribed; }

    public void setSubscribed(boolean subscribed) { this.subscribed = subscribed; }

    public void setAccountId(String accountId) { this.accountId = accountId; }
}
