/*
 * Keeps the signed-in user's session. The Login returned by the server, the credentials used for
 * it and the login time are stored as strings in PreferencesManager, and the Login is also cached
 * in userData. init restores that state at startup and must run after PreferencesManager and
 * StateManager are ready, because it reads both. login either sends a new request or reuses the
 * stored session if it is recent; a successful request stores the result through setupLoginData
 * and then either asks for an account or fetches configuration. In unified configurations the
 * selected account decides the token, account id and client name the rest of the app uses.
 */
package dk.lannerex.siesta.managers;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import dk.lannerex.android.push.PushConfigManager;
import dk.lannerex.siesta.SiestaApplication;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.AskForAccountEvent;
import dk.lannerex.siesta.events.LoginStatusChangedEvent;
import dk.lannerex.siesta.events.UserLoginCompletionEvent;
import dk.lannerex.siesta.models.Account;
import dk.lannerex.siesta.models.Download;
import dk.lannerex.siesta.models.Login;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.models.StaticAppConfig;
import dk.lannerex.siesta.models.UserCredentials;
import dk.lannerex.siesta.utils.DateUtils;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class UserManager {

    private static UserManager sInstance;
    /**
     * In-memory copy of the stored Login used by most getters, while getUserData and the
     * permission checks re-read the stored JSON.
     */
    private Login userData;
    private static PreferencesManager pm;
    private EventBus mEventBus = EventBusProvider.getInstance();
    /**
     * ANDROID_ID of the device, read in init and saved with every credential record.
     */
    private static String deviceID;
    private StaticAppConfig staticAppConfig;

    /**
     * Same value getUserID returns when there is no user or the Login has no id.
     */
    public static final int DEFAULT_USER_ID = -1;

    public static UserManager getInstance() {
        return sInstance;
    }

    /**
     * Only the first call does work. It rebuilds userData from the stored Login and, if saved, the
     * stored password, which also rewrites the credential record with the current device id. It
     * then hands the stored notification service id to PushConfigManager.
     */
    public static UserManager init(Context context) {
        if (sInstance == null) {
            SiestaApplication app = ((SiestaApplication) context.getApplicationContext());
            if (app != null) {
                deviceID = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            pm = PreferencesManager.getInstance();
            sInstance = new UserManager();

            String pass = null;
            UserCredentials creds = sInstance.getUserCredentials();
            if (creds != null) { // old user - means it is not a first time
                pass = creds.getPassword();
            }
            // setup login data with the user data, and maybe with user password
            sInstance.setupLoginData(sInstance.getUserData(), pass);

            PushConfigManager.getInstance().setCurrentDeviceId(sInstance.getNotificationServiceDevice());

            // Assigned after setupLoginData, so nothing called above it may read staticAppConfig.
            sInstance.staticAppConfig = StateManager.getInstance().getStaticAppConfig();
        }
        return sInstance;
    }

    private UserManager() {
        Timber.v("[UserManager()] init");
    }

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * Reads the same key string that setLoggedInTimestamp writes; null means no recorded login.
     */
    private String getLoggedInTimestamp() {
        return (String) pm.getPreferences("UserLogggedInTimestamp", "String", null);
    }

    public void setLoggedInTimestamp(String ts) {
        pm.setPreferences("UserLogggedInTimestamp", "String", ts);
    }

    // Siesta user related stuff -----

    public String getEmail() {
        if (userData == null) {
            return null;
        } else {
            return userData.getEmail();
        }
    }

    /**
     * -1 stands for the public user; addDownload file names and the critical-publication keys
     * embed this value.
     */
    public int getUserID() {
        if (userData == null) {
            return -1; // public user
        } else if (userData.getId() == null) {
            return -1; // public user
        } else {
            return userData.getId();
        }
    }

    public String getUserName() {
        if (userData == null) {
            return null;
        } else {
            return userData.getFirstName();
        }
    }

    /**
     * In unified mode, with a non-empty account list and a selected account, the selected
     * account's API key is used; otherwise the Login's own key is used.
     */
    public String getCurrentAccountToken() {
        if (userData == null)
            return null;
        else if (staticAppConfig.isUnified() && userData.getAccounts() != null && !userData.getAccounts().isEmpty() && userData.getSelectedAccount() != null)
            return userData.getSelectedAccount().getApiKey();
        else return userData.getApiKey();
    }

    /**
     * Falls back to the configured client name when no user is stored, the config is not unified,
     * the account list is empty or no account is selected.
     */
    public String getCurrentAccountId() {
        if (userData == null)
            return staticAppConfig.getClientName();
        else if (staticAppConfig.isUnified() && userData.getAccounts() != null && !userData.getAccounts().isEmpty()) {
            if (userData.getSelectedAccount() == null)
                return staticAppConfig.getClientName();
            else
                return userData.getSelectedAccount().getIdentifier();
        } else return staticAppConfig.getClientName();
    }

    public void setCurrentAccount(Account account) {
        if (userData == null)
            return;

        userData.setSelectedAccount(account);
        setUserData(userData);
    }

    public List<Integer> getContentGroupIds() {
        if (userData == null) {
            return null;
        } else {
            return userData.getContentGroupIds();
        }
    }

    /**
     * Outside unified mode any stored Login counts. In unified mode an account must also be
     * selected, so a user who has signed in but not chosen an account is still reported as logged
     * out.
     */
    public boolean isUserLoggedIn() {
        return userData != null && (!staticAppConfig.isUnified() || (userData.getSelectedAccount() != null));
    }

    /**
     * Parses the stored JSON on every call; unreadable JSON is logged and treated as no user.
     */
    public Login getUserData() {
        String serializedUser = (String) pm.getPreferences("SiestaUser", "String", null);
        if (serializedUser != null) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(serializedUser, Login.class);
            } catch (Exception ex) {
                Timber.e(ex.getLocalizedMessage());
                return null;
            }
        }
        return null;
    }

    public boolean hasSharePermission(){
        return getUserData() != null && getUserData().getPermissions().contains("contentsharing.frontshare");
    }

    public boolean isSalesRep(){
        return getUserData() != null && getUserData().getPermissions().contains("ecommerce.salesrep");
    }

    /**
     * Checks the same permission string as hasSharePermission.
     */
    public boolean canCheckCriticalContent() {
        return getUserData() != null && getUserData().getPermissions().contains("contentsharing.frontshare");
    }

    public boolean hasShopPermission(){
        return getUserData() != null && getUserData().getPermissions().contains("ecommerce.frontshop");
    }

    public boolean hasStockLookupPermission(){
        return getUserData() != null && getUserData().getPermissions().contains("ecommerce.fronstocklookup");
    }

    /**
     * A new Login without a selected account inherits the one from the current userData, so
     * refreshing the session keeps the user's choice. Passing null empties the cache and
     * overwrites the stored value.
     */
    public void setUserData(Login data) {
        if (userData != null && data != null && data.getSelectedAccount() == null)
            data.setSelectedAccount(userData.getSelectedAccount());
        userData = data;
        Gson gson = new Gson();
        String json = gson.toJson(data);
        pm.setPreferences("SiestaUser", "String", json);
    }

    /**
     * Returns the selected account's identifier when there is one, otherwise the configured client
     * name; unlike getCurrentAccountId, it does not check the unified flag.
     */
    public String getClientName() {
        if (userData != null && userData.getSelectedAccount() != null)
            return userData.getSelectedAccount().getIdentifier();

        return staticAppConfig.getClientName();
    }

    @Nullable
    private UserCredentials getUserCredentials() {
        String sUserCreds = (String) pm.getPreferences("SiestaUserCredentials", "String", null);

        if (sUserCreds != null) {
            try {
                Gson gson = new Gson();
                UserCredentials creds = gson.fromJson(sUserCreds, UserCredentials.class);
                return creds;
            } catch (Exception ex) {
                Timber.e(ex.getLocalizedMessage());
                return null;
            }
        }
        return null;
    }

    private void setUserCredentials(UserCredentials creds) {
        Gson gson = new Gson();
        String json = gson.toJson(creds);
        pm.setPreferences("SiestaUserCredentials", "String", json);
    }

    /**
     * Explicit user and password always send a request. Without them, stored credentials decide: a
     * missing or unreadable timestamp sends a request with the stored email and password, and so
     * does an old one. With no stored credentials nothing happens.
     */
    public void login(@Nullable String user, @Nullable String pass, SiestaApplication app) {
        if (user != null && pass != null) {
            sendLoginRequest(user, pass, app);
        } else {
            final UserCredentials userCreds = getUserCredentials();
            Login loginData = getUserData();

            if (userCreds != null) { // old user - means it is not a first time
                String timestamp = getLoggedInTimestamp();

                if (timestamp == null) { // no timestamp, should not happen, but login again if we dont have a timestamp
                    sendLoginRequest(userCreds.getEmail(), userCreds.getPassword(), app);
                } else {
                    try {
                        long daysdiff = DateUtils.DaysBetween(DateUtils.convertToDate(timestamp), new Date());

                        // For example, a login 22 days ago gives 22 > 21 and logs in again, while
                        // 21 days or less reuses the stored Login and password.
                        if (daysdiff > 21) {
                            // If the logged in is older than 3 weeks we login again
                            sendLoginRequest(userCreds.getEmail(), userCreds.getPassword(), app);
                        } else {
                            // timestamp is below 3 weeks, no need to login, so we just set the logindata
                            setupLoginData(loginData, userCreds.getPassword());
                        }
                    } catch (Exception ex) {
                        Timber.e(ex.getLocalizedMessage());
                        // If an error occured, we will try to login again
                        sendLoginRequest(userCreds.getEmail(), userCreds.getPassword(), app);
                    }
                }
            } else {
                // no user data, and no userCreds, means a not logged user
                Timber.v("[login()] called - no credentials");
            }
        }
    }

    /**
     * Runs asynchronously. On success the subscription stores the result; on failure it posts a
     * sticky UserLoginCompletionEvent(false, error), so subscribers that register later still
     * receive it.
     */
    public void sendLoginRequest(String email, String password, SiestaApplication app) {
        ReactiveSiestaClient.Companion.getInstance().login(email, password).subscribe((Login item) -> {
            // Written in the format that login later parses back through DateUtils.convertToDate
            // to compute the session age.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault());
            String dateString = df.format(new Date());
            // Stored before setupLoginData so the session age counts from this response.
            setLoggedInTimestamp(dateString);

            setupLoginData(item, password);
            AnalyticsManager.getInstance().trackLogin(getEmail());

            // Unified users with accounts get a sticky AskForAccountEvent listing them; a single
            // account is selected first, and the event is still posted. Everyone else goes
            // straight to fetching configuration.
            if (staticAppConfig.isUnified() && userData.getAccounts() != null && userData.getAccounts().size() > 0) {
                if (userData.getAccounts().size() == 1)
                    setCurrentAccount(userData.getAccounts().get(0));
                mEventBus.postSticky(new AskForAccountEvent(userData.getAccounts()));
            } else ConfigurationManager.getInstance().fetchAndUpdateConfiguration(app);
        }, error -> {
            mEventBus.postSticky(new UserLoginCompletionEvent(false, error));
        });
    }

    /**
     * Returns null unless stored credentials have a non-empty email and password. The returned
     * Single is not subscribed here, so the caller decides when the request runs and what to do
     * with the Login.
     */
    @Nullable
    public Single<Login> getLoginObservable() {
        final UserCredentials userCreds = getUserCredentials();
        if (userCreds != null && StringUtils.isNotEmpty(userCreds.getPassword()) && StringUtils.isNotEmpty(userCreds.getEmail())) {
            return ReactiveSiestaClient.Companion.getInstance().login(userCreds.getEmail(), userCreds.getPassword());
        }else return null;
    }

    /**
     * Tracks the logout with the email before reset clears it, and updates the push notification
     * list only after the stored user is gone.
     */
    public void logout() {
        AnalyticsManager.getInstance().trackLogout(getEmail());
        AnalyticsManager.getInstance().resetUserId();
        reset();
        PushManager.getInstance().updateNotificationsList();
        EventBusProvider.getInstance().post(new LoginStatusChangedEvent(false));
    }

    /**
     * setUserData runs before the null check, so a null Login still clears the user while leaving
     * credentials untouched. Credentials are saved after the user data and pair the Login's email
     * with the given password and the device id; pass may be null when init finds no stored
     * credentials.
     */
    private void setupLoginData(Login loginData, String pass) {
        setUserData(loginData);
        if (loginData == null) return;

        // user credentials, after the userData, if it fails somehow aswell.
        setUserCredentials(new UserCredentials(loginData.getEmail(), pass, deviceID));
        AnalyticsManager.getInstance().setUserId(getEmail());
    }

    /**
     * Reads the download recorded for the current user in RealmManager; no record means
     * NOT_DOWNLOADED.
     */
    public SiestaDownloadManager.DownloadingStatus isPublicationDownloadedForActualUser(Publication publication) {
        Download download = RealmManager.getInstance().getCurrentUserData().getDownloadFromDownloadlistByPublication(publication);
        if (download != null) {
            return download.getStatus();
        }
        return SiestaDownloadManager.DownloadingStatus.NOT_DOWNLOADED;
    }

    public boolean isPublicationNewer(Publication publication) {
        Download download = RealmManager.getInstance().getCurrentUserData().getDownloadFromDownloadlistByPublication(publication);
        if (download != null) {
            Date downloadUpdatedAt = download.getUpdatedAt();
            // True only when the local download's timestamp is strictly before the publication's,
            // that is, the publication changed after it was downloaded.
            if (downloadUpdatedAt.before(publication.getUpdatedAt())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the RealmManager user record for the current id (-1 for the public user) only when
     * none exists, so repeated calls add nothing.
     */
    public void addActualUserIdToDbIfNotExist() {
        if (!RealmManager.getInstance().checkIfUserExists(getUserID())) {
            RealmManager.getInstance().createUserData(getUserID());
        }
    }

    /**
     * Clears the stored Login, login time and credentials; the notification id and critical
     * publications stay stored.
     */
    private void reset() {
        setUserData(null);
        setLoggedInTimestamp(null);
        setUserCredentials(null);
    }


    public String getNotificationServiceDevice() {
        return (String) pm.getPreferences("KeyNotificationServiceId", "String", null);
    }

    public void setNotificationServiceDevice(String notificationServiceId) {
        pm.setPreferences("KeyNotificationServiceId", "String", notificationServiceId);
    }

    public void setCriticalPublications(@NonNull List<Publication> publications){
        // Stored per user and account: user 42 in account shop1 uses
        // KEY_CRITICAL_PUBLICATIONS42Ashop1, and the public user with client name demo uses
        // KEY_CRITICAL_PUBLICATIONS-1Ademo.
        pm.setPreferences("KEY_CRITICAL_PUBLICATIONS" + getUserID() + "A" + getCurrentAccountId(), "String", new Gson().toJson(publications));
    }

    public List<Publication> getCriticalPublications(){
        // The default is the JSON of an empty list, so nothing saved parses to an empty list. A
        // stored "null", Gson's form of a null list, also yields an empty list.
        String serialized = (String) PreferencesManager.getInstance().getPreferences("KEY_CRITICAL_PUBLICATIONS" + getUserID() + "A" + getCurrentAccountId(), "String", new Gson().toJson(Collections.EMPTY_LIST));
        if(serialized == null || serialized.equals("null"))
            return new ArrayList<>();
        else{
            Type listType = new TypeToken<List<Publication>>() {}.getType();
            return new Gson().fromJson(serialized, listType);
        }
    }
}
