/*
 * Shows the home page in the drawer layout by adding one HomePageFragment on first creation, and
 * records it as the current fragment for the base menu activity. No fragment is added when the
 * base class reports that the theme changed.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.HomePageFragment;

import timber.log.Timber;

public class HomePageActivity extends BaseMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        setContentView(R.layout.activity_root_drawer);
        super.onCreate(savedInstanceState);

        // themeChanged is read after super.onCreate, so the base class must set it there; when it
        // is true, no fragment work is done in this pass.
        if (themeChanged) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.main_content) == null) {
            HomePageFragment fragment = new HomePageFragment();
            fragmentManager.beginTransaction().replace(R.id.main_content, fragment, HomePageActivity.class.getSimpleName()).commit();
            mCurrentFragment = HomePageFragment.class.getSimpleName();
            currentFragment = fragment;
        }
    }
}
