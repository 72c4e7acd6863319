/*
 * Shows the downloads screen inside the drawer layout by placing one DownloadsFragment into the
 * main content area. It also records that fragment as the current one for the base menu activity.
 * Pausing hides the soft keyboard.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.DownloadsFragment;

import timber.log.Timber;

public class DownloadsActivity extends BaseMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        // The drawer layout is set before super.onCreate, so the base class already has the drawer
        // views in place when it runs.
        setContentView(R.layout.activity_root_drawer);
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment is added only when none is present, so after the activity is recreated the
        // fragment restored by the FragmentManager is kept and not doubled.
        if (fragmentManager.findFragmentById(R.id.main_content) == null) {
            DownloadsFragment fragment = new DownloadsFragment();
            fragmentManager.beginTransaction().replace(R.id.main_content, fragment, DownloadsFragment.class.getSimpleName()).commit();
            mCurrentFragment = DownloadsFragment.class.getSimpleName();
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
}
