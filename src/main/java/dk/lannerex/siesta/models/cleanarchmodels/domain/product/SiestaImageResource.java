/*
 * Realm row that caches one image under its resourceId key, with the url it came from and the raw
 * bytes.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.product;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored image of a model, keyed "<model class>#<id>".
 */
public class SiestaImageResource extends RealmObject {

    @PrimaryKey
    private String resourceId;
    private String imageUrl;
    private byte[] imageData;

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }
}
