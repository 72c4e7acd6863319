/*
 * Records one reshare of a share as a Realm object, with its author, email and creation time.
 * ShareAnalytics lists these in its reshares field.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails;

import io.realm.RealmObject;

public class Reshare extends RealmObject {

    private String author;
    private String email;
    /**
     * Kept as a String, and nothing here parses or checks its format.
     */
    private String createdAt;

    public Reshare() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
