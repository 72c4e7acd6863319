/*
 * Browses publications folder by folder inside the drawer layout. Each folder is a
 * PublicationsFragment, and navigation pushes and pops these fragments. onCreate shows the root,
 * or the current, folder and starts a folder download whose result replaces the stored folders.
 * onResume checks the intent for a push message or a starting folder and sets pushActionPending;
 * onFragmentLoaded then opens that folder once and marks it opened in the intent. A flag saved in
 * the instance state reopens a non-root folder after the activity is recreated. changeFolder
 * records analytics and a breadcrumb whenever the shown folder name changes.
 */
package dk.lannerex.siesta.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bugsnag.android.Bugsnag;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.fragments.PublicationsFragment;
import dk.lannerex.siesta.managers.AnalyticsManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.Folder;
import dk.lannerex.siesta.models.Publication;

import io.reactivex.disposables.Disposable;

import java.util.List;

import timber.log.Timber;

public class PublicationsActivity extends BaseMenuActivity implements PublicationsFragment.PublicationsFragmentListener, FragmentManager.OnBackStackChangedListener {
    /**
     * The key under which willBackstackRequireRestoring is saved and read back as
     * doesBackStackRequireRestoring.
     */
    public static final String KEY_BACKSTACK_RESTORE_STATE = "TESTKEY";

    private RealmManager realmManager;
    private boolean preventBackstack;
    private int startingFolderId;
    private String currentFolder;
    private PublicationsFragment actualFragment;
    /**
     * Set to true while a non-root folder is shown, and written to the saved state.
     */
    private boolean willBackstackRequireRestoring;
    /**
     * Read from the saved state; onFragmentLoaded consumes it once to reopen the folder.
     */
    private boolean doesBackStackRequireRestoring;
    /**
     * Set by onResume when the intent asks for a push message or a folder that has not yet been
     * opened, and cleared by onFragmentLoaded after it acts.
     */
    private boolean pushActionPending;
    private Disposable getFoldersDisposable;
    /**
     * Static, so it is shared by all instances; onResume compares it with the current user and
     * downloads the folders again when they differ.
     */
    private static int loggedUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        setContentView(R.layout.activity_root_drawer);
        // The layout is set before super.onCreate, so the base class finds the drawer views.
        super.onCreate(savedInstanceState);

        if (themeChanged) {
            return;
        }

        // Starts empty so that the first changeFolder call with a non-empty title counts as a
        // change and is tracked.
        currentFolder = "";
        loggedUserId = UserManager.getInstance().getUserID();
        realmManager = RealmManager.getInstance();
        displayPublications();

        // The disposable is kept so that onPause can cancel the request; a failure is only logged.
        getFoldersDisposable = ReactiveSiestaClient.Companion.getInstance().getFolders().subscribe(this::updateFolders, e -> Timber.d("Failed to fetch folders"));
    }

    /**
     * All stored folders and all folder-type publications are deleted before the new list is
     * written, so folders missing from the response disappear instead of staying stale.
     */
    protected void updateFolders(List<Folder> folders) {
        realmManager.delete(realmManager.getAllFolders());
        realmManager.delete(realmManager.filterPublicationsByType(realmManager.getAllPublications(), RealmManager.PublicationType.FOLDER));
        realmManager.updateFolders(folders);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the flag is saved; the fragments themselves are restored by the FragmentManager.
        outState.putBoolean(KEY_BACKSTACK_RESTORE_STATE, willBackstackRequireRestoring);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        doesBackStackRequireRestoring = savedInstanceState.getBoolean(KEY_BACKSTACK_RESTORE_STATE);
    }

    @Override
    protected void onResume() {
        // When a different user is now logged in, the folders are fetched again; for an unchanged
        // user, no new request is made here.
        int newLoggedUserId = UserManager.getInstance().getUserID();
        if (newLoggedUserId != loggedUserId) {
            loggedUserId = newLoggedUserId;
            getFoldersDisposable = ReactiveSiestaClient.Companion.getInstance().getFolders().subscribe(this::updateFolders, e -> Timber.d("Failed to fetch folders"));
        }
        Timber.d("onResume");
        super.onResume();
        pushActionPending = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "KeyFolderId" gives 0, the root, which the condition below treats as no
            // starting folder.
            preventBackstack = getIntent().getExtras().getBoolean("PreventFolderBackstack", false);
            startingFolderId = getIntent().getExtras().getInt("KeyFolderId", 0);
            String pushMessageId = extras.getString("KeyPushMessageId");
            // && binds tighter than ||, so this is true when there is a push id, or when a
            // non-zero folder has not yet been opened. For example, with no push id, folder 7 and
            // KeyFolderOpened=false, the condition is true; with KeyFolderOpened=true, it is
            // false.
            if (pushMessageId != null || startingFolderId != 0 && !extras.getBoolean("KeyFolderOpened")) {
                // The push ID is removed from the intent, and onFragmentLoaded marks the folder
                // opened, so a later resume does not run the action a second time.
                extras.remove("KeyPushMessageId");
                getIntent().replaceExtras(extras);
                pushActionPending = true;
            }
        }
        hideKeyboard();
        AnalyticsManager.getInstance().trackScreen("Home");
        // mTitle is passed, so resuming in the same folder leaves tracking untouched, since the
        // name is unchanged.
        changeFolder(mTitle);
    }

    @Override
    public void onBackPressed() {
        PublicationsFragment publicationsFragment = ((PublicationsFragment) getSupportFragmentManager().findFragmentById(R.id.main_content));
        // When the folder backstack is blocked and the shown fragment is the starting folder, back
        // closes the activity instead of popping to a parent folder.
        if (preventBackstack && publicationsFragment != null && publicationsFragment.getFolderId() == startingFolderId) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The request is cancelled so that updateFolders does not run against a paused activity.
        if (getFoldersDisposable != null) {
            getFoldersDisposable.dispose();
        }
        Timber.d("onPause");
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Timber.d("onConfigurationChange");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Timber.d("onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView) menuItem.getActionView();
        // Any drawer movement hides the keyboard and collapses the search view, so a half-typed
        // search does not stay open under the drawer.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                hideKeyboard();
                SearchView actionMenuView = (SearchView) menuItem.getActionView();
                actionMenuView.onActionViewCollapsed();
            }
        });
        // Connects the search view to the searchable configuration of this component, so the
        // system delivers submitted queries as a search intent.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return true;
    }

    //backstack has changed
    @Override
    public void onBackStackChanged() {
        // The cast assumes main_content always holds a PublicationsFragment; the toolbar title and
        // mTitle follow the folder now on top.
        PublicationsFragment activeFragment = (PublicationsFragment) getSupportFragmentManager().findFragmentById(R.id.main_content);
        setToolbarTitle(activeFragment.getFolderName());
        mTitle = activeFragment.getFolderName();

        // Back at the root (id 0), nothing needs restoring after recreation.
        if (activeFragment.getFolderId() == 0) {
            willBackstackRequireRestoring = false;
        }
        changeFolder(activeFragment.getFolderName());
        super.onBackStackChanged();
    }

    @Override
    public void onPublicationSelected(Publication publication) {
        // The type is compared without case; folders push a nested fragment, and anything else
        // opens the details screen.
        if (publication.getType().equalsIgnoreCase("Folder")) {
            addFragment(PublicationsFragment.newInstance(publication.getRemoteFolderId(), publication.getTitle(), false));
            mTitle = publication.getTitle();
            changeFolder(publication.getTitle());
        } else {
            Intent intent = new Intent(this, PublicationDetailsActivity.class);
            intent.putExtra("KeyPublicationId", publication.getId());
            intent.putExtra("KeyPublicationTitle", publication.getTitle());
            startActivity(intent);
        }
    }

    @Override
    public void onFragmentLoaded(int currentFolderId) {
        // A pending push action takes priority over the restore flag, and the flag is cleared
        // afterwards so the action runs once.
        if (pushActionPending) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                extras.putBoolean("KeyFolderOpened", true);
                getIntent().replaceExtras(extras);
                // getInt gives 0 when the key is missing; only -1 skips navigation, so 0 still
                // calls goToFolder.
                int folderId = extras.getInt("KeyFolderId");
                if (folderId != -1) {
                    goToFolder(folderId);
                }
            }
            pushActionPending = false;
        } else {
            // For a non-root folder, a restore flag set after recreation pushes that folder once,
            // and the flag is kept true for the next save.
            if (currentFolderId != 0) {
                if (doesBackStackRequireRestoring) {
                    goToFolder(currentFolderId);
                    doesBackStackRequireRestoring = false;
                }
                willBackstackRequireRestoring = true;
            } else {
                willBackstackRequireRestoring = false;
            }
        }
    }

    private void goToFolder(int folderId) {
        // An unknown id returns null, and nothing changes.
        Folder folder = RealmManager.getInstance().getFolderById(folderId);
        if (folder != null) {
            mTitle = folder.getTitle();
            addFragment(PublicationsFragment.newInstance(folderId, mTitle, false));
            setToolbarTitle(mTitle);
            changeFolder(mTitle);
        }
    }

    /**
     * Fragments are tagged with the folder title in displayPublications, so the lookup by name
     * finds the matching fragment. Calling this twice with "Reports" tracks only the first call.
     */
    private void changeFolder(String folderName) {
        if (currentFolder == null) currentFolder = "";
        if (!currentFolder.equals(folderName)) {
            currentFolder = folderName;
            PublicationsFragment fragment = ((PublicationsFragment) getSupportFragmentManager().findFragmentByTag(folderName));
            if (fragment != null) {
                actualFragment = fragment;
            }
            onFolderChanged(currentFolder);
        }
    }

    /**
     * Sends a screen view named "Folder: <name>" and leaves a Bugsnag breadcrumb.
     */
    private void onFolderChanged(String folderName) {
        AnalyticsManager.getInstance().trackScreen("Folder: " + folderName);
        Bugsnag.leaveBreadcrumb("Changed folder - Name: " + folderName);
    }

    public void displayPublications() {
        // The current fragment's folder is kept when there is one, and otherwise the root, 0, is
        // used; the fragment is tagged with mTitle so that changeFolder can find it by name.
        actualFragment = PublicationsFragment.newInstance(actualFragment != null ? actualFragment.getFolderId() : 0, mTitle, false);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, actualFragment, mTitle).commit();
    }

    @Override
    public void setActualFragment(PublicationsFragment actualFragment) {
        this.actualFragment = actualFragment;
    }

    public String getCurrentFolder() {
        return currentFolder;
    }
}
