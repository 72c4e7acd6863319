/*
 * Builds a two-tab screen on top of BaseMenuActivity. The toolbar, tabs and pager are bound from
 * activity_messages, and a pager adapter supplies the inbox fragment at position 0 and the
 * subscriptions fragment at 1. The tab titles come from the same adapter, so setupWithViewPager
 * names the tabs without extra code.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.InboxFragment;
import dk.lannerex.siesta.fragments.SubscriptionsFragment;

import timber.log.Timber;

/**
 * The messages screen: the inbox and the push subscriptions, one tab each.
 */
public class MessagesActivity extends BaseMenuActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        // The layout is set before super.onCreate, which looks up the drawer views.
        setContentView(R.layout.activity_messages);
        super.onCreate(savedInstanceState);

        // The adapter is set before setupWithViewPager, so the tabs are built from its count and
        // titles.
        viewPager.setAdapter(new MessagesPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    private class MessagesPagerAdapter extends FragmentPagerAdapter {

        MessagesPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when a position has no fragment in the
            // fragment manager yet, so returning a new fragment each time is expected; any
            // position but 0 gives subscriptions.
            return position == 0 ? new InboxFragment() : new SubscriptionsFragment();
        }

        @Override
        public int getCount() {
            // Must agree with getItem and getPageTitle, which only tell position 0 apart from the
            // rest.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.messages_tab_inbox : R.string.messages_tab_subscriptions);
        }
    }
}
