/*
 * Describes one piece of shared content as a Realm object: a name, an image, a type string and an
 * int id. Both ShareAnalytics and CustomerShareAnalytics list these items.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

public class ShareContentItem extends RealmObject {

    @Ignore
    public final String TYPE_PUBLICATION = "PUBLICATION";
    @Ignore
    public final String TYPE_PRODUCT = "PRODUCT";
    @Ignore
    public final String TYPE_FORM = "FORM";

    private String name;
    private String image;
    private String type;
    /**
     * Not a primary key, so several rows may share the same id.
     */
    private int id;

    public ShareContentItem() {
    }

    public ShareContentItem(String name, String image, String type, int id) {
        this.name = name;
        this.image = image;
        this.type = type;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
