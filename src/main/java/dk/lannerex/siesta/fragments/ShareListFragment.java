/*
 * Shows the signed-in user's shares as a paged list, with a draft entry and the shares still being
 * synchronized, all drawn by an Epoxy controller. Online, pages come from the reactive client and
 * are also written to Realm. Offline, the list is filled from Realm instead. Bus events drive
 * reloads: a ShareSyncEvent sets the syncing flag, and the next ShareSyncFinished clears the list
 * and reloads page 1. The fragment registers on the bus in onResume and unregisters in onPause,
 * where it also disposes any request still running.
 */
package dk.lannerex.siesta.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.SiestaApplication;
import dk.lannerex.siesta.activities.ShareAnalyticsActivity;
import dk.lannerex.siesta.activities.ShareComposerActivity;
import dk.lannerex.siesta.adapters.epoxy.sharelist.SharesListEpoxyController;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.ShareSyncEvent;
import dk.lannerex.siesta.events.ShareSyncFinished;
import dk.lannerex.siesta.interfaces.DraftActionListener;
import dk.lannerex.siesta.interfaces.OnPastShareClickedListener;
import dk.lannerex.siesta.interfaces.OnSyncRequestListener;
import dk.lannerex.siesta.interfaces.PaginationListener;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import timber.log.Timber;

public class ShareListFragment extends BaseFragment implements DraftActionListener, PaginationListener, OnSyncRequestListener, OnPastShareClickedListener {

    /**
     * Request code for the share composer; onActivityResult only reacts to results carrying this
     * code.
     */
    public static final int DRAFT_SUBMISSION_REQUEST = 21371;

    /**
     * Set by ShareSyncEvent and cleared by ShareSyncFinished, so a finished event only triggers a
     * reload when a sync event came before it. This includes the finished event that onResume
     * sends itself.
     */
    private boolean syncing;

    private SharesListEpoxyController controller;

    @BindView(R.id.shares_recycler_view)
    RecyclerView sharesRecyclerView;

    @BindView(R.id.fetch_details_progress_bar)
    ProgressBar fetchDetailsProgressBar;

    /**
     * Last page loaded; onPageRequested fetches the page after it, so it must hold the page
     * that was just loaded.
     */
    private int mCurrentPage = 0;

    /**
     * Set only in onCreateView; onResume compares the currently stored draft against this value.
     */
    private boolean hasDraft;

    /**
     * Guard that lets only one share-details download run at a time; both callbacks and onPause
     * reset it.
     */
    private boolean downloadingDetails;

    private Disposable getSharesDisposable;

    private Disposable getShareDetailsDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_share_list, container, false);
        ButterKnife.bind(this, view);
        // A draft exists when the preferences hold a non-null draft for the current user id.
        hasDraft = PreferencesManager.getInstance().getShareDraft(UserManager.getInstance().getUserID()) != null;
        // Starts with empty share and synchronizing lists; this fragment serves as all four
        // listeners: draft actions, pagination, sync requests and past-share clicks.
        controller = new SharesListEpoxyController(new ArrayList<>(), new ArrayList<>(), hasDraft, true, this, this, this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // When items are inserted at position 0, for example page 1 after the list was cleared,
        // the view jumps to the top so the new first rows are visible.
        controller.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (positionStart == 0) {
                    layoutManager.scrollToPosition(0);
                }
            }
        });
        sharesRecyclerView.setLayoutManager(layoutManager);
        sharesRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        sharesRecyclerView.setAdapter(controller.getAdapter());
        return view;
    }

    /**
     * Offline, no request is made: the controller is told there are no more pages and rebuilt. On
     * a failed request, hasMore is switched off and the message is toasted, but no model build is
     * requested. On success, hasMore is true until the loaded page equals the total page count;
     * with 3 total pages, pages 1 and 2 keep it true and page 3 turns it off.
     */
    private void getShares(int page) {
        if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            getSharesDisposable = ReactiveSiestaClient
                    .Companion
                    .getInstance()
                    .getShares(page)
                    .subscribe(sharesPagination -> {
                        // Stored once loaded so the next onPageRequested continues from this page.
                        mCurrentPage = page;
                        if (sharesPagination.getPagination().getTotalPages() == mCurrentPage) {
                            controller.setHasMore(false);
                        } else {
                            controller.setHasMore(true);
                        }
                        controller.addShares(sharesPagination.getShares());
                        controller.requestModelBuild();
                        // The loaded shares are mirrored into Realm, which is where the offline
                        // paths in onResume and onEvent read them from.
                        RealmManager.getInstance().updateShares(sharesPagination.getShares());
                    }, throwable -> {
                        controller.setHasMore(false);
                        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
                    });
        } else {
            controller.setHasMore(false);
            controller.requestModelBuild();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads whether a draft exists, because the composer may have saved or submitted one
        // while this screen was paused.
        boolean newHasDraftValue = PreferencesManager.getInstance().getShareDraft(UserManager.getInstance().getUserID()) != null;
        if (hasDraft != newHasDraftValue) {
            onEvent(new ShareSyncFinished());
        }
        // Offline, the list is replaced with the Realm copy; online, the current list is kept and
        // no fetch starts here.
        if (!NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            controller.setShares(RealmManager.getInstance().getShares());
        }
        controller.setHasDraft(newHasDraftValue);
        // Shares whose sync status is one of these three values are shown as synchronizing
        // entries.
        controller.setSynchronizingShares(RealmManager.getInstance().getSyncShares("ERROR", "SYNCHRONIZING", "WAITING"));
        controller.requestModelBuild();
        // Registered only after the controller is refreshed, so events are handled on up-to-date
        // state; unregistered again in onPause.
        EventBusProvider.registerInstance(ShareListFragment.this);
    }

    @Override
    public void onPause() {
        if (getSharesDisposable != null) {
            // Disposing stops the subscriber callbacks, so no result reaches the views after the
            // pause.
            getSharesDisposable.dispose();
        }
        if (getShareDetailsDisposable != null) {
            getShareDetailsDisposable.dispose();
            // The disposed request will never reach its callbacks, so the guard and the progress
            // bar are reset here; otherwise later taps on past shares would be ignored.
            downloadingDetails = false;
            fetchDetailsProgressBar.setVisibility(View.GONE);
        }
        EventBusProvider.unregisterInstance(ShareListFragment.this);
        super.onPause();
    }

    @Override
    public void onDraftDeleteClicked() {
        // Cancelable yes/no warning; only the confirm button removes the draft.
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(getString(R.string.draft_delete_title));
        dialog.setCancelable(true);
        dialog.showCancelButton(true);
        dialog.setConfirmText(getString(R.string.yes));
        dialog.setCancelText(getString(R.string.no));
        dialog.setConfirmClickListener(sweetAlertDialog -> removeDraft());
        dialog.show();
    }

    private void removeDraft() {
        // Storing a null draft for the user removes it, which also makes the next onResume see no
        // draft.
        PreferencesManager.getInstance().updateShareDraftStatus(null, UserManager.getInstance().getUserID());
        controller.setHasDraft(false);
        controller.requestModelBuild();
    }

    @Override
    public void onDraftEditClicked() {
        Intent intent = new Intent(getContext(), ShareComposerActivity.class);
        startActivityForResult(intent, DRAFT_SUBMISSION_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored; a submitted draft clears the list and reloads from
        // page 1, which resets the page counter once it loads.
        if (requestCode == DRAFT_SUBMISSION_REQUEST && data != null) {
            boolean submitted = data.getBooleanExtra("KeyShareSubmitted", false);
            if (submitted) {
                controller.setShares(new ArrayList<>());
                getShares(1);
            }
        }
    }

    /**
     * Bus handler called when a sync starts; offline it shows the Realm copy of the shares at
     * once.
     */
    public void onEvent(ShareSyncEvent shareSyncEvent) {
        syncing = true;
        if (!NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            controller.setShares(RealmManager.getInstance().getShares());
            controller.requestModelBuild();
        }
    }

    /**
     * Bus handler called when a sync ends; the reload starts from page 1 so the synced shares
     * appear from the top.
     */
    public void onEvent(ShareSyncFinished shareSyncFinished) {
        if (syncing) {
            syncing = false;
            controller.setShares(new ArrayList<>());
            getShares(1);
        }
    }

    @Override
    public void onPageRequested() {
        // Continues after the last loaded page; after page 2 has loaded, this requests page 3.
        getShares(mCurrentPage + 1);
    }

    @Override
    public void onSyncRequested() {
        // Trigger the synchronizer when the network is available
        if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            // Casts the application context to SiestaApplication to start its synchronizer;
            // offline nothing happens.
            SiestaApplication siestaApplication = ((SiestaApplication) getContext().getApplicationContext());
            siestaApplication.startSynchronizer();
        }
    }

    @Override
    public void onPastShareClicked(int pastShareId) {
        if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            // Taps that arrive while a download is still running are dropped.
            if (!downloadingDetails) {
                downloadingDetails = true;
                fetchDetailsProgressBar.setVisibility(View.VISIBLE);
                getShareDetailsDisposable = ReactiveSiestaClient
                        .Companion
                        .getInstance()
                        .getShareDetails(pastShareId)
                        .subscribe(shareAnalytics -> {
                            downloadingDetails = false;
                            fetchDetailsProgressBar.setVisibility(View.GONE);
                            // The details are saved to Realm so the analytics screen, later
                            // offline taps and long clicks can find them by id.
                            RealmManager.getInstance().saveShareDetails(shareAnalytics);
                            startShareDetailsActivity(shareAnalytics.getId(), false);
                        }, throwable -> {
                            downloadingDetails = false;
                            fetchDetailsProgressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
                        });
            }
        } else {
            // Offline, the details screen opens only if details for this share were saved earlier.
            if (RealmManager.getInstance().getShareDetails(pastShareId) == null) {
                Toast.makeText(getContext(), R.string.download_share_details_error_no_network, Toast.LENGTH_LONG).show();
            } else {
                startShareDetailsActivity(pastShareId, false);
            }
        }
    }

    @Override
    public void onPastShareLongClicked(int pastShareId) {
        // Long clicks never download anything: they open the details screen only when details are
        // already stored, whatever the network state.
        if (RealmManager.getInstance().getShareDetails(pastShareId) == null) {
            Toast.makeText(getContext(), R.string.download_share_details_error_no_network, Toast.LENGTH_LONG).show();
        } else {
            startShareDetailsActivity(pastShareId, true);
        }
    }

    /**
     * Opens the analytics screen for the given share, passing its id and the long-click flag as
     * intent extras.
     */
    private void startShareDetailsActivity(int shareId, boolean wasLongClicked) {
        Intent intent = new Intent(getContext(), ShareAnalyticsActivity.class);
        intent.putExtra("KeyPastShareId", shareId);
        intent.putExtra("KeyWasLongClicked", wasLongClicked);
        startActivity(intent);
    }
}
