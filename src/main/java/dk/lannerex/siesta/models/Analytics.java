/*
 * Stores the visit count that Gson reads from a share's analytics object; it is kept in Realm
 * together with its share.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Visit summary of a past share.
 */
public class Analytics extends RealmObject {
    @Expose
    @SerializedName("visitCount")
    private int visitCount;
}
