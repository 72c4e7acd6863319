/*
 * Fragment that inflates the share-target search layout and binds its customer selection search
 * view; it has no other behaviour.
 */
package dk.lannerex.siesta.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.views.customerselection.CustomerSelectionSearchView;

import timber.log.Timber;

public class ShareTargetSearchFragment extends BaseFragment {

    /**
     * Bound in onCreateView; any searching is left to the view itself.
     */
    @BindView(R.id.search_view)
    CustomerSelectionSearchView searchView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_share_target_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
