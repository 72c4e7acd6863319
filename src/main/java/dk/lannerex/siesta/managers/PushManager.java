/*
 * Registers the device with a push service for the notification tags the current user should get,
 * and unregisters it. updateNotificationsList fetches tags from the server into Realm and then
 * calls register. register sends system-level tags plus the tags the user subscribed to, together
 * with the user id, to PushDeviceRegistration, and this class serves as the callback. Push URL,
 * API key and app id come from the static app config unless a logged-in user on a unified setup
 * has a dynamic PushConfig. init must supply the Context before register is called.
 */
package dk.lannerex.siesta.managers;

import android.content.Context;

import dk.lannerex.android.push.PushDeviceRegistration;
import dk.lannerex.android.push.listeners.OnRegisteredListener;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.models.NotificationTag;
import dk.lannerex.siesta.models.PushConfig;
import dk.lannerex.siesta.models.forms.UserData;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PushManager implements OnRegisteredListener {

  private static PushManager instance;
  private Context mContext;
  private Disposable getTagsDisposable;

  /**
   * Tags sent by the last register call, and empty after unregister.
   */
  private List<String> tagList = new ArrayList<>();

  public static PushManager getInstance() {
    if (instance == null) {
      instance = new PushManager();
    }
    return instance;
  }

  public void init(Context context) {
    mContext = context;
  }

  public void unregister() {
    tagList = new ArrayList<>();
    PushDeviceRegistration.unregister(resolvePushUrl(), resolveApiKey(), resolveAppId(), null);
  }

  public void register() {

    RealmResults<NotificationTag> userTags = RealmManager.getInstance().getAllNotificationTags();
    UserManager.getInstance().addActualUserIdToDbIfNotExist();
    UserData user = RealmManager.getInstance().getCurrentUserData();

    // Without current user data nothing is registered, and tagList keeps its previous value.
    if (user != null) {
      Timber.d("Registering for push with categories:");

      ArrayList<String> tagStringList = new ArrayList<>();

      for (NotificationTag notificationTag : userTags) {
        if (notificationTag.isSystemLevel()) {
          tagStringList.add(notificationTag.getTag());
          Timber.d(" systemLevel tag: " + notificationTag.getTag());
        } else if (user.isTagSubsribedByUser(notificationTag.getTitle())) {
          tagStringList.add(notificationTag.getTag());
          Timber.d(" - " + notificationTag.getTag());
        }
      }

      // A user id of -1 means there is no user, and it is sent as a null user id.
      String userId = UserManager.getInstance().getUserID() != -1 ? String.valueOf(UserManager.getInstance().getUserID()) : null;

      String pushServiceUrl = resolvePushUrl();
      String pushServiceApiKey = resolveApiKey();
      String pushServiceAppid = resolveAppId();

      PushDeviceRegistration.register(mContext, pushServiceUrl, pushServiceApiKey, pushServiceAppid, 2, userId, this, tagStringList);
      // Set right after the request is made, before the service answers, so it reflects what was
      // requested rather than a confirmed registration.
      tagList = tagStringList;
    }
  }

  public String resolveAppId() {
    return shouldUseStaticAppConfig() ? StateManager.getInstance().getStaticAppConfig().getPushServiceAppId() : ((PushConfig) ConfigurationManager.getInstance().getDynamicAppConfig().getPushConfig()).getAppId();
  }

  public String resolveApiKey() {
    return shouldUseStaticAppConfig() ? StateManager.getInstance().getStaticAppConfig().getPushServiceApiKey() : ((PushConfig) ConfigurationManager.getInstance().getDynamicAppConfig().getPushConfig()).getApiKey();
  }

  public String resolvePushUrl() {
    return shouldUseStaticAppConfig() ? StateManager.getInstance().getStaticAppConfig().getPushServiceUrl() : ((PushConfig) ConfigurationManager.getInstance().getDynamicAppConfig().getPushConfig()).getPushServerUrl();
  }

  private boolean shouldUseStaticAppConfig() {
    // Static config is chosen when the user is logged out, the static config is not unified, the
    // dynamic config is missing, or its push config is not a PushConfig. Only otherwise do the
    // three resolvers above cast to PushConfig.
    return !UserManager.getInstance().isUserLoggedIn() || !StateManager.getInstance().getStaticAppConfig().isUnified() || ConfigurationManager.getInstance().getDynamicAppConfig() == null || !(ConfigurationManager.getInstance().getDynamicAppConfig().getPushConfig() instanceof PushConfig);
  }

  public void updateNotificationsList() {
    updateNotificationsList(null);
  }

  public void updateNotificationsList(UpdateNotificationListListener listener) {
    // Each call replaces the stored subscription. On success the tags are written to Realm before
    // the listener reads the system-level tags and before register reads them back. On failure
    // only the listener hears of it.
    getTagsDisposable = ReactiveSiestaClient.Companion.getInstance().getNotificationTags().subscribe(new Consumer<List<NotificationTag>>() {
      @Override
      public void accept(List<NotificationTag> notificationTags) throws Exception {
        RealmManager.getInstance().updateNotificationTags(notificationTags);
        if (listener != null) {
          listener.onSuccess(RealmManager.getInstance().getSystemLevelTags());
        }
        register();
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        if (listener != null) {
          listener.onError();
        }
      }
    });
  }

  /**
   * This methods is used to add or remove tag.
   *
   * @param notificationTag - notification tag to be removed or added
   * @param addToList       - true for adding to list, false for removing from list
   */
  public void changeSubscriptionForNotificationTag(NotificationTag notificationTag, boolean addToList) {

    // Changes the subscription in Realm first, then re-registers so the service receives the new
    // tag set.
    UserData user = RealmManager.getInstance().getCurrentUserData();

    if (addToList) {
      RealmManager.getInstance().addSubscription(user, notificationTag);
    }
    if (!addToList) {
      RealmManager.getInstance().removeSubscription(user, notificationTag);
    }

    register();
  }


  /**
   * OnRegisteredListener interface implementation
   */

  @Override
  public void onRegisterSuccess(String message) {
    // The message returned on success is stored through UserManager as the notification service
    // device.
    UserManager.getInstance().setNotificationServiceDevice(message);

    Timber.i("Registration Succeeded!");
  }

  @Override
  public void onRegisterFailure(String message) {
    Timber.e(message);
  }

  public List<String> getTagList() {
    return tagList;
  }

  @Override
  public void onUnregisterSuccess() {
  }

  @Override
  public void onUnregisterFailure(String message) {
  }

  public interface UpdateNotificationListListener {
    void onSuccess(RealmResults<NotificationTag> systemLevelNotifications);

    void onError();
  }
}
