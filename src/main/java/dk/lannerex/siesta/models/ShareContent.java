/*
 * Realm row that keeps a share's three kinds of content in separate lists: publications, form ids
 * and product skus, one list per ContentType.
 */
package dk.lannerex.siesta.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Random;

/**
 * What a share holds: publications, form ids and product skus. Each one gets its own key when made.
 */
public class ShareContent extends RealmObject {
    public enum ContentType {PDF, FORM, PRODUCT}

    @PrimaryKey
    private int id = new Random().nextInt();
    /**
     * All three lists start empty, so getContentCount works on a new row; a setter given null
     * would make that count throw.
     */
    private RealmList<PublicationShareModel> publications = new RealmList<>();
    private RealmList<Integer> forms = new RealmList<>();
    private RealmList<String> products = new RealmList<>();

    public RealmList<PublicationShareModel> getPublications() { return publications; }

    public void setPublications(RealmList<PublicationShareModel> publications) { this.publications = publications; }

    public RealmList<Integer> getForms() { return forms; }

    public void setForms(RealmList<Integer> forms) { this.forms = forms; }

    public RealmList<String> getProducts() { return products; }

    public void setProducts(RealmList<String> products) { this.products = products; }

    /**
     * Adds the sizes of the three lists; for example, 2 publications, 1 form and 0 products give
     * 3.
     */
    public int getContentCount() {
        return publications.size() + forms.size() + products.size();
    }
}
