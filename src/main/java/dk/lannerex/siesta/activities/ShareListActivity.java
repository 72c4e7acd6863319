/*
 * Shows a ShareListFragment inside the drawer layout of the menu-based base activity. When it
 * first adds the fragment, it records it as the current fragment by class name and by instance.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.ShareListFragment;

import timber.log.Timber;

public class ShareListActivity extends BaseMenuActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        setContentView(R.layout.activity_root_drawer);

        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.main_content);

        // Only a first creation makes and records a fragment. A restored fragment is left in
        // place, and the two current-fragment fields are not set here.
        if (fragment == null) {
            fragment = new ShareListFragment();
            fragmentManager.beginTransaction().replace(R.id.main_content, fragment, ShareListActivity.class.getSimpleName()).commit();
            mCurrentFragment = ShareListFragment.class.getSimpleName();
            currentFragment = fragment;
        }
    }
}
