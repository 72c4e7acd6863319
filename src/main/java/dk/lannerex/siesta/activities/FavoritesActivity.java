/*
 * Hosts a FavoritesFragment in the drawer layout and reacts when a favorite is picked. The
 * fragment is added on the first creation, and it is recorded as the current fragment for the base
 * menu activity. A picked favorite opens PublicationDetailsActivity for that favorite's
 * publication and leaves a Bugsnag breadcrumb.
 */
package dk.lannerex.siesta.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.bugsnag.android.Bugsnag;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.FavoritesFragment;
import dk.lannerex.siesta.models.Favorite;

import timber.log.Timber;

public class FavoritesActivity extends BaseMenuActivity implements FavoritesFragment.FavoritesFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        setContentView(R.layout.activity_root_drawer);
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Skipped when a restored fragment already fills main_content, which keeps
        // mCurrentFragment and currentFragment at their base values in that case.
        if (fragmentManager.findFragmentById(R.id.main_content) == null) {
            FavoritesFragment fragment = new FavoritesFragment();
            fragmentManager.beginTransaction().replace(R.id.main_content, fragment, FavoritesFragment.class.getSimpleName()).commit();
            mCurrentFragment = FavoritesFragment.class.getSimpleName();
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
        hideKeyboard();
    }

    @Override
    public void onFavoriteSelected(Favorite favorite) {
        // The extra keys must match the keys read by PublicationDetailsActivity.onCreate.
        Intent intent = new Intent(this, PublicationDetailsActivity.class);
        intent.putExtra("KeyPublicationId", favorite.getPublication().getId());
        // The activity's own mTitle is sent, not the publication's title;
        // PublicationDetailsActivity looks the title up from the database only when this value is
        // null.
        intent.putExtra("KeyPublicationTitle", mTitle);
        startActivity(intent);
        // The breadcrumb logs both the title and the remote id, so it can be matched against
        // server data.
        Bugsnag.leaveBreadcrumb("Favorite clicked - Title: " + favorite.getPublication().getTitle() + " ID:" + favorite.getPublication().getRemoteId());
    }
}
