/*
 * Maps a customer record from JSON onto a Realm object whose primary key is the server id, so at
 * most one stored row exists per id. Only some fields have getters or setters; the rest are stored
 * as they arrive.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A customer of the account, read from the server and kept in Realm for offline search.
 */
public class Customer extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("companyName")
    private String companyName;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("vatNumber")
    private String vatNumber;
    /**
     * The birth date and both timestamps are kept as the raw strings the server sends and are
     * never parsed into dates here.
     */
    @Expose
    @SerializedName("birth")
    private String birth;
    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;
    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getName() { return name; }

    /**
     * The share list reads name and last name separately. It joins them with a space and falls
     * back to the e-mail when the name is null or empty.
     */
    public void setName(String name) { this.name = name; }

    public String getLastName() { return lastName; }

    public void setLastName(String lastName) { this.lastName = lastName; }

    public String getCompanyName() { return companyName; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }
}
