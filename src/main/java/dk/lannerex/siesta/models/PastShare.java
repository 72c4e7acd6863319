/*
 * Maps a sent share from JSON into Realm, with recipients split into plain e-mail addresses and
 * customer objects, plus a nested visit summary. The share list counts recipients as customers
 * plus e-mails and shows the first customer's company.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A share the user sent, as listed by the server.
 */
public class PastShare extends RealmObject {
    /**
     * The primary key, which the share list also uses as each row's key.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("remoteId")
    private String remoteId;
    @Expose
    @SerializedName("emails")
    private RealmList<String> emails;
    @Expose
    @SerializedName("customers")
    private RealmList<Customer> customers;
    @Expose
    @SerializedName("analytics")
    private Analytics analytics;
    @Expose
    @SerializedName("totalFiles")
    private int totalFiles;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;
    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;
    /**
     * Has no JSON mark, so it is set on the device after parsing.
     */
    private String accountId;

    public int getId() { return id; }

    public RealmList<String> getEmails() { return emails; }

    public RealmList<Customer> getCustomers() { return customers; }

    public int getTotalFiles() { return totalFiles; }

    public String getCreatedAt() { return createdAt; }

    public void setAccountId(String accountId) { this.accountId = accountId; }
}
