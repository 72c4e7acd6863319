/*
 * Stores the home-page component list as JSON wrapped in a ComponentBodyWrapper, keyed per account
 * and user taken from UserManager, and reads it back on every getComponents call without caching.
 * Writes go through PreferencesManager, and each save replaces the earlier list under that key. A
 * stored value that fails to parse is overwritten with an empty wrapper, and the caller gets an
 * empty list.
 */
package dk.lannerex.siesta.managers;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import dk.lannerex.siesta.models.datadrivencomponents.Component;
import dk.lannerex.siesta.models.datadrivencomponents.ComponentBodyWrapper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HomePageManager {
    private final UserManager userManager;
    private static HomePageManager sInstance = null;

    public static HomePageManager getInstance() {
        if (sInstance == null) {
            Timber.v("Creating new Instance");

            // assign it
            sInstance = new HomePageManager();
        }

        // return the singleton instance
        return sInstance;
    }

    private HomePageManager() {
        Timber.d("init FormsManager");

        // UserManager is fetched once here, while the ids are read from it on each save and load.
        userManager = UserManager.getInstance();
    }

    public void setComponents(List<Component> components) {
        saveComponentsToSharedPrefs(userManager.getCurrentAccountId(), userManager.getUserID(), components);
    }

    public List<Component> getComponents() {
        return loadComponentsFromSharedPrefs(userManager.getCurrentAccountId(), userManager.getUserID());
    }

    private void saveComponentsToSharedPrefs(String accountID, int userID, List<Component> components) {
        // always REPLACE rather than append somehow
        Gson gson = new Gson();
        ComponentBodyWrapper wrapper = new ComponentBodyWrapper();
        wrapper.setComponents(components);
        String componentsJSON = gson.toJson(wrapper);
        // Key example: account "abc" and user 7 give "PrefKeyHomePage|abc|7".
        String key = "PrefKeyHomePage" + "|" + accountID + "|" + userID;

        PreferencesManager.getInstance().setPreferences(key, "String", componentsJSON);
    }

    private List<Component> loadComponentsFromSharedPrefs(String accountID, int userID) {
        List<Component> components = new ArrayList<>();
        String key = "PrefKeyHomePage" + "|" + accountID + "|" + userID;
        String componentsJSON = (String) PreferencesManager.getInstance().getPreferences(key, "String", null);
        // A missing or empty stored string leaves the empty list created above.
        if (componentsJSON != null && !componentsJSON.isEmpty()) {
            try {
                ComponentBodyWrapper wrapper = new Gson().fromJson(componentsJSON, ComponentBodyWrapper.class);
                components = wrapper.getComponents();
            } catch (JsonSyntaxException ex) {
                ComponentBodyWrapper wrapper = new ComponentBodyWrapper();
                wrapper.setComponents(new ArrayList<>());
                String emptyWrapper = new Gson().toJson(wrapper);
                PreferencesManager.getInstance().setPreferences(key, "String", emptyWrapper);
            }
        }
        return components;
    }
}
