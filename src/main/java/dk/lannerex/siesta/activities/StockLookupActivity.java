/*
 * Shows a StockLookupFragment in the drawer layout and, as the listener for a favorites fragment,
 * turns a chosen favorite into a PublicationDetailsActivity launch. The lookup fragment is added
 * only when the content area is empty, and it is then recorded as the current fragment. The
 * lifecycle callbacks log their entry, and pausing hides the keyboard.
 */
package dk.lannerex.siesta.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bugsnag.android.Bugsnag;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.FavoritesFragment;
import dk.lannerex.siesta.fragments.StockLookupFragment;
import dk.lannerex.siesta.models.Favorite;

import timber.log.Timber;

public class StockLookupActivity extends BaseMenuActivity implements FavoritesFragment.FavoritesFragmentListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        setContentView(R.layout.activity_root_drawer);

        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.main_content);

        // A restored fragment is kept after recreation, and in that case the current-fragment
        // fields are not set here.
        if (fragment == null) {
            fragment = new StockLookupFragment();
            fragmentManager.beginTransaction().replace(R.id.main_content, fragment, StockLookupFragment.class.getSimpleName()).commit();
            mCurrentFragment = StockLookupFragment.class.getSimpleName();
            currentFragment = fragment;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Timber.d("onPostCreate");
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        Timber.d("onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Timber.d("onPause");
        super.onPause();

        // This runs on every pause, so the keyboard does not stay open when another activity, such
        // as the publication details, takes over.
        hideKeyboard();
    }

    @Override
    public void onFavoriteSelected(Favorite favorite) {
        Intent intent = new Intent(StockLookupActivity.this, PublicationDetailsActivity.class);
        intent.putExtra("KeyPublicationId", favorite.getPublication().getId());
        intent.putExtra("KeyPublicationTitle", mTitle);
        startActivity(intent);

        Bugsnag.leaveBreadcrumb("Favorite clicked - Title: " + favorite.getPublication().getTitle() + " ID:" + favorite.getPublication().getRemoteId());
    }
}
