/*
 * Declares Realm accessor pairs for a share request payload. These cover its recipients as email
 * addresses and customer ids, its status and description text, the emailCopy and sendOnlyToSelf
 * flags, a syncAttempts counter and one linked ShareContent object. Each setter takes the same
 * type that its getter returns.
 */
package io.realm;

import dk.lannerex.siesta.models.ShareContent;

public interface dk_lannerex_siesta_models_SharePostPayloadRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public RealmList<String> realmGet$emails();
    public void realmSet$emails(RealmList<String> value);
    public RealmList<Integer> realmGet$customerIds();
    public void realmSet$customerIds(RealmList<Integer> value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$emailCopy();
    public void realmSet$emailCopy(boolean value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
    public boolean realmGet$sendOnlyToSelf();
    public void realmSet$sendOnlyToSelf(boolean value);
    /**
     * The attempt count is a primitive int, so unlike the String fields it cannot be null.
     */
    public int realmGet$syncAttempts();
    public void realmSet$syncAttempts(int value);
    /**
     * A single linked ShareContent object rather than a list; that object in turn holds the
     * product, form and publication lists being shared.
     */
    public ShareContent realmGet$content();
    public void realmSet$content(ShareContent value);
}
