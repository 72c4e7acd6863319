/*
 * Declares Realm accessor pairs for a share content record: an int id plus three lists that name
 * the products, forms and publications to share.
 */
package io.realm;

import dk.lannerex.siesta.models.PublicationShareModel;

public interface dk_lannerex_siesta_models_ShareContentRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public RealmList<String> realmGet$products();
    public void realmSet$products(RealmList<String> value);
    public RealmList<Integer> realmGet$forms();
    public void realmSet$forms(RealmList<Integer> value);
    /**
     * Unlike the String and Integer lists, this list holds linked model objects rather than plain
     * values.
     */
    public RealmList<PublicationShareModel> realmGet$publications();
    public void realmSet$publications(RealmList<PublicationShareModel> value);
}
