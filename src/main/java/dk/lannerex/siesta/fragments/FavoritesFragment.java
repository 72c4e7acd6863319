/*
 * Shows the current user's favorites in a Realm-backed list and passes a tapped favorite to the
 * host activity, which must implement FavoritesFragmentListener. onAttach takes the host as
 * listener, onCreateView inflates the layout and binds the list view, and every onResume builds a
 * new adapter from a fresh query and reports a screen view. onHiddenChanged reports the screen
 * again whenever the fragment becomes visible after being hidden. onDetach drops the listener,
 * adapter and view references.
 */
package dk.lannerex.siesta.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.omron.R;
import dk.lannerex.siesta.adapters.FavoritesAdapter;
import dk.lannerex.siesta.managers.AnalyticsManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.Favorite;
import dk.lannerex.siesta.views.RealmRecyclerView;

import io.realm.RealmResults;

import timber.log.Timber;

public class FavoritesFragment extends Fragment {

    /**
     * Assigned by ButterKnife.bind in onCreateView, so it is null before the view exists and after
     * onDetach.
     */
    @BindView(R.id.recyclerView) protected RealmRecyclerView realmRecyclerView;

    private FavoritesFragmentListener mListener;
    private FavoritesAdapter mFavoritesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        initAdapter();
        // Reported on every resume, in addition to the report made when a hidden fragment is shown
        // again.
        AnalyticsManager.getInstance().trackScreen("Favorites");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Timber.d("onHiddenChanged");
        if (!hidden) {
            AnalyticsManager.getInstance().trackScreen("Favorites");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View rootView = inflater.inflate(dk.lannerex.siesta.R.layout.fragment_favorites, container, false);
        // Binding must come before initAdapter runs in onResume, because initAdapter uses
        // realmRecyclerView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach");
        if (context instanceof FavoritesFragmentListener) {
            mListener = (FavoritesFragmentListener) context;
        } else {
            // A host without the interface stops the attach with an exception instead of letting
            // taps go nowhere.
            throw new RuntimeException(context.toString() + " must implement FavoritesFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("onDetach");
        // With mListener null, a tap that arrives after detach hits the null check in
        // initAdapter's callback and does nothing.
        mListener = null;
        mFavoritesAdapter = null;
        realmRecyclerView = null;
    }

    private void initAdapter() {
        // The query is scoped to the current user id and runs again on every resume, replacing the
        // previous adapter.
        RealmResults messages = RealmManager.getInstance().getFavoritesForUser(UserManager.getInstance().getUserID());
        mFavoritesAdapter = new FavoritesAdapter(getActivity(), messages, true, favorite -> {
            // Guards against a tap arriving after onDetach has cleared the listener.
            if (mListener != null) {
                mListener.onFavoriteSelected(favorite);
            }
        });
        realmRecyclerView.setAdapter(mFavoritesAdapter);
        // Keeps up to 30 off-screen item views before they are handed to the recycled pool.
        realmRecyclerView.setItemViewCacheSize(30);
    }

    public interface FavoritesFragmentListener {

        void onFavoriteSelected(final Favorite favorite);
    }
}
