/*
 * Android Application that sets up libraries, the database and manager singletons on startup and
 * registers a connectivity receiver. When a configuration update arrives through
 * onConfigurationUpdated, it fetches five dependent resources in parallel, stores them, and then
 * calls runFirstActivity. That method hands the first screen's intent once to a registered
 * OnAppInitializedListener, or posts a sticky login event when no listener is set. As the reader
 * library's callback listener, it opens publications and fetches any that are not stored locally.
 * It also passes action, navigation and modal URIs to SiestaActionUtil and forwards breadcrumbs to
 * Bugsnag.
 */
package dk.lannerex.siesta;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.bugsnag.android.Bugsnag;
import com.facebook.stetho.Stetho;
import com.google.firebase.FirebaseApp;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.interfaces.ClientAppCallbackListener;
import dk.lannerex.pdf.interfaces.OnModalReadyListener;
import dk.lannerex.pdf.interfaces.OnNavigationPreparationFinished;
import dk.lannerex.pdf.interfaces.OnRequestedActionFinish;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.UserLoginCompletionEvent;
import dk.lannerex.siesta.helpers.HouseHoldingHelper;
import dk.lannerex.siesta.interfaces.SiestaResourceFetchCallback;
import dk.lannerex.siesta.managers.AnalyticsManager;
import dk.lannerex.siesta.managers.ConfigurationManager;
import dk.lannerex.siesta.managers.CriticalContentDownloader;
import dk.lannerex.siesta.managers.HomePageManager;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.PushManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.SiestaDownloadManager;
import dk.lannerex.siesta.managers.StateManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.models.SiestaConfiguration;
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.CustomerGroup;
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderType;
import dk.lannerex.siesta.models.migrations.SiestaMigration;
import dk.lannerex.siesta.receivers.ConnectivityChangeReceiver;
import dk.lannerex.siesta.synchronizers.OrderSynchronizer;
import dk.lannerex.siesta.synchronizers.ShareSynchronizer;
import dk.lannerex.siesta.utils.SiestaActionUtil;
import dk.lannerex.siesta.utils.Tuple5;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class SiestaApplication extends MultiDexApplication implements ClientAppCallbackListener, ConfigurationManager.OnConfigurationUpdatedListener {

    /**
     * Set by setOnAppInitializedListener and cleared by runFirstActivity after one use. Whether it
     * is set decides if runFirstActivity launches the first screen or posts a login-completion
     * event.
     */
    private OnAppInitializedListener onAppInitializedListener;
    /**
     * Both synchronizers are created in setupApp during onCreate. startSynchronizer and
     * stopSynchronizer dereference them, so neither may be called before onCreate has run.
     */
    private ShareSynchronizer shareSynchronizer;
    private OrderSynchronizer orderSynchronizer;
    private RealmManager realmManager;
    private EventBus mEventBus;
    /**
     * Holds the subscription from the fetch in onPublicationOpenRequest, and each new fetch
     * overwrites it.
     */
    private Disposable getPublicationDisposable;

    public static boolean isTesting = false;

    public SiestaApplication() {
        // Taken in the constructor, so the bus exists before onCreate and before any callback can
        // post to it.
        mEventBus = EventBusProvider.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);
        // Setup Stetho
        Stetho.initializeWithDefaults(this);

        // setupApp runs first, so the managers, the Realm default configuration and the
        // synchronizers exist before PushManager and the reader library are initialized and before
        // this object becomes the reader's callback listener.
        setupApp();
        PushManager.getInstance().init(this);
        NappApplication.init(this);
        // From here on, the reader library routes publication, action, navigation, modal and
        // breadcrumb requests to this object's ClientAppCallbackListener methods.
        NappApplication.setAppCallbackListener(this);

        //Listen for network changes
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ConnectivityChangeReceiver connectivityChangeReceiver =
                new ConnectivityChangeReceiver();
        // Registered on the Application context, so the receiver stays active for the life of the
        // process.
        registerReceiver(connectivityChangeReceiver, intentFilter);
    }



    /**
     * The order matters. The preference and user managers are initialized before the first-run
     * check uses them, and Realm's default configuration is set before RealmManager is obtained
     * and asked to remove expired publications.
     */
    private void setupApp() {
        ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        AnalyticsManager.init(this);
        PreferencesManager preferencesManager = PreferencesManager.init(this);
        StateManager.init(this);
        UserManager userManager = UserManager.init(this);


        // The SharedPreferences file name is fixed here; renaming it would give
        // ConfigurationManager an empty file and lose the configuration stored under the old name.
        configurationManager.init(getSharedPreferences("dk.lannerex.siesta.managers.ConfigurationManager", Context.MODE_PRIVATE));

        // to track the update event
        AnalyticsManager.getInstance().trackEvent("System", "App Version", BuildConfig.VERSION_NAME, 1L);
        // Asking for type "Boolean" with default "true" makes a missing key read as true, so the
        // very first launch takes the branch; the result is then cast to boolean.
        boolean isFirstRun = (boolean)preferencesManager.getPreferences(AppConstant.KEY_APP_FIRST_RUN, "Boolean", "true");
        if (isFirstRun) {
            AnalyticsManager.getInstance().trackEvent("System", "App install", userManager.getDeviceID(), 1L);
            // Writing false right after tracking makes the install event fire once per
            // installation, unless the app's stored preferences are cleared.
            preferencesManager.setPreferences(AppConstant.KEY_APP_FIRST_RUN, "Boolean", "false");
        }





        // Initialize ShareSynchronizer
        shareSynchronizer = new ShareSynchronizer();
        // Neither synchronizer is started here; they run only after startSynchronizer is called.
        orderSynchronizer = new OrderSynchronizer();

        // Called only for its side effect of creating the instance; the return value is discarded.
        NetworkManager.getInstance(this);



        Bugsnag.init(this);
        // Limits Bugsnag notifications to the "production" release stage, so errors from other
        // stages are not sent.
        Bugsnag.setNotifyReleaseStages("production");

        Realm.init(this);
        // Realm.init must come before this builder. When DB_VERSION is raised, SiestaMigration is
        // what upgrades an existing on-device database to the new schema.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(SiestaMigration.DB_VERSION)
                .migration(new SiestaMigration())
                .build();
        // Made the default, so every Realm.getDefaultInstance() call opens the database with this
        // schema version and migration.
        Realm.setDefaultConfiguration(realmConfiguration);
        realmManager = RealmManager.getInstance();

        // remove expired publications
        realmManager.removeExpiredPublications();


        // initialize picasso
        Picasso picasso = new Picasso.Builder(this).build();
        // Must run before anything obtains the Picasso singleton, because setSingletonInstance
        // throws once a singleton already exists.
        Picasso.setSingletonInstance(picasso);


        // Initialize the download manager
        SiestaDownloadManager downloadManager = SiestaDownloadManager.getInstance(this);

        // setup font awesome
        Iconify.with(new FontAwesomeModule());
    }


    /**
     * Runs at most once for each listener: the listener is cleared after use. Without a listener
     * the configuration was loaded for a login, which this completes.
     */
    public void runFirstActivity() {

        if (onAppInitializedListener != null) {

            // ConfigurationManager chooses the first activity from the loaded configuration; this
            // method only delivers the intent.
            Intent intent = ConfigurationManager.getInstance().getInitialFlowActivityIntent(this.getApplicationContext());
            onAppInitializedListener.onAppInitialized(intent);

            // Cleared so that a second configuration update, or a later login, takes the event
            // branch instead of launching the first screen again.
            onAppInitializedListener = null;

            // Start the housekeeping service after running the initial view
            Intent service = new Intent(this, HouseHoldingHelper.class);
            // The HouseHoldingHelper service is started only on this listener path, after the
            // listener has received its intent.
            startService(service);
        } else {
            // Sticky posting keeps the event on the bus, so a subscriber that registers after this
            // call still receives it.
            mEventBus.postSticky(new UserLoginCompletionEvent(true, new Throwable()));
        }
    }

    @Override
    public void onPublicationOpenRequest(Integer publicationId, Integer folderId) {
        Publication p = RealmManager.getInstance().getPublicationById(publicationId);
        // If the publication is not stored locally, it is fetched and cached before the reader (or,
        // when it isn't downloaded, its details screen) is opened, so that screen can find it in Realm.
        if (p == null) {
            // The fetch is asynchronous and this method does not wait for it, so the reader's
            // callback returns before any screen opens.
            getPublicationDisposable = ReactiveSiestaClient.Companion.getInstance().getPublication(publicationId)
                    .subscribe(siestaServicePublication -> {
                        if (siestaServicePublication != null) {
                            // update the shared cache
                            RealmManager.getInstance().updatePublications(siestaServicePublication);
                            Intent pdfIntent = SiestaActionUtil.Companion.getPublicationScreenIntent(this, publicationId, folderId);
                            // An Application context is not an Activity, and Android rejects
                            // starting an activity from it unless this flag is set.
                            pdfIntent.addFlags(268435456); // FLAG_ACTIVITY_NEW_TASK
                            startActivity(pdfIntent);


                        } else {
                            // A null result and a failed request both end in the same error toast,
                            // and no screen opens.
                            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
                        }
                    }, throwable -> Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show());

        } else {
            // For a locally stored publication, the same intent is built directly, without a
            // network round trip.
            Intent pdfIntent = SiestaActionUtil.Companion.getPublicationScreenIntent(this, publicationId, folderId);
            pdfIntent.addFlags(268435456); // FLAG_ACTIVITY_NEW_TASK
            startActivity(pdfIntent);

        }


    }

    @Override
    public void onLeaveBreadcrumb(String message) {
        // Messages from the reader library are recorded as Bugsnag breadcrumbs, which are attached
        // to later error reports.
        Bugsnag.leaveBreadcrumb(message);
    }

    public void startSynchronizer() {
        shareSynchronizer.start();
        orderSynchronizer.start();
    }

    public void stopSynchronizer() {
        shareSynchronizer.stop();
        orderSynchronizer.stop();
    }

    @Override
    public void onConfigurationUpdated(@NotNull SiestaConfiguration configuration) {

        // Five requests are prepared. Customer groups and order types are replaced by
        // already-completed empty lists when e-commerce is off, so the zip below always has five
        // sources.
        Single<List<CustomerGroup>> userGroupsSingle;
        // Countries and notification tags are requested for every configuration, whatever its
        // extension settings or permissions.
        Single countriesSingle = ReactiveSiestaClient.Companion.getInstance().getCountries();
        Single notificationTagsSingle = ReactiveSiestaClient.Companion.getInstance().getNotificationTags();
        Single<List<OrderType>> orderTypesSingle;
        Single<List<Publication>> criticalPublicationsSingle;
        // Example: if extension settings are present but getEcommerce() returns null, the else
        // branch runs and both lists arrive empty without a request.
        if (configuration.getExtensionSettings() != null && configuration.getExtensionSettings().getEcommerce() != null) {
            userGroupsSingle = ReactiveSiestaClient.Companion.getInstance().getCustomerGroups();
            orderTypesSingle = ReactiveSiestaClient.Companion.getInstance().getOrderTypes();
        } else {
            userGroupsSingle = Single.just(Collections.emptyList());
            orderTypesSingle = Single.just(Collections.emptyList());
        }


        // critical publications are skipped only when the permissions are known and lack front sharing
        if (configuration.getPermissions() != null && !configuration.getPermissions().contains("contentsharing.frontshare")) {
            // Example: a permission list that lacks "contentsharing.frontshare" gives an empty
            // list here, while null permissions fall to the else branch and are fetched.
            criticalPublicationsSingle = Single.just(Collections.emptyList());
        } else {
            criticalPublicationsSingle = ReactiveSiestaClient.Companion.getInstance().getCriticalPublications();
        }


        // Single.zip subscribes to all five sources and emits one Tuple5 only when every one
        // succeeds. If any source fails, the whole result fails and none of the values is stored.
        Single<Tuple5<List<CustomerGroup>, List, List<Publication>, List<OrderType>, List>> result = Single.zip(
                userGroupsSingle, countriesSingle,
                criticalPublicationsSingle,
                orderTypesSingle,
                notificationTagsSingle,
                (customerGroups, countries, publications, orderTypes, tags) -> new Tuple5<>(customerGroups, countries, publications, orderTypes, tags));


        // Customer groups are stored against the current user id. Publications are written to
        // Realm before they are kept as critical publications, and push registration comes after
        // the notification tags are stored.
        result.subscribe(tuple -> {
            ConfigurationManager.getInstance().updateCustomerGroups(tuple.component1(), UserManager.getInstance().getUserID());
            ConfigurationManager.getInstance().setCountries(tuple.component2());
            RealmManager.getInstance().updatePublications(tuple.component3());
            // The same list feeds both Realm and UserManager; the downloader below reads it back
            // from UserManager.
            UserManager.getInstance().setCriticalPublications(tuple.component3());
            ConfigurationManager.getInstance().setOrderTypes(tuple.component4());
            RealmManager.getInstance().updateNotificationTags((tuple.component5()));
            PushManager.getInstance().register();

            // The critical-content downloader is started before runFirstActivity is reached on any
            // branch below.
            CriticalContentDownloader criticalContentDownloader = new CriticalContentDownloader(this, null);
            criticalContentDownloader.runDownloader(UserManager.getInstance().getCriticalPublications());

            // With a home page configured, the first screen waits for the page's components. If
            // that request fails, startup still proceeds, only without components set.
            if (ConfigurationManager.getInstance().hasHomePage()) {
                ReactiveSiestaClient.Companion.getInstance().getHomePageComponents().subscribe(components -> {
                    // Only the second part of the response is kept as the home page components.
                    HomePageManager.getInstance().setComponents(components.getSecond());
                    runFirstActivity();
                }, throwable -> {
                    runFirstActivity();
                });
            } else {
                runFirstActivity();
            }


        }, throwable -> {
            // A failure in any zipped request still reaches runFirstActivity, so a failed request
            // does not stop startup.
            runFirstActivity();
        });

    }

    @Override
    public void onConfigurationUpdateError(@NotNull Throwable t) {
        // A failed configuration load continues startup the same way as a finished one, but
        // without fetching the dependent data.
        runFirstActivity();
    }


    public interface OnAppInitializedListener {
        /**
         * Receives the first screen's intent, at most once per registration, from
         * runFirstActivity.
         */
        void onAppInitialized(Intent intent);
    }

    public void setOnAppInitializedListener(OnAppInitializedListener listener) {
        // Must be set before the configuration load finishes. Otherwise runFirstActivity posts the
        // login event instead, and this listener waits for a later call.
        onAppInitializedListener = listener;
    }



    @Override
    public void onActionRequested(@NotNull Uri url, @NotNull OnRequestedActionFinish onRequestedActionFinish) {
        SiestaActionUtil.Companion.performAction(url, this, new SiestaActionUtil.OnActionPerformedListener() {
            @Override
            public void onActionPerformSuccess(@NotNull String message, @Nullable String callbackAction, @Nullable String callbackText) {
                String url = "napp://success?message=" + message;
                if (callbackAction != null) {
                    url += "&callbackaction=" + callbackAction;
                    url += "&callbackactiontext=" + callbackText;
                }
                onRequestedActionFinish.handleCallbackAction(Uri.parse(url));
            }

            @Override
            public void onActionPerformError(Throwable e) {
                // An error carries only the exception's message text.
                onRequestedActionFinish.handleCallbackAction(Uri.parse("napp://error?message=" + e.getMessage()));
            }
        });
    }

    @Override
    public void onNavigationActionRequested(@NotNull Uri actionUri, @NotNull OnNavigationPreparationFinished onNavigationPreparationFinished) {
        Uri url = actionUri;
        if (actionUri.getHost().equals("openfolder")) {
            url = Uri.parse(actionUri.toString() + "&preventBackstack=true");
        }
        // SiestaActionUtil fetches the target if it is not stored yet and answers through this
        // callback with the item and an intent to open it.
        SiestaActionUtil.Companion.fetchResourceIfNotExist(url, this, new SiestaResourceFetchCallback() {
            @Override
            public void onResourceFetched(RealmModel fetchedItem, Intent intent) {
                // A null intent is reported as an error too, so the reader receives either a
                // usable intent or an error.
                if (intent == null) {
                    Timber.e("Intent is null!");
                    onNavigationPreparationFinished.onNavigationPreparationError(new IllegalStateException(getString(R.string.error)));
                } else {
                    onNavigationPreparationFinished.onNavigationPreparationFinished(intent);
                }
            }


            @Override
            public void onFetchError(@NotNull Throwable error) {
                Timber.e(error);
                // Both error paths pass the same IllegalStateException carrying the localized
                // error text; the underlying cause is only logged.
                onNavigationPreparationFinished.onNavigationPreparationError(new IllegalStateException(getString(R.string.error)));
            }
        });
    }

    @Override
    public void onModalActionRequested(@NotNull Uri actionUri, @NotNull OnModalReadyListener onModalReadyListener) {

        // Modal setup is handed to SiestaActionUtil along with the reader's listener, and this
        // method returns without waiting for it.
        SiestaActionUtil.Companion.setupModalFragment(actionUri, this, onModalReadyListener);

    }


}
