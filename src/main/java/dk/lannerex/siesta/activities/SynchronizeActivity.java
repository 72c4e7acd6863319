/*
 * Builds a two-tab screen with a ViewPager whose adapter serves the synchronize page at position 0
 * and the settings page at position 1. A TabLayout is tied to the pager and takes its tab labels
 * from the adapter's page titles.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.SynchronizeFragment;
import dk.lannerex.siesta.fragments.SynchronizeSettingsFragment;

import timber.log.Timber;

/**
 * The offline synchronisation screen: start/stop with categories, and its settings, one tab each.
 */
public class SynchronizeActivity extends BaseMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        setContentView(R.layout.activity_messages);
        super.onCreate(savedInstanceState);

        // After the adapter is set, setupWithViewPager on the tabs view creates one tab per page
        // from getPageTitle and keeps the selected tab and the visible page in step.
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount limits positions to 0 and 1, so any position other than 0 is the
                // settings page. FragmentPagerAdapter calls getItem only when the fragment manager
                // does not already hold a fragment for that position.
                return position == 0 ? new SynchronizeFragment() : new SynchronizeSettingsFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.synchronize : R.string.sync_settings);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
