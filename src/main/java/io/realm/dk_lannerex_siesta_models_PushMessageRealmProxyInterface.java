/*
 * Pairs a realmGet$ reader with a realmSet$ writer for each persisted push message field, and the
 * Realm proxy for that model implements them.
 */
package io.realm;

import java.util.Date;

public interface dk_lannerex_siesta_models_PushMessageRealmProxyInterface {
    public String realmGet$remoteId();
    public void realmSet$remoteId(String value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    /**
     * The receiver id is a primitive int, so unlike the String and Date fields it cannot hold
     * null.
     */
    public int realmGet$receiverUserId();
    public void realmSet$receiverUserId(int value);
    public String realmGet$action();
    public void realmSet$action(String value);
    public boolean realmGet$read();
    public void realmSet$read(boolean value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
}
