/*
 * Shows the list of forms by placing one FormListFragment into the drawer layout's main content
 * area on first creation, and records it as the current fragment for the base menu activity.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.FormListFragment;

import timber.log.Timber;

public class FormListActivity extends BaseMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        setContentView(R.layout.activity_root_drawer);
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A new fragment is created only when main_content is empty, so a fragment restored on
        // recreation is not replaced.
        if (fragmentManager.findFragmentById(R.id.main_content) == null) {
            FormListFragment fragment = new FormListFragment();
            fragmentManager.beginTransaction().replace(R.id.main_content, fragment, FormListActivity.class.getSimpleName()).commit();
            mCurrentFragment = FormListFragment.class.getSimpleName();
            currentFragment = fragment;
        }
    }
}
