/*
 * Keeps the app's server-driven configuration (feature set, extension settings, navigation list
 * and dynamic app config) in memory on one shared instance, and mirrors each piece into
 * SharedPreferences, mostly as Gson JSON. init must run first with the preferences store, because
 * every save and load uses that store and the account and user ids from UserManager;
 * refreshConfiguration later reloads the same four values. fetchAndUpdateConfiguration pulls a
 * SiestaConfiguration from the API, and saveConfiguration passes each part to its setter, which
 * updates the field and persists it at once. The other methods read these values to choose the
 * first activity, the login screen flags, the color, the API URL and the tracking ids, falling
 * back to static config or built-in defaults when a value is absent. Country, order-type and
 * customer-group lists go straight to preferences and are parsed again on every read.
 */
package dk.lannerex.siesta.managers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.activities.HomePageActivity;
import dk.lannerex.siesta.activities.PublicLoginActivity;
import dk.lannerex.siesta.activities.PublicationsActivity;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.models.DynamicAppConfig;
import dk.lannerex.siesta.models.NavigationElement;
import dk.lannerex.siesta.models.SiestaConfiguration;
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Country;
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.CustomerGroup;
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * This class handles sharedPreferences storage of the extension list (dynamic navigation), as well as remote config
 */

public class ConfigurationManager {
    /**
     * Resolves to the fully qualified name of this class.
     */
    public static final String SHARED_PREFERENCES_KEY = ConfigurationManager.class.getName();
    /**
     * Feature flag that isRegisterAllowed looks for in the features set.
     */
    public static final String FEATURE_CREATE_USER_FRONT = "feature.create_user_via_front_api";
    /**
     * Feature flag that isLoginRequired looks for in the features set.
     */
    public static final String FEATURE_REQUIRE_LOGIN = "feature.require_login_in_app";
    private static final String KEY_DYNAMIC_CONFIG = "KeyDynamicConfig";
    private static final String KEY_COUNTRY_LIST = "KeyCountryList";
    private static final String KEY_ORDER_TYPES_LIST = "KeyOrderTypeList";
    private static final String KEY_CUSTOMER_GROUP_LIST = "KeyCustomerGroupList";
    private static final String KEY_NAVIGATION_LIST = "KeyNavigationList";
    /**
     * The features set is persisted under this key as a string set, not as JSON.
     */
    private static final String KEY_EXTENSIONS_SET = "KeyExtensionsSet";
    private static final String KEY_EXTENSION_SETTINGS = "KeyExtensionsSettings";
    /**
     * Used as an intent extra name for the login screen, not as a preferences key.
     */
    private static final String KEY_FORCE_LOGIN = "KeyForceLogin";
    /**
     * Created lazily by getInstance.
     */
    private static ConfigurationManager sInstance = null;
    /**
     * Null means nothing is stored for the current account and user; getNavigation then hands out
     * the default list instead.
     */
    private List<NavigationElement> navigation;
    private DynamicAppConfig dynamicAppConfig;
    /**
     * Can be null after init or refreshConfiguration when no set was ever saved, because the
     * loader returns null; getFeatures covers that case.
     */
    private Set<String> features = new HashSet<>();
    private UserManager userManager;
    private SharedPreferences sharedPreferences;
    /**
     * May be null; the ecommerce checks at the end then answer false.
     */
    private SiestaConfiguration.ExtensionSettings extensionSettings;

    /**
     * Must be called before any setter, getter that reads preferences, or persisted lookup, since
     * they all dereference sharedPreferences and userManager. Features and extension settings use
     * global keys, navigation is keyed by account and user, and the dynamic config by account
     * only.
     */
    public UserManager init(SharedPreferences sharedPreferences) {
        userManager = UserManager.getInstance();
        this.sharedPreferences = sharedPreferences;
        features = loadFeaturesFromSharedPrefs();
        extensionSettings = loadExtensionSettingsFromSharedPrefs();
        navigation = loadNavigationFromSharedPrefs(userManager.getCurrentAccountId(), userManager.getUserID());
        dynamicAppConfig = loadDynamicAppConfigFromSharedPrefs(userManager.getCurrentAccountId());
        return userManager;
    }

    /**
     * Re-reads the four cached values using the account and user ids that UserManager reports now,
     * so the fields follow whichever keys are current; init must have run first.
     */
    public void refreshConfiguration() {
        features = loadFeaturesFromSharedPrefs();
        extensionSettings = loadExtensionSettingsFromSharedPrefs();
        navigation = loadNavigationFromSharedPrefs(userManager.getCurrentAccountId(), userManager.getUserID());
        dynamicAppConfig = loadDynamicAppConfigFromSharedPrefs(userManager.getCurrentAccountId());
    }

    public static ConfigurationManager getInstance() {

        // if singleton instance does not yet exist - create it
        if (sInstance == null) {
            Timber.v("Creating new Instance");

            // assign it
            sInstance = new ConfigurationManager();
        }
        // return the singleton instance
        return sInstance;
    }

    public ConfigurationManager() {
        Timber.d("init ConfigurationManager");
    }

    /**
     * Replaces the cached list and persists it under the current account and user. Gson writes a
     * null list as "null", which later loads back as null, so getNavigation returns the defaults
     * again.
     */
    public void setNavigation(List<NavigationElement> navigationResponse) {
        this.navigation = navigationResponse;
        saveNavigationToSharedPrefs(userManager.getCurrentAccountId(), userManager.getUserID());
    }

    public void setDynamicAppConfig(DynamicAppConfig dynamicAppConfig) {
        this.dynamicAppConfig = dynamicAppConfig;
        saveDynamicAppConfigToSharedPrefs(userManager.getCurrentAccountId());
    }

    /**
     * When nothing is stored, a new default list is built on each call, and changes to it are not
     * persisted.
     */
    public List<NavigationElement> getNavigation() {
        if (navigation == null) return getDefaultNavigation();
        return navigation;
    }

    /**
     * Four fixed entries. None of their URIs contains "home", and hasAppDesignerExtension reads
     * the field rather than this list anyway.
     */
    private List<NavigationElement> getDefaultNavigation() {

        List<NavigationElement> navigation = new ArrayList<>();

        navigation.add(new NavigationElement("folder", "Publications", "siestademo://openpublicationlist"));
        navigation.add(new NavigationElement("download", "Downloads", "siestademo://opendownloads"));
        navigation.add(new NavigationElement("star", "Favorites", "siestademo://openfavorites"));
        navigation.add(new NavigationElement("inbox", "Messages", "siestademo://openmessages"));

        return navigation;
    }

    /**
     * Converting to a HashSet collapses duplicate names. A null list makes the HashSet constructor
     * throw NullPointerException.
     */
    public void setFeatures(List<String> featureListResponse) {
        features = new HashSet<>(featureListResponse);
        saveFeaturesToSharedPrefs();
    }


    /**
     * Returns an empty set when nothing was stored; otherwise it returns the cached set itself,
     * not a copy.
     */
    public Set<String> getFeatures() {
        if (features == null) {
            return new HashSet<>();
        } else return features;
    }

    public void setExtensionSettings(SiestaConfiguration.ExtensionSettings extensionSettings) {
        this.extensionSettings = extensionSettings;
        saveExtensionSettingsToSharedPrefs();
    }

    public SiestaConfiguration.ExtensionSettings getExtensionSettings() {
        return extensionSettings;
    }

    /**
     * Key example: account "abc" and user 7 give "KeyNavigationList|abc|7". apply() writes to disk
     * asynchronously, while the in-memory value is already updated.
     */
    private void saveNavigationToSharedPrefs(String accountID, int userID) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(navigation);
        String key = KEY_NAVIGATION_LIST + "|" + accountID + "|" + userID;

        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Keyed by account only, e.g. "KeyDynamicConfig|abc", so every user on that account shares one
     * dynamic config.
     */
    private void saveDynamicAppConfigToSharedPrefs(String accountID) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(dynamicAppConfig);
        String key = KEY_DYNAMIC_CONFIG + "|" + accountID;

        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Returns null when no entry exists under the account-and-user key, which leaves getNavigation
     * to supply the defaults.
     */
    private List<NavigationElement> loadNavigationFromSharedPrefs(String accountID, int userID) {
        // try - to see if object exists
        String key1 = KEY_NAVIGATION_LIST + "|" + accountID + "|" + userID;
        String json1 = sharedPreferences.getString(key1, null);

        List<NavigationElement> navigation;

        if (json1 != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<NavigationElement>>() {
            }.getType();

            navigation = gson.fromJson(json1, type);
        } else {
            navigation = null;
        }

        return navigation;
    }


    private void saveFeaturesToSharedPrefs() {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putStringSet(KEY_EXTENSIONS_SET, features);
        editor.apply();
    }

    private void saveExtensionSettingsToSharedPrefs() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(extensionSettings);
        String key = KEY_EXTENSION_SETTINGS;

        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Returns null rather than an empty set when the key is absent.
     */
    private Set<String> loadFeaturesFromSharedPrefs() {
        // try - to see if object exists
        return sharedPreferences.getStringSet(KEY_EXTENSIONS_SET, null);
    }

    /**
     * Uses a single global key, so extension settings are not separated by account or user.
     */
    private SiestaConfiguration.ExtensionSettings loadExtensionSettingsFromSharedPrefs() {
        // try - to see if object exists
        SiestaConfiguration.ExtensionSettings extensionSettings;
        String key1 = KEY_EXTENSION_SETTINGS;
        String json1 = sharedPreferences.getString(key1, null);
        if (json1 != null) {
            Gson gson = new Gson();
            extensionSettings = gson.fromJson(json1, SiestaConfiguration.ExtensionSettings.class);
        } else {
            extensionSettings = null;
        }

        return extensionSettings;
    }

    /**
     * When the key is missing, json1 is null and Gson's fromJson returns null for it. Malformed
     * JSON is caught and also gives null, so the fallbacks in getAppColor, getApiURL and the
     * tracking getters apply.
     */
    private DynamicAppConfig loadDynamicAppConfigFromSharedPrefs(String accountID) {
        // try - to see if object exists
        String key1 = KEY_DYNAMIC_CONFIG + "|" + accountID;
        String json1 = sharedPreferences.getString(key1, null);

        try {
            Gson gson = new Gson();
            DynamicAppConfig tokenModel = gson.fromJson(json1, DynamicAppConfig.class);
            return tokenModel;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * When login is required and nobody is logged in, this opens the public login screen with
     * force-login set to true. Otherwise it goes to the same screen as after a successful login.
     */
    public Intent getInitialFlowActivityIntent(Context context) {
        Intent intent;
        if (isLoginRequired() && !UserManager.getInstance().isUserLoggedIn()) {
            intent = new Intent(context, PublicLoginActivity.class);
            intent.putExtra(KEY_FORCE_LOGIN, true);
            intent.putExtra("KeyAllowRegister", isRegisterAllowed());
        } else {
            intent = getAfterLoginActivityIntent(context);
        }

        return intent;
    }

    public Intent getAfterLoginActivityIntent(Context context) {
        Intent intent;

        // The ONLY case where we will launch the HomePage is if home is configured *AND* the designer extension is installed
        boolean isMainPageTrulyConfigured = HomePageManager.getInstance().getComponents().size() > 0 && hasAppDesignerExtension();

        if (isMainPageTrulyConfigured)
            intent = new Intent(context, HomePageActivity.class);
        else
            intent = new Intent(context, PublicationsActivity.class);

        return intent;
    }

    /**
     * True once any navigation URI contains "home". A null list gives false, and the default
     * navigation is not consulted.
     */
    private boolean hasAppDesignerExtension() {

        if (navigation == null) return false;

        for (NavigationElement el : navigation) {
            if (el.getUri().contains("home")) return true;
        }
        return false;
    }

    public Intent getAfterLogoutActivityIntent(Context context) {
        if (ConfigurationManager.getInstance().isLoginRequired()) {
            return getLoginActivityIntent(context);
        } else {
            return getAfterLoginActivityIntent(context);
        }
    }


    /**
     * A unified static config forces login whatever features the server sent.
     */
    public boolean isLoginRequired() {
        return StateManager.getInstance().getStaticAppConfig().isUnified() || getFeatures().contains(FEATURE_REQUIRE_LOGIN);
    }

    private boolean isRegisterAllowed() {
        return StateManager.getInstance().getStaticAppConfig().isUnified() || getFeatures().contains(FEATURE_CREATE_USER_FRONT);
    }

    /**
     * Unlike getInitialFlowActivityIntent, the force-login extra here equals isLoginRequired, so
     * it can be false.
     */
    public Intent getLoginActivityIntent(Context context) {
        Intent intent = new Intent(context, PublicLoginActivity.class);
        intent.putExtra(KEY_FORCE_LOGIN, isLoginRequired());
        intent.putExtra("KeyAllowRegister", isRegisterAllowed());
        return intent;
    }

    /**
     * Each setter persists as soon as it runs. Navigation and the dynamic config are filed under
     * the account and user that are current at the time of the call.
     */
    public void saveConfiguration(SiestaConfiguration c) {
        setFeatures(c.getFeatures());
        setExtensionSettings(c.getExtensionSettings());
        setNavigation(c.getNavigation());
        setDynamicAppConfig(c.getAppConfig());
    }

    /**
     * Callback for fetchAndUpdateConfiguration: success after the configuration has been saved,
     * error with the failure from the API call.
     */
    public interface OnConfigurationUpdatedListener {
        void onConfigurationUpdated(SiestaConfiguration configuration);
        void onConfigurationUpdateError(Throwable throwable);
    }

    @ColorInt
    public int getAppColor(Context context) {
        if (dynamicAppConfig != null && dynamicAppConfig.getClientMainColor() != null) {
            // Color.parseColor throws IllegalArgumentException when the string is not a recognized
            // color, e.g. "#FF0000" parses but "red1" does not.
            return Color.parseColor(dynamicAppConfig.getClientMainColor());
        } else {
            return ContextCompat.getColor(context, R.color.colorPrimary);
        }
    }

    public String getApiURL() {
        if (dynamicAppConfig != null && dynamicAppConfig.getClientAPIURL() != null) {
            return dynamicAppConfig.getClientAPIURL();
        } else {
            return StateManager.getInstance().getStaticAppConfig().getClientAPIURL();
        }
    }

    public int getPiwikId() {
        if (dynamicAppConfig != null && dynamicAppConfig.getPiwikId() != null) {
            // Integer.parseInt throws NumberFormatException when the stored id is not numeric.
            return Integer.parseInt(dynamicAppConfig.getPiwikId());
        } else {
            return StateManager.getInstance().getStaticAppConfig().getPiwikStatisticsTrackerSiteId();
        }
    }

    public String getGoogleAnalitycsCode() {
        if (dynamicAppConfig != null && dynamicAppConfig.getModuleStatisticsTrackerCode() != null) {
            return dynamicAppConfig.getModuleStatisticsTrackerCode();
        } else {
            return StateManager.getInstance().getStaticAppConfig().getGoogleStatisticsTrackerCode();
        }
    }
    public DynamicAppConfig getDynamicAppConfig() {
        return dynamicAppConfig;
    }

    public void fetchAndUpdateConfiguration(@Nullable OnConfigurationUpdatedListener listener) {
        // The configuration is saved before the listener hears of it, so the listener already sees
        // the updated getters. Errors are only forwarded, and a null listener makes them silent.
        ReactiveSiestaClient.Companion.getInstance().getConfiguration().subscribe(configuration -> {
            saveConfiguration(configuration);
            if (listener != null) {
                listener.onConfigurationUpdated(configuration);
            }
        }, e -> {
            if (listener != null) listener.onConfigurationUpdateError(e);
        });
    }

    /**
     * Applies the same "home" URI test as hasAppDesignerExtension.
     */
    public boolean hasHomePage() {
        if (navigation != null && !navigation.isEmpty())
            for (NavigationElement el : navigation) {
                if (el.getUri().contains("home")) return true;
            }

        return false;
    }

    /**
     * Countries and order types use global keys, so they are shared across accounts and users.
     */
    public void setCountries(List<Country> countries) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(countries);

        editor.putString(KEY_COUNTRY_LIST, json);
        editor.apply();
    }

    public void setOrderTypes(List<OrderType> orderTypes) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(orderTypes);

        editor.putString(KEY_ORDER_TYPES_LIST, json);
        editor.apply();
    }

    /**
     * Parses the stored JSON on every call; returns a new empty list when nothing is stored.
     */
    public List<Country> getCountries() {
        List<Country> countries;
        String json = sharedPreferences.getString(KEY_COUNTRY_LIST, null);
        if (json != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Country>>(){}.getType();

            countries = gson.fromJson(json, type);
        } else {
            countries = new ArrayList<>();
        }
        return countries;
    }

    public List<OrderType> getOrderTypes() {
        List<OrderType> orderTypes;
        String json = sharedPreferences.getString(KEY_ORDER_TYPES_LIST, null);
        if (json != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<OrderType>>(){}.getType();
            orderTypes = gson.fromJson(json, type);
        } else {
            orderTypes = new ArrayList<>();
        }
        return orderTypes;
    }

    /**
     * Keyed by user id only, e.g. user 7 gives "KeyCustomerGroupList|7", so a later call for the
     * same user replaces the earlier list.
     */
    public void updateCustomerGroups(List<CustomerGroup> customerGroups, int userID) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();

        String json = gson.toJson(customerGroups);

        String key = KEY_CUSTOMER_GROUP_LIST + "|" + userID;
        editor.putString(key, json);
        editor.apply();
    }

    public List<CustomerGroup> getCustomerGroups(int userID) {
        List<CustomerGroup> customerGroups;
        String oldDataJson = sharedPreferences.getString(KEY_CUSTOMER_GROUP_LIST + "|" + userID, null);
        if (oldDataJson != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<CustomerGroup>>(){}.getType();

            customerGroups = gson.fromJson(oldDataJson, type);
        } else {
            customerGroups = new ArrayList<>();
        }
        return customerGroups;
    }

    /**
     * Stays false unless both the extension settings and their ecommerce block are present.
     */
    public boolean canCreateCustomersWhenCreatingOrders() {
        boolean can = false;

        if (extensionSettings != null) {
            SiestaConfiguration.ExtensionSettings.Ecommerce ecommerce = extensionSettings.getEcommerce();
            if (ecommerce != null) {
                can = ecommerce.getCreateCustomersWhenCreatingOrders();
            }
        }

        return can;
    }

    /**
     * Same null-safe pattern as above, returning false when either level is missing.
     */
    public boolean areOrderTypesEnabled() {
        boolean enabled = false;

        if (extensionSettings != null) {
            SiestaConfiguration.ExtensionSettings.Ecommerce ecommerce = extensionSettings.getEcommerce();
            if (ecommerce != null) {
                enabled = ecommerce.getEnableOrderTypes();
            }
        }

        return enabled;
    }
}
