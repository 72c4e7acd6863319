/*
 * Realm row for one push message. Setters fill it when a message arrives, and the inbox reads back
 * its text, target uri, date and read flag.
 */
package dk.lannerex.siesta.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A received push message in a user's inbox; action is the uri it opens.
 */
public class PushMessage extends RealmObject {
    /**
     * remoteId is the key, so two messages can't be stored as separate rows under the same
     * remoteId.
     */
    @PrimaryKey
    private String remoteId;
    private String accountId;
    private String message;
    private int receiverUserId;
    private String action;
    /**
     * Starts false for a new message, and in this class only setRead changes it.
     */
    private boolean read;
    private Date date;

    public String getRemoteId() { return remoteId; }

    public void setRemoteId(String remoteId) { this.remoteId = remoteId; }

    public void setAccountId(String accountId) { this.accountId = accountId; }

    public void setMessage(String message) { this.message = message; }

    public void setReceiverUserId(int receiverUserId) { this.receiverUserId = receiverUserId; }

    public void setAction(String action) { this.action = action; }

    public void setDate(Date date) { this.date = date; }

    public String getMessage() { return message; }

    public String getAction() { return action; }

    public boolean isRead() { return read; }

    public void setRead(boolean read) { this.read = read; }

    public Date getDate() { return date; }
}
