/*
 * Shows the details of one publication in a PublicationDetailsFragment. The publication id, title,
 * page and search keyword come from the intent extras, and the title is filled from the database
 * when it is missing. The toolbar always shows the fixed file details label, and both the up
 * button and the home item finish the activity.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.PublicationDetailsFragment;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.Publication;

import timber.log.Timber;

public class PublicationDetailsActivity extends BaseActivity {
    /**
     * Filled from the intent extras in onCreate and passed on unchanged to the fragment.
     */
    private int mPublicationId;
    private int mPageToDisplay;
    private String mSearchKeywordToDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so a missing id or page becomes 0, and a
        // missing title or keyword stays null.
        if (extras != null) {
            mTitle = extras.getString("KeyPublicationTitle");
            mPublicationId = extras.getInt("KeyPublicationId");
            mPageToDisplay = extras.getInt("KeyPageToDisplay");
            mSearchKeywordToDisplay = extras.getString("KeySearchKeyword");
        }
        // When no extras are present, mPublicationId is 0, not -1, so the lookup still runs with
        // id 0; a null result leaves mTitle null.
        if (mTitle == null && mPublicationId != -1) {
            Publication publication = RealmManager.getInstance().getPublicationById(mPublicationId);
            if (publication != null) mTitle = publication.getTitle();
        }
        // The toolbar gets the fixed file details string, while mTitle is only passed to the
        // fragment.
        setToolbarTitle(getResources().getString(R.string.file_details));

        setContentView(R.layout.activity_root);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.main_content) == null) {

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The fragment is built from all four extras, and it is added only on first creation,
            // so a restored fragment keeps its own arguments.
            fragmentTransaction.replace(R.id.main_content, PublicationDetailsFragment.newInstance(mPublicationId, mTitle, mPageToDisplay, mSearchKeywordToDisplay), PublicationDetailsFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        Timber.d("onPause");
        super.onPause();
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home, or up, item finishes this activity instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
