/*
 * Hosts the search fragment and carries its query across openings in a static field. onCreate
 * seeds a new fragment with sQuery, and onPause copies the fragment's current query back. Because
 * sQuery is static it outlives the activity, so resetQuery and setQuery act on the next search
 * opened.
 */
package dk.lannerex.pdf.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.fragment.SearchFragment;
import dk.lannerex.pdfviewer.R;

/**
 * Hosts the document search. The last query comes back when search is opened again in the same
 * document; NappPDFLauncher resets it for each document.
 */
public class SearchActivity extends AppCompatActivity {
    private static final String FRAGMENT_TAG = "search";
    /**
     * Shared by all instances; an empty string means the next search starts with no query.
     */
    private static String sQuery = "";
    private SearchFragment mFragment;

    public static void resetQuery() {
        sQuery = "";
    }

    /** The next search starts with the keyword that the app's own search found the document by. */
    public static void setQuery(String query) {
        sQuery = query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.search_hint);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(NappApplication.getPrimaryColorDrawable());
        }
        // Looked up by tag first, so a recreated activity reuses the restored fragment, whose
        // query is already set, instead of adding a second one.
        mFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (mFragment == null) {
            mFragment = new SearchFragment();
            mFragment.setQuery(sQuery);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment, FRAGMENT_TAG).commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, not only on finish, so leaving the screen in any way keeps the
        // query.
        sQuery = mFragment.getQuery();
    }
}
