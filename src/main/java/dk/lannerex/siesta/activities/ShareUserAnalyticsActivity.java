/*
 * Hosts a ShareUserAnalyticsFragment in the main content area of the root layout, titled with the
 * share user details string and with an up button in the action bar.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.ShareUserAnalyticsFragment;

import timber.log.Timber;

public class ShareUserAnalyticsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        // The content view comes before super.onCreate so that the base setup finds the inflated
        // layout.
        setContentView(R.layout.activity_root);

        super.onCreate(savedInstanceState);

        mTitle = getString(R.string.share_user_details);
        setTitle(mTitle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.main_content);

        // A new fragment is added only when none was restored, which avoids a duplicate after
        // recreation.
        if (fragment == null) {
            fragment = new ShareUserAnalyticsFragment();
            fragmentManager.beginTransaction().replace(R.id.main_content, fragment, ShareUserAnalyticsActivity.class.getSimpleName()).commit();
        }

        //Display back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
