/*
 * Realm row for one share. It holds recipients as emails and customer ids, a description, flags
 * for a copy or self-only sending, the content, and a status and attempt count that the sending
 * side updates.
 */
package dk.lannerex.siesta.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * A share draft (kept in preferences) or a share queued for sending; status is WAITING,
 * SYNCHRONIZING, ERROR or SYNCHRONIZED.
 */
public class SharePostPayload extends RealmObject {
    /**
     * A fresh UUID string for each new object, so each new payload gets its own key.
     */
    @PrimaryKey
    private String id = UUID.randomUUID().toString();
    private RealmList<String> emails = new RealmList<>();
    private RealmList<Integer> customerIds = new RealmList<>();
    /**
     * A free-form string; nothing here limits it to the four values in the class comment.
     */
    private String status;
    private String description;
    private boolean emailCopy;
    private String accountId;
    private boolean sendOnlyToSelf;
    /**
     * Number of send tries, which starts at 0 and is stored with the row.
     */
    private int syncAttempts;
    /**
     * Each new payload builds its own ShareContent with its own random key. There is no setter, so
     * callers change the content through getContent.
     */
    private ShareContent content = new ShareContent();

    public RealmList<String> getEmails() { return emails; }

    public void setEmails(RealmList<String> emails) { this.emails = emails; }

    public RealmList<Integer> getCustomerIds() { return customerIds; }

    public void setCustomerIds(RealmList<Integer> customerIds) { this.customerIds = customerIds; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public boolean isEmailCopy() { return emailCopy; }

    public void setEmailCopy(boolean emailCopy) { this.emailCopy = emailCopy; }

    public void setAccountId(String accountId) { this.accountId = accountId; }

    public boolean isSendOnlyToSelf() { return sendOnlyToSelf; }

    public void setSendOnlyToSelf(boolean sendOnlyToSelf) { this.sendOnlyToSelf = sendOnlyToSelf; }

    public int getSyncAttempts() { return syncAttempts; }

    public void setSyncAttempts(int syncAttempts) { this.syncAttempts = syncAttempts; }

    public ShareContent getContent() { return content; }
}
