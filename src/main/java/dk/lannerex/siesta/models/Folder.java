/*
 * Maps one folder of the server's tree into Realm; its child folders arrive nested in the same
 * JSON and are stored as a Realm list. The account id has no JSON mark, so it is set on the device
 * after parsing.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A node of the server's folder tree; parentId 0 is the root.
 */
public class Folder extends RealmObject {
    /**
     * The server id is the primary key, so a folder met twice in the tree is one stored row.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("parentId")
    private int parentId;
    private String accountId;
    @Expose
    @SerializedName("folders")
    private RealmList<Folder> folders;

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getImage() { return image; }

    public int getParentId() { return parentId; }

    public void setAccountId(String accountId) { this.accountId = accountId; }
}
