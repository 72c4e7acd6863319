/*
 * Base for the app's activities. It tints the theme from the dynamic configuration, binds an
 * optional toolbar, share bar and offline bar in setContentView, and keeps those bars in step with
 * network state and the current user's stored share draft. A ShareComposerEpoxyController built in
 * onCreate feeds the share bar. Removals and bulk deletes write through PreferencesManager, then
 * rebuild this controller and an optional second controller registered by a subclass. While
 * resumed, the activity is on the event bus for network and login events, and the toolbar title is
 * carried across recreation in the saved-state bundle.
 */
package dk.lannerex.siesta.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyController;
import com.bugsnag.android.Bugsnag;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.sharecomposer.ShareComposerEpoxyController;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.LoginStatusChangedEvent;
import dk.lannerex.siesta.events.NetworkChangeEvent;
import dk.lannerex.siesta.managers.AnalyticsManager;
import dk.lannerex.siesta.managers.ConfigurationManager;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.PushManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.DynamicAppConfig;
import dk.lannerex.siesta.models.ShareContent;
import dk.lannerex.siesta.models.SharePostPayload;
import dk.lannerex.siesta.utils.SiestaActionUtil;
import dk.lannerex.siesta.utils.ThemeColorHelper;
import dk.lannerex.siesta.views.sharebar.ShareBarView;

import javax.annotation.Nullable;

/**
 * Base {@link android.app.Activity} class for every other Activity
 */
public abstract class BaseActivity extends AppCompatActivity implements ShareBarView.OnSharesOpenClickedListener {

    // region Protected properties
    @Nullable @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    /**
     * Share draft bar. It is null when the layout has no view with this id, so
     * refreshShareStatusBar and setContentView check it before use.
     */
    @Nullable @BindView(R.id.activity_bar_container)
    protected ShareBarView shareBarView;

    /**
     * Banner shown while offline. It is optional, so both the event handler and
     * refreshOfflineStatusBar skip it when it is null.
     */
    @Nullable @BindView(R.id.offline_bar)
    protected View offlineBarView;

    /**
     * Toolbar title. It is saved under State.KEY_TITLE and applied again in onResume,
     * onRestoreInstanceState and setContentView, so it survives recreation and a toolbar that is
     * bound later.
     */
    protected String mTitle;
    // endregion

    //region Properties
    protected boolean themeChanged;
    /**
     * Drives the share bar's item list. It is created in onCreate, and its content is replaced
     * from the stored draft on each refresh; setContentView attaches it only when it is non-null.
     */
    private ShareComposerEpoxyController shareController;
    /**
     * Optional second controller, set by a subclass through
     * setControllerToBeNotifiedWhenShareChange. It is asked to rebuild when one item is removed
     * from the draft or the whole draft is cleared from this bar.
     */
    private EpoxyController controllerToBeNotifiedWhenShareChange;
    // endregion

    // region Activity lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The configured client colour is used for every activity except PublicLoginActivity. That
        // activity, like the case with no config, gets the app's primary colour. The helper's
        // result is kept in themeChanged.
        DynamicAppConfig config = ConfigurationManager.getInstance().getDynamicAppConfig();
        if( config != null && !(this instanceof PublicLoginActivity) ) {
            themeChanged = ThemeColorHelper.setNewThemeColor(this, config.getClientMainColor() );
        } else {
            themeChanged = ThemeColorHelper.setNewThemeColor(this, ContextCompat.getColor(this, R.color.primary) );
        }

        // Only a recreated activity has a bundle. On first launch mTitle is left as it is.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(State.KEY_TITLE);
        }

        // This runs after super.onCreate but usually before the subclass calls setContentView, so
        // shareBarView may still be null here; the controller is attached here if the bar is
        // already bound, and otherwise in setContentView.
        setupShareDraftBar();
    }

    /**
     * Builds the controller over an empty ShareContent. The real draft is loaded later by
     * refreshShareStatusBar in onResume.
     */
    private void setupShareDraftBar() {
        shareController = new ShareComposerEpoxyController(new ShareContent(), new ShareComposerEpoxyController.OnShareContentActionListener(){
            // Removes one item from the stored draft by type. PDF and FORM ids are parsed as
            // integers, so a non-numeric id throws NumberFormatException, while PRODUCT ids stay
            // strings. Any other type removes nothing but still refreshes.
            @Override
            public void onShareContentRemoved(ShareContent.ContentType contentType, String id) {
                switch (contentType) {
                    case PDF:
                        PreferencesManager.getInstance().removeSharePublication(Integer.valueOf(id));
                        break;
                    case FORM:
                        PreferencesManager.getInstance().removeShareForm(Integer.valueOf(id));
                        break;
                    case PRODUCT:
                        PreferencesManager.getInstance().removeShareProduct(String.valueOf(id));
                        break;
                }

                // Reloads the current user's draft from preferences after the removal, so the
                // controller, the bar count and the second controller all show what was stored
                // rather than the in-memory list.
                shareController.setShareContent(PreferencesManager.getInstance().getShareDraft(UserManager.getInstance().getUserID()).getContent());
                shareBarView.setItemCount(shareController.getShareCount());
                if( controllerToBeNotifiedWhenShareChange != null ) {
                    controllerToBeNotifiedWhenShareChange.requestModelBuild();
                }
                shareController.requestModelBuild();
            }

            @Override
            public void onContentClicked(ShareContent.ContentType contentType, int id) {
                Uri contentUri = null;
                switch (contentType) {
                    case PDF:
                        contentUri = Uri.parse("siesta://openpublication?publicationid=" + id);
                        break;
                    case FORM:
                        contentUri = Uri.parse("siesta://openform?formid=" + id);
                        break;
                    case PRODUCT:
                        contentUri = Uri.parse("siesta://openproduct?productid=" + id);
                        break;
                }
                Intent nextActivityIntent = SiestaActionUtil.Companion.parseActionToIntent(contentUri, BaseActivity.this);
                if( nextActivityIntent != null ) {
                    startActivity(nextActivityIntent);
                }
            }
        });

        if( shareBarView != null ) {
            shareBarView.attachEpoxyController(shareController);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both bars are recomputed on every resume, because network state and the share draft may
        // have changed while another activity was in front.
        refreshOfflineStatusBar();
        refreshShareStatusBar();

        // The instance is registered only between onResume and onPause, so network and login
        // events raised while it is paused are not handled here.
        EventBusProvider.registerInstance(this);
        // Applies the title again, for example one a subclass assigned after setContentView ran.
        setToolbarTitle(mTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBusProvider.unregisterInstance(this);
    }

    //endregion

    //region Internet connectivity
    public void onEvent(NetworkChangeEvent event) {
        // Event-driven counterpart of refreshOfflineStatusBar. It shows the offline bar when the
        // event reports no connection and hides it otherwise. Layouts without the bar ignore the
        // event.
        if (offlineBarView != null) {
            if (event.isConnected()) {
                offlineBarView.setVisibility(View.GONE);
            } else {
                offlineBarView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks NetworkManager for the current state instead of waiting for an event, which covers
     * changes made while the activity was paused.
     */
    private void refreshOfflineStatusBar() {
        if (offlineBarView != null) {
            if (NetworkManager.getInstance(this).isNetworkAccessible()) {
                offlineBarView.setVisibility(View.GONE);
            } else {
                offlineBarView.setVisibility(View.VISIBLE);
            }
        }
    }
    //endregion

    //region Share bar
    /**
     * Shows the share bar if there's content in the share draft
     */
    public void refreshShareStatusBar() {
        SharePostPayload sharePost = PreferencesManager.getInstance().getShareDraft(UserManager.getInstance().getUserID());
        if( shareBarView == null ) {
            return;
        }

        // This activity receives the bar's open and delete clicks through onSharesOpenClicked and
        // onSharesDeleteClicked.
        shareBarView.setOnActionButtonListener(this);
        // The bar is shown only when the user has a draft with at least one item and this is not
        // ShareListActivity, ShareComposerActivity or ShareTargetSearchActivity. For example, a
        // 3-item draft in any other activity sets the count to 3 and rebuilds the list. Otherwise
        // the bar is hidden.
        if( sharePost != null && sharePost.getContent().getContentCount() != 0 && !(this instanceof ShareListActivity) && !(this instanceof ShareComposerActivity) && !(this instanceof ShareTargetSearchActivity) ) {
            shareController.setShareContent(sharePost.getContent());
            shareBarView.setItemCount(sharePost.getContent().getContentCount());

            shareBarView.setVisibility(View.VISIBLE);
            shareController.requestModelBuild();
        } else {
            shareBarView.setVisibility(View.GONE);
        }
    }

    //endregion

    //region Theme helper
    @Override
    public Resources.Theme getTheme() {

        // Every theme lookup gets the style chosen by ThemeColorHelper applied on top with force
        // set to true, so its attributes override those of the base theme.
        Resources.Theme theme = super.getTheme();
        theme.applyStyle(ThemeColorHelper.getThemeRes(this), true);

        return theme;
    }
    //endregion

    //region Save and restore state
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the title so that onCreate and onRestoreInstanceState can restore it after
        // recreation.
        outState.putString(State.KEY_TITLE, mTitle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the title here as well as in onCreate, and pushes it to the toolbar, which
        // setContentView has bound by this point.
        mTitle = savedInstanceState.getString(State.KEY_TITLE);
        setToolbarTitle(mTitle);
    }

    private static class State {

        public static final String KEY_TITLE = "State.Title";
    }
    //endregion

    //region Set content view and find toolbar
    @Override
    public void setContentView(int layoutResID) {

        new ThemeColorHelper(this); // call before setContentView is called

        super.setContentView(layoutResID);

        // Binds the optional views after inflation. Each missing view stays null, which is why
        // later uses check for null.
        ButterKnife.bind(this);

        // Attaches the controller created in onCreate now that the bar exists.
        if (shareBarView != null && shareController != null) {
            shareBarView.attachEpoxyController(shareController);
        }

        if (mToolbar != null) {
            // With no bound toolbar, no support action bar is installed here, and setToolbarTitle
            // does nothing.
            setSupportActionBar(mToolbar);
        }

        setToolbarTitle(mTitle);
    }
    //endregion

    //region Set toolbar title
    public void setToolbarTitle(String title) {
        // A null title leaves the current one unchanged. getSupportActionBar is used only when
        // mToolbar exists, since only then did setContentView install it.
        if (mToolbar != null && title != null) {
            getSupportActionBar().setTitle(title);
        }
    }
    //endregion

    //region Hide keyboard
    protected void hideKeyboard() {

        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View currentFocusedView = this.getCurrentFocus();
        // A new View stands in when nothing has focus, so getWindowToken is called on a non-null
        // object.
        if (currentFocusedView == null) {
            currentFocusedView = new View(this);
        }

        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }
    //endregion

    public void onEvent(LoginStatusChangedEvent event) {
        // On login, only the task's root activity opens the after-login screen, flagged with
        // KeyLoginSource. On logout, push is unregistered, finishAffinity clears the task, and the
        // after-logout screen opens. On both paths this activity finishes, and the configuration
        // and analytics trackers are refreshed for the new login state.
        if (event.isLoggedIn()) {

            // send user to the frontpage!
            if( isTaskRoot() ) {
                Intent intent = ConfigurationManager.getInstance().getAfterLoginActivityIntent(this);
                intent.putExtra("KeyLoginSource", true);
                this.startActivity(intent);
            }

            Bugsnag.leaveBreadcrumb("User Logged In");

        } else {
            // send user to the public frontpage!
            Intent intent = ConfigurationManager.getInstance().getAfterLogoutActivityIntent(this);
            PushManager.getInstance().unregister();
            finishAffinity();
            startActivity(intent);

            Bugsnag.leaveBreadcrumb("User Logged Out");
        }
        finish();

        // Refresh configuration with User-specific config
        ConfigurationManager.getInstance().refreshConfiguration();
        AnalyticsManager.getInstance().refreshTrackerConfiguration();
    }

    protected void showProfileScreen() {
        Intent intent = new Intent(this, ProfileActivity.class);
        this.startActivity(intent);
    }

    protected void showLoginScreen() {
        this.startActivity(ConfigurationManager.getInstance().getLoginActivityIntent(this));
    }

    @Override
    public void onSharesOpenClicked() {
        // Opens ShareComposerActivity; refreshShareStatusBar keeps the bar hidden there.
        startActivity(new Intent(this, ShareComposerActivity.class));
    }

    @Override
    public void onSharesDeleteClicked() {
        // Asks for confirmation first. Only the confirm button clears the draft; cancelling
        // dismisses the dialog with no change.
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.are_you_sure));
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setConfirmText(getString(R.string.yes));
        sweetAlertDialog.setCancelText(getString(R.string.no));
        sweetAlertDialog.setConfirmClickListener(sweetAlertDialog1 -> {


            // Passing null clears the current user's stored draft. The count is then zeroed, and
            // refreshShareStatusBar finds no items and hides the bar.
            PreferencesManager.getInstance().updateShareDraftStatus(null, UserManager.getInstance().getUserID());

            if( controllerToBeNotifiedWhenShareChange != null ) {
                controllerToBeNotifiedWhenShareChange.requestModelBuild();
            }
            shareBarView.setItemCount(0);

            refreshShareStatusBar();

            sweetAlertDialog.cancel();
        });
        sweetAlertDialog.show();
    }

    /**
     * Keeps one extra controller. A later call replaces the earlier one, and null stops the
     * notifications.
     */
    public void setControllerToBeNotifiedWhenShareChange(EpoxyController controllerToBeNotifiedWhenShareChange) {
        this.controllerToBeNotifiedWhenShareChange = controllerToBeNotifiedWhenShareChange;
    }
}
