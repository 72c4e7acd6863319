/*
 * Shows the list of push notification tags, with a loader, a no-content state and a no-permission
 * state. onCreateView binds the views and prepares the list, and onResume asks PushManager for a
 * fresh list on every resume. Both the success and the error callbacks funnel into showResults,
 * which swaps in a new adapter and clears every loading indicator. Pull-to-refresh reuses the same
 * request path.
 */
package dk.lannerex.siesta.fragments;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.SubscriptionsAdapter;
import dk.lannerex.siesta.managers.AnalyticsManager;
import dk.lannerex.siesta.managers.PushManager;
import dk.lannerex.siesta.models.NotificationTag;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SubscriptionsFragment extends BaseFragment {
    @BindView(R.id.subscriptions_list)
    public RecyclerView recyclerView;
    @BindView(R.id.subscriptions_loader)
    public ProgressBar loader;
    @BindView(R.id.subscriptions_no_permission)
    public View noPermissionView;
    @BindView(R.id.messages_swipe_refresh_layout)
    public SwipeRefreshLayout messagesSwipeRefreshLayout;
    @BindView(R.id.subscriptionsNoContent)
    public LinearLayout noContentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_subscriptions, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    private void updateNotificationList() {
        PushManager.getInstance().updateNotificationsList(new PushManager.UpdateNotificationListListener() {
            // Results arrive through the listener rather than as a return value, so showResults
            // runs whenever PushManager calls back.
            @Override
            public void onSuccess(RealmResults<NotificationTag> results) {
                showResults(results);
            }

            @Override
            public void onError() {
                // An error is shown as an empty list, so the user sees the no-content layout
                // rather than a separate error state.
                showResults(new ArrayList<>());
            }
        });
    }

    public void showResults(List<NotificationTag> results) {
        // An empty list (size 0) makes the no-content layout visible. It is hidden with INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        if (results.size() == 0){
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.INVISIBLE);
        }
        // A new adapter is built on each call, replacing the previous one rather than updating it.
        SubscriptionsAdapter adapter =
                new SubscriptionsAdapter(results);
        recyclerView.setAdapter(adapter);
        loader.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        // Stops the pull-to-refresh spinner, so a refresh started by a swipe ends once the data,
        // or the empty fallback, is shown.
        messagesSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        Timber.d("onResume");
        super.onResume();
        // Reloads on every resume, so returning to the screen always refetches the list.
        updateNotificationList();
        AnalyticsManager.getInstance().trackScreen("Push Notifications");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible counts as a screen view. Showing a hidden fragment does not reload
        // the list.
        if (!hidden) {
            AnalyticsManager.getInstance().trackScreen("Push Notifications");
        }
    }

    private void initRecyclerView() {
        // When notifications are disabled for the app, the list is hidden and the no-permission
        // view shown. The method then returns before the layout manager and refresh listener are
        // set up. If there is no activity yet, the check is skipped and setup continues.
        if(getActivity() != null && !NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()){
            recyclerView.setVisibility(View.GONE);
            noPermissionView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setHasFixedSize(true);
        // Add layout manager for Recycler view
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Show loader until push tags is loaded
        loader.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);

        messagesSwipeRefreshLayout.setOnRefreshListener(
                () -> {
                    updateNotificationList();
                }
        );
    }
}
