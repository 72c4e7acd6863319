/*
 * Realm row that points at one publication by its id inside a share's content. The random dbId is
 * the key, not id, so repeated publication ids don't clash.
 */
package dk.lannerex.siesta.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Random;

/**
 * A publication picked for a share. dbId is the row's own key, so the same publication can sit in
 * several stored shares.
 */
public class PublicationShareModel extends RealmObject {
    @PrimaryKey
    private int dbId = new Random().nextInt();
    private int id;

    /**
     * Realm needs this no-argument constructor to build rows it reads back.
     */
    public PublicationShareModel() {
    }

    public PublicationShareModel(int id) {
        this.id = id;
    }

    public int getId() { return id; }
}
