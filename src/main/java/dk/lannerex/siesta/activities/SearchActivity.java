/*
 * Shows search results for a query delivered by a system search intent. handleIntent reads the
 * query into mQuery, and a SearchFragment built from it fills the main content. A new intent
 * replaces the fragment with results for the new query, and a selected result opens its details
 * screen.
 */
package dk.lannerex.siesta.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.PublicationsFragment;
import dk.lannerex.siesta.fragments.SearchFragment;
import dk.lannerex.siesta.models.Publication;

import timber.log.Timber;

public class SearchActivity extends BaseActivity implements PublicationsFragment.PublicationsFragmentListener {

    private String mQuery;
    /**
     * Filled by ButterKnife.bind, which must run after setContentView so the toolbar exists.
     */
    @BindView(R.id.toolbar) protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.Search_Results);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The query is read before the fragment is built, so SearchFragment gets it on first
        // creation.
        handleIntent(getIntent());

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation, the restored fragment keeps its earlier query and is not rebuilt.
        if (fragmentManager.findFragmentById(R.id.main_content) == null) {
            fragmentManager.beginTransaction().replace(R.id.main_content, SearchFragment.newInstance(mQuery), SearchFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Timber.d("onNewIntent");
        // setIntent keeps getIntent current; the results of the new query replace the shown ones.
        setIntent(intent);
        handleIntent(intent);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, SearchFragment.newInstance(mQuery), SearchFragment.class.getSimpleName()).commit();
    }

    private void handleIntent(Intent intent) {
        Timber.d("handleIntent");
        // Intents whose action is not ACTION_SEARCH leave mQuery unchanged, which on first
        // creation means null.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            mQuery = intent.getStringExtra(SearchManager.QUERY);
        }
    }

    @Override
    public void onPublicationSelected(Publication publication) {
        // Results always open the details screen, even folders, because this activity has no
        // folder navigation.
        Intent intent = new Intent(this, PublicationDetailsActivity.class);
        intent.putExtra("KeyPublicationId", publication.getId());
        intent.putExtra("KeyPublicationTitle", publication.getTitle());
        startActivity(intent);
    }

    /**
     * Folder loading and fragment tracking need no handling here, so both listener methods are
     * empty.
     */
    @Override
    public void onFragmentLoaded(int currentFolderId) {

    }

    @Override
    public void setActualFragment(PublicationsFragment actualFragment) {

    }
}
