/*
 * Kept only on the device, with no JSON marks. User, client name, account, active flag and
 * publication are written through setters, and only the publication can be read back.
 */
package dk.lannerex.siesta.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A publication a user marked as favourite.
 */
public class Favorite extends RealmObject {
    /**
     * As the primary key, the id allows only one stored favourite per value.
     */
    @PrimaryKey
    private String id;
    private boolean active;
    private int userId;
    private String clientName;
    private Publication publication;
    private String accountId;

    public void setActive(boolean active) { this.active = active; }

    public void setUserId(int userId) { this.userId = userId; }

    public void setClientName(String clientName) { this.clientName = clientName; }

    public Publication getPublication() { return publication; }

    public void setPublication(Publication publication) { this.publication = publication; }

    public void setAccountId(String accountId) { this.accountId = accountId; }
}
