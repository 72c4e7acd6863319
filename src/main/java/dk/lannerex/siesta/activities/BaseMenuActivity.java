/*
 * Adds a navigation drawer to BaseActivity. The drawer menu is rebuilt from the configured
 * NavigationElements, each resolving its URI to an Intent, and a login/logout entry plus the
 * header reflect the current user. onCreate binds the drawer and builds the menu, onPostCreate
 * sets the version footer, and onResume refreshes the login state. Configuration updates rebuild
 * the menu, while login and message events update the login entry or the messages badge. The
 * fragment back stack decides whether the home button acts as back or opens the drawer, and it
 * locks the drawer while entries exist.
 */
package dk.lannerex.siesta.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.LoginStatusChangedEvent;
import dk.lannerex.siesta.events.MessageReceivedEvent;
import dk.lannerex.siesta.interfaces.SiestaResourceFetchCallback;
import dk.lannerex.siesta.managers.ConfigurationManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.NavigationElement;
import dk.lannerex.siesta.models.SiestaConfiguration;
import dk.lannerex.siesta.utils.FontAwesomeDrawableUtility;
import dk.lannerex.siesta.utils.SiestaActionUtil;
import dk.lannerex.siesta.utils.gravatar.GravatarUtils;

import io.realm.RealmModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import timber.log.Timber;

public abstract class BaseMenuActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, NavigationView.OnNavigationItemSelectedListener, ConfigurationManager.OnConfigurationUpdatedListener {

    /**
     * FontAwesome icon names for the login/logout drawer entry.
     */
    private static final String LOGIN_ICON_ASSET_NAME = "sign-in";
    private static final String LOGOUT_ICON_ASSET_NAME = "sign-out";

    @BindView(R.id.footer_app_version)
    protected TextView appVersionTextView;

    @BindView(R.id.drawer_layout)
    protected DrawerLayout drawerLayout;

    @BindView(R.id.navigation_drawer_view)
    protected NavigationView navigationView;

    protected ImageView profileImage;

    protected View profileImageWrapper;

    protected String mCurrentFragment;

    protected Fragment currentFragment;

    /**
     * Drawer entry whose URI contains openmessages. It stays null when no such entry exists, and
     * setBadgeMessageCount then does nothing.
     */
    private MenuItem messagesMenuItem;

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds this class's own fields. navigationView is used right below, so the drawer layout
        // must already be the content view when this runs.
        ButterKnife.bind(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        navigationView.setNavigationItemSelectedListener(this);

        // Both lookups use header 0, the NavigationView's first header.
        profileImageWrapper = navigationView.getHeaderView(0).findViewById(R.id.profile_image_wrapper);
        profileImage = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.profile_image);

        // Shows the menu icon as the home button; onOptionsItemSelected turns a tap on it into
        // opening the drawer when no fragments are stacked.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setDrawerLockState(false);

        setupDynamicDrawer();



        // Takes the title from the navigation entry that resolves to this activity's own class.
        // The break makes the first match win; with no match, the title is left as it was.
        for (NavigationElement ne : ConfigurationManager.getInstance().getNavigation()) {
            Uri uri = Uri.parse(ne.getUri());
            Intent intent = SiestaActionUtil.Companion.parseActionToIntent(uri, this);
            if (intent != null && intent.getComponent().getClassName().equals(getIntent().getComponent().getClassName())) {
                mTitle = ne.getTitle();
                setTitle(ne.getTitle());
                break;
            }
        }

        if (savedInstanceState != null) {
            mCurrentFragment = savedInstanceState.getString(State.KEY_CURRENT_FRAGMENT);
        }
    }

    private void setupDynamicDrawer(){
        setupDynamicDrawer(ConfigurationManager.getInstance().getNavigation());
    }

    /**
     * Clears the menu first, so a call on a configuration update replaces the old entries instead
     * of adding to them.
     */
    private void setupDynamicDrawer(final List<NavigationElement> list){
        navigationView.getMenu().clear();
        for (final NavigationElement ne : list){
            MenuItem mi = navigationView.getMenu().add(ne.getTitle());
            // An entry whose URI contains openmessages gets a badge frame and the stored push
            // message count. If several entries match, the last one is kept.
            if (ne.getUri().contains("openmessages")) {
                messagesMenuItem = mi;
                messagesMenuItem.setActionView(R.layout.menu_item_frame);

                int msgs = RealmManager.getInstance().getNumberOfPushMessages();
                setBadgeMessageCount(msgs);
            }
            Drawable icon = FontAwesomeDrawableUtility.getIconFromFontAwesomeName(this, ne.getIcon());
            if( icon != null ) {
                mi.setIcon(icon);
            }

            // Name of the activity hosting the drawer, captured when the menu is built.
            // openDrawerEntry uses it to decide whether to finish.
            final String fromClass = getIntent().getComponent().getClassName();

            mi.setOnMenuItemClickListener(item -> {
                Uri uri = Uri.parse(ne.getUri());
                // A form, folder, product or publication that isn't stored yet is fetched first.
                SiestaActionUtil.Companion.fetchResourceIfNotExist(uri, this, new SiestaResourceFetchCallback() {
                    @Override
                    public void onResourceFetched(RealmModel resource, @NonNull Intent intent) {
                        openDrawerEntry(ne, uri, intent, fromClass);
                    }

                    @Override
                    public void onFetchError(@NonNull Throwable e) {
                        // A fetch error still opens the entry, but with no intent, so only a
                        // fallback URI can lead anywhere.
                        openDrawerEntry(ne, uri, null, fromClass);
                    }
                });
                // Returning true consumes the click, so onNavigationItemSelected is not called for
                // dynamic entries.
                return true;
            });
        }

        // Add login/logout/logged in as xxx option
        navigationView.getMenu().add(R.string.LeftMenu_Login);
        navigationView.getMenu().add("");
    }

    /**
     * With no intent but a fallback URI, the fallback is wrapped as an openexternal action on the
     * same scheme. A target that is this same activity (unless it is WebViewActivity) just closes
     * the drawer. Otherwise the target starts, and this activity finishes unless the target is
     * WebViewActivity or the host is the start screen for the current login state; in those cases
     * the drawer closes instead.
     */
    private void openDrawerEntry(NavigationElement ne, Uri uri, Intent intent, String fromClass) {
        if( intent == null && StringUtils.isNotEmpty(ne.getFallbackUri())) {
            // Use fall back if one exists
            Uri fallbackUri = Uri.parse(uri.getScheme() + "://openexternal?url=" + ne.getFallbackUri());
            intent = SiestaActionUtil.Companion.parseActionToIntent(fallbackUri, this);
        }

        if( intent != null ) {

            String mapsclassName = intent.getComponent().getClassName();
            if (mapsclassName.equals(this.getClass().getName()) && !mapsclassName.equals(WebViewActivity.class.getName())) {
                this.drawerLayout.closeDrawer(Gravity.START);
            } else {

                String activeActivity;
                if( UserManager.getInstance().isUserLoggedIn() ) {
                    activeActivity = ConfigurationManager.getInstance().getAfterLoginActivityIntent(this).getComponent().getClassName();
                } else {
                    activeActivity = ConfigurationManager.getInstance().getInitialFlowActivityIntent(this).getComponent().getClassName();
                }

                // The start screen is the after-login activity when logged in and the initial-flow
                // activity otherwise. It stays in the stack beneath the opened entry.
                boolean activeActivityIsTarget = fromClass.equals(activeActivity);

                startActivity(intent);

                if (!intent.getComponent().getClassName().equals(WebViewActivity.class.getName()) && !activeActivityIsTarget) {
                    finish();
                } else {
                    drawerLayout.closeDrawer(Gravity.START);
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Timber.d("onResume");

        findViewById(R.id.main_container).requestFocus();

        // BaseActivity.onResume has already registered this instance, so the check keeps it from
        // being registered twice.
        if( !EventBusProvider.getInstance().isRegistered(this) ) {
            EventBusProvider.registerInstance(this);
        }

        // Syncs the login entry and the header with the current login state on each resume.
        setUserLoggedIn( UserManager.getInstance().isUserLoggedIn() );
    }

    @Override
    protected void onPause() {
        EventBusProvider.unregisterInstance(this);

        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Timber.d("onPostCreate");
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the drawer views are bound. It also switches to the back arrow
        // when fragments were restored onto the back stack.
        setupNavigationDrawer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Timber.d("onSaveInstanceState");
        super.onSaveInstanceState(outState);
        outState.putString(State.KEY_CURRENT_FRAGMENT, mCurrentFragment);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Timber.d("onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentFragment = savedInstanceState.getString(State.KEY_CURRENT_FRAGMENT);
    }
    //endregion

    //region Home Button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // With fragments on the back stack, the home button calls onBackPressed. With
                // none, it opens the drawer and hides the keyboard.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    onBackPressed();
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                    hideKeyboard();
                }
                return true;
            default:
                return false;
        }
    }
    //endregion

    //region Back button
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise, a PublicationsActivity whose current folder
        // is not the one titled R.string.Publications uses the normal back handling. Any other
        // activity, or publications at that root folder, finishes.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            boolean isPublications = this instanceof PublicationsActivity;
            boolean isRoot = isPublications ? ((PublicationsActivity) this).getCurrentFolder().equals(getString(R.string.Publications)) : false;

            if( !isPublications || isRoot ) {
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }
    //endregion

    //region BackStackChangedListener
    @Override
    public void onBackStackChanged() {
        Timber.d("onBackStackChanged");

        // While fragments are stacked, the home icon becomes a back arrow and the drawer is locked
        // closed. When the stack empties, the menu icon and the unlocked drawer return.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            setDrawerLockState(true);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
            setDrawerLockState(false);
        }
    }
    //endregion

    //region DrawerListener
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Only the login/logout entry is handled here, recognised by its title in either state.
        // Returning false for any other item leaves it unselected.
        if( item.getTitle().equals(getString(R.string.LeftMenu_Login)) || item.getTitle().equals(getString(R.string.LeftMenu_Logout)) ) {
            if (UserManager.getInstance().isUserLoggedIn()) {
                showProfileScreen();
            } else {
                showLoginScreen();
                // When login is required, the current screen is not kept behind the login screen.
                if( ConfigurationManager.getInstance().isLoginRequired() ) {
                    finish();
                }
            }

            return true;
        }

        return false;
    }
    //endregion

    //region Helpers
    private void setUserLoggedIn( boolean loggedIn ) {

        // Finds the login/logout entry by title. mi is reset after each miss, so it is null after
        // the loop when nothing matched, and a Login entry is then added.
        MenuItem mi = null;
        for ( int i = 0; i < navigationView.getMenu().size(); i++ ) {
            mi = navigationView.getMenu().getItem(i);
            if( mi.getTitle().equals(getString(R.string.LeftMenu_Login)) || mi.getTitle().equals(getString(R.string.LeftMenu_Logout)) ) {
                break;
            }
            mi = null;
        }

        if( mi == null ) {
            mi = navigationView.getMenu().add(R.string.LeftMenu_Login);
        }

        TextView accountName = (TextView) navigationView.getHeaderView(0).findViewById(R.id.header_account_name_textview);

        // Logged in: Gravatar image, a tap opens the profile, the entry reads Logout with the
        // sign-out icon, and the name is shown. Logged out: the default image, a tap opens login,
        // the entry reads Login, and the name is hidden.
        if (loggedIn) {
            GravatarUtils.loadGravatarToImageView(this, profileImage);
            profileImageWrapper.setOnClickListener( v -> showProfileScreen());
            mi.setTitle(R.string.LeftMenu_Logout);
            mi.setIcon(FontAwesomeDrawableUtility.getIconFromFontAwesomeName(this, LOGOUT_ICON_ASSET_NAME));
            accountName.setText(UserManager.getInstance().getUserName());
            accountName.setVisibility(View.VISIBLE);
        } else {
            // no icon or name present
            profileImage.setImageResource(R.drawable.icon_login_user);
            profileImageWrapper.setOnClickListener( v -> showLoginScreen());
            mi.setTitle(R.string.LeftMenu_Login);
            mi.setIcon(FontAwesomeDrawableUtility.getIconFromFontAwesomeName(this, LOGIN_ICON_ASSET_NAME));
            accountName.setVisibility(View.GONE);
        }
    }

    private void setupNavigationDrawer() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            setDrawerLockState(true);
        }

        final String versionName = "1.7.2";
        String versionText = getString(R.string.footer_siesta_version, versionName);
        appVersionTextView.setText(versionText);
        // A tap on the footer opens a web page. If no app handles ACTION_VIEW, the failure is only
        // logged.
        appVersionTextView.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://nappsiesta.com"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Timber.e("Activity not found for ACTION_VIEW intent");
            }
        });
    }

    private void setBadgeMessageCount(int number) {
        // no messages entry in the drawer
        if (messagesMenuItem == null) {
            return;
        }

        // A new badge view is bound to the entry's badge slot on each call; the number is set only
        // when it is positive.
        Badge mBadgeView = new QBadgeView(this)
                .bindTarget(messagesMenuItem.getActionView().findViewById(R.id.menu_badge))
                .setBadgeGravity(Gravity.START | Gravity.CENTER);

        if (number > 0) {
            mBadgeView.setBadgeNumber(number);
        }
    }
    //endregion

    protected void setDrawerLockState(boolean locked) {
        // LOCKED_CLOSED stops the user from opening the drawer by swipe, while code can still open
        // it.
        if (locked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Replaces the content of main_content and records the transaction on the back stack, which
     * triggers onBackStackChanged to show the back arrow and lock the drawer.
     */
    protected void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onConfigurationUpdated(SiestaConfiguration configuration) {
        // Rebuilds the menu from the updated list. The login entry is recreated with the Login
        // title until the next setUserLoggedIn call.
        this.setupDynamicDrawer(configuration.getNavigation());
    }

    /**
     * Errors leave the current menu unchanged.
     */
    @Override
    public void onConfigurationUpdateError(Throwable error) {

    }

    private static class State {

        public static final String KEY_CURRENT_FRAGMENT = "State.CurrentFragment";
    }

    //region EventBus
    @Override
    public void onEvent( LoginStatusChangedEvent event ) {
        // Overrides BaseActivity's handler without calling super. In drawer activities, a login
        // change therefore only updates the entry and the header; the base handler's navigation,
        // finishing and configuration refresh do not run.
        if( event.isLoggedIn() ) {
            setUserLoggedIn(true);
        } else {
            setUserLoggedIn(false);
        }
    }

    public void onEvent(MessageReceivedEvent event) {
        // The count is read and the badge updated on the UI thread, whichever thread delivers the
        // event.
        runOnUiThread(() -> {
            int msgs = RealmManager.getInstance().getNumberOfPushMessages();
            setBadgeMessageCount(msgs);
        });
    }
    //endregion
}
