/*
 * Shows search results for a query string given at creation. Online, it fetches pages of
 * publications from the server into a list that grows as the user scrolls down; offline, it lists
 * publications already stored locally that match the query. Tapping a result sentence opens the
 * publication at that page, first downloading the PDF when the current user has no file for it.
 * Download progress arrives as bus events, and at 100 the publication is opened. The query, offset
 * and loading flags are carried through the saved state bundle, and both requests are disposed in
 * onPause.
 */
package dk.lannerex.siesta.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.api.PDFViewerApi;
import dk.lannerex.omron.R;
import dk.lannerex.pdf.NappApplication;
import dk.lannerex.siesta.AppConstant;
import dk.lannerex.siesta.activities.PublicationDetailsActivity;
import dk.lannerex.siesta.adapters.ExtendedSearchAdapter;
import dk.lannerex.siesta.adapters.PublicationsAdapter;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.DownloadStatusEvent;
import dk.lannerex.siesta.managers.AnalyticsManager;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.SiestaDownloadManager;
import dk.lannerex.siesta.models.Download;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.models.forms.UserData;
import dk.lannerex.siesta.utils.SiestaActionUtil;
import dk.lannerex.siesta.views.RealmRecyclerView;

import io.reactivex.disposables.Disposable;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SearchFragment extends BaseFragment {
    /**
     * Argument key for the query string that newInstance stores and onCreate reads.
     */
    private static final String ARG_QUERY = "queryString";

    private SiestaDownloadManager mDownloadManager;

    /**
     * Only a value of zero makes onActivityCreated run the first search or the offline listing; it
     * is restored from saved state on recreation.
     */
    private int mOffset;

    /**
     * Handed to ExtendedSearchAdapter in onCreate and appended to by each fetched page, after
     * which the adapter is notified.
     */
    private List<Publication> mExtendedSearchResults;
    /**
     * Publications in the local store that match the query, shown only when the device is offline.
     */
    private RealmResults<Publication> mPublications;
    private String mQueryString;
    private ExtendedSearchAdapter mExtendedSearchAdapter;
    private UserData mActualUserData;

    @BindView(R.id.recyclerView) RecyclerView extendedSearchRecyclerView;
    @BindView(dk.lannerex.siesta.R.id.realmRecyclerView) RealmRecyclerView standardSearchRecyclerView;
    @BindView(dk.lannerex.siesta.R.id.searchTitle) TextView searchTitle;
    @BindView(dk.lannerex.siesta.R.id.searchSummary) TextView searchSummary;
    @BindView(dk.lannerex.siesta.R.id.search_progress_bar) ProgressBar searchProgressBar;
    @BindView(dk.lannerex.siesta.R.id.rootFragment) View rootFragment;

    private PublicationsFragment.PublicationsFragmentListener mListener;
    private Disposable searchDisposable;
    private Disposable getPublicationDownloadLinkDisposable;
    private ProgressDialog downloadProgressDialog;

    /**
     * Set together with publicationToDownload when a result sentence is tapped; the dialog message
     * and the download event handler both read it.
     */
    private int pageToOpen;
    private Publication publicationToDownload;
    /**
     * Scroll metrics recomputed on each downward scroll to decide whether the end of the list is
     * visible.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    /**
     * True while another page may be requested. It is cleared as a request starts and set again on
     * error, or when the last page held at least one item.
     */
    private boolean loading = true;
    private int mCurrentPage = 0;
    private boolean isCurrentlyLoading = false;
    private boolean shouldLoadMore = true;

    /**
     * The query travels in the arguments bundle, so a fragment recreated by the system still finds
     * it in onCreate.
     */
    public static SearchFragment newInstance(String queryString) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_QUERY, queryString);
        fragment.setArguments(bundle);
        return fragment;
    }


    public SearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        super.onCreate(savedInstanceState);
        // Arguments are read first, and saved state then overrides them, so a restored fragment
        // keeps the term it last saved.
        if (getArguments() != null) {
            mQueryString = getArguments().getString(ARG_QUERY);
        }

        if (savedInstanceState != null) {
            mQueryString = savedInstanceState.getString("State.CurrentSearchTerm");
            mOffset = savedInstanceState.getInt("State.CurrentOffset");
            mCurrentPage = savedInstanceState.getInt("State.CurrentPage");
            isCurrentlyLoading = savedInstanceState.getBoolean("State.CurrentlyLoading");
            shouldLoadMore = savedInstanceState.getBoolean("State.ShouldLoadMore");
        } else {
            mOffset = 0;
            // Tracked only on first creation, so rotation or other recreation does not count the
            // search twice.
            AnalyticsManager.getInstance().trackAppSearch(mQueryString);
        }
        mActualUserData = RealmManager.getInstance().getCurrentUserData();
        mDownloadManager = SiestaDownloadManager.getInstance(getActivity());

        // The local query runs eagerly so the offline listing in onActivityCreated has results
        // ready.
        mPublications = RealmManager.getInstance().getPublicationsByQuery(mQueryString);
        Timber.d("Found in Local Store: " + mPublications.size());
        mExtendedSearchResults = new ArrayList<>();
        // Tapping a sentence opens the publication at its page; tapping a title opens the details
        // screen with the id, title and query.
        mExtendedSearchAdapter = new ExtendedSearchAdapter(mQueryString, mExtendedSearchResults, new ExtendedSearchAdapter.OnGoToPagePageResultsClickedListener() {
            @Override
            public void onResultSentenceClicked(Publication publication, int pageToOpen) {
                openPublicationPageWithSearchResults(publication, mQueryString, pageToOpen);
            }

            @Override
            public void onResultTitleClicked(Publication publication) {
                Intent intent = new Intent(getContext(), PublicationDetailsActivity.class);
                intent.putExtra("KeyPublicationId", publication.getId());
                intent.putExtra("KeyPublicationTitle", publication.getTitle());
                intent.putExtra("KeySearchKeyword", mQueryString);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        Timber.d("onResume");
        super.onResume();
        // Registration is paired with unregistration in onPause, so download events reach onEvent
        // only while the fragment is resumed.
        EventBusProvider.registerInstance(this);

        AnalyticsManager.getInstance().trackScreen("Search");
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        // Disposing the in-flight search and link requests keeps their callbacks from running
        // after the fragment is paused.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (getPublicationDownloadLinkDisposable != null) {
            getPublicationDownloadLinkDisposable.dispose();
        }
        EventBusProvider.unregisterInstance(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            AnalyticsManager.getInstance().trackScreen("Search");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        Timber.d("onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("State.CurrentSearchTerm", mQueryString);
        outState.putInt("State.CurrentOffset", mOffset);
        outState.putInt("State.CurrentPage", mCurrentPage);
        outState.putBoolean("State.CurrentlyLoading", isCurrentlyLoading);
        outState.putBoolean("State.ShouldLoadMore", shouldLoadMore);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(dk.lannerex.siesta.R.layout.fragment_search_results, container, false);

        // Fills the @BindView fields through the generated SearchFragment_ViewBinding; they must
        // be set before the recycler view setup below.
        ButterKnife.bind(this, view);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        extendedSearchRecyclerView.setLayoutManager(linearLayoutManager);
        extendedSearchRecyclerView.setVisibility(View.VISIBLE);
        extendedSearchRecyclerView.setAdapter(mExtendedSearchAdapter);
        // Requests the next page when the list is scrolled to its end.
        extendedSearchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Upward scrolls cannot reach the end of the list, so only downward ones are
                // checked.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: 5 visible children starting at position 15 of 20 items gives 5
                        // + 15 >= 20, so a page is requested with offset 20.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // The flag is cleared before subscribing, so further scroll events
                            // during the request do not start a duplicate one.
                            loading = false;
                            // The current item count is the server offset, so each page continues
                            // where the list ends, with LOAD_BATCH_SIZE items per page.
                            searchDisposable = ReactiveSiestaClient.Companion.getInstance().searchPublications(mQueryString, AppConstant.LOAD_BATCH_SIZE, totalItemCount).subscribe(list -> onPublicationsSearched(list),
                                    e -> {
                                        // Restoring the flag lets the next downward scroll retry
                                        // the failed page.
                                        loading = true;
                                        searchProgressBar.setVisibility(View.INVISIBLE);
                                        Snackbar.make(rootFragment, e.getMessage(), Snackbar.LENGTH_LONG).show();
                                    });
                            searchProgressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Stores each fetched page in the local store, appends it to the shared list, refreshes the
     * adapter and summary count, and hides the progress bar.
     */
    private void onPublicationsSearched(List<Publication> list) {

        RealmManager.getInstance().updatePublications(list);
        mExtendedSearchResults.addAll(list);
        mExtendedSearchAdapter.notifyDataSetChanged();
        updateSearchDetails(mExtendedSearchResults.size());
        // An empty page ends paging: once the server returns no items, scrolling no longer
        // requests more.
        loading = list.size() != 0;
        searchProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first run or after a restore with zero offset, it shows local matches when offline;
        // otherwise it fetches the first page from offset totalItemCount, which is still zero on a
        // fresh fragment.
        if (mOffset == 0) {

            if (mNetworkManager.getNetworkStatus() == NetworkManager.NetworkStatus.OFFLINE) {
                // Offline, the stored publications matching the query are listed instead.
                showLocalResults();
                updateSearchDetails(mPublications.size());
            } else {
                // Fetch data from network
                searchDisposable = ReactiveSiestaClient.Companion.getInstance().searchPublications(mQueryString, AppConstant.LOAD_BATCH_SIZE, totalItemCount).subscribe(list -> onPublicationsSearched(list),
                        e -> Snackbar.make(rootFragment, e.getMessage(), Snackbar.LENGTH_LONG).show());
            }

        }
    }


    @Override
    public void onAttach(Context context) {
        Timber.d("onAttach");
        super.onAttach(context);

        // The host activity must implement PublicationsFragmentListener, or attaching fails with a
        // RuntimeException.
        if (context instanceof PublicationsFragment.PublicationsFragmentListener) {
            mListener = (PublicationsFragment.PublicationsFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement PublicationsFragmentListener");
        }
    }

    /**
     * Replaces the network list with a PublicationsAdapter over the local results. Clicks go to
     * the host activity, and share toggles are stored by publication id in preferences.
     */
    private void showLocalResults() {
        standardSearchRecyclerView.setAdapter(new PublicationsAdapter(getActivity(), mPublications, true, new PublicationsAdapter.OnPublicationListener() {
            @Override
            public void onClicked(Publication publication) {
                mListener.onPublicationSelected(publication);
            }

            @Override
            public void onShared(boolean isShared, Publication publication) {
                if (isShared) {
                    PreferencesManager.getInstance().addSharePublication(publication.getId());
                } else {
                    PreferencesManager.getInstance().removeSharePublication(publication.getId());
                }
            }

            @Override
            public void onScrolled(int index) {
            }
        }));
        // Only one of the two lists is visible at a time; the extended list is hidden here.
        standardSearchRecyclerView.setVisibility(View.VISIBLE);
        extendedSearchRecyclerView.setVisibility(View.GONE);
    }

    /**
     * A negative total falls back to the adapter's item count. Example: 25 gives a summary of "(25
     * " followed by the results string and ")".
     */
    private void updateSearchDetails(int totalResults) {
        String searchedFor = getString(dk.lannerex.siesta.R.string.Search_Searched_For);
        searchTitle.setText(searchedFor + "  \"" + mQueryString + "\"");

        int count = totalResults < 0 ? mExtendedSearchAdapter.getItemCount() : totalResults;
        String results = getString(dk.lannerex.siesta.R.string.Search_Searched_Results);
        searchSummary.setText("(" + count + " " + results + ")");
    }

    private void openPublicationPageWithSearchResults(Publication publication, String queryString, int pageToOpen) {
        // The publication is re-read from the local store by id, and this stored copy is the one
        // handed to the download manager and compared in onEvent.
        publicationToDownload = RealmManager.getInstance().getPublicationById(publication.getId());
        this.pageToOpen = pageToOpen;

        // Only the local copy is decremented; the field keeps the tapped page. Example: a hit on
        // page 5 shows "page 5" in the dialog and passes 4 to the viewer, and onEvent later
        // subtracts one from the field to match.
        pageToOpen--;
        Uri pdfFileUri = getActualUserDownloadUriOfPublication(publication);
        // A non-null URI means the current user has a download record whose file exists on disk.
        if (pdfFileUri != null) {
            // Publication downloaded for this user, open it on desired page
            openPublication(publication, pageToOpen, queryString, pdfFileUri);
        } else {
            downloadPublication(publication);
        }
    }

    private void downloadPublication(Publication publication) {

        // Without network only an indefinite snackbar is shown; no dialog or request is started.
        if (!NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            Snackbar.make(standardSearchRecyclerView, dk.lannerex.siesta.R.string.no_network, Snackbar.LENGTH_INDEFINITE).show();
        } else {
            // The dialog appears before the link request and stays indeterminate until the link
            // arrives.
            showProgressDialog();

            getPublicationDownloadLinkDisposable = ReactiveSiestaClient.Companion.getInstance().getPublicationDownloadLink(publication.getId()).subscribe(downloadLink -> {
                                // Switching to determinate at zero also arms the cancel listener,
                                // which deletes the download only in this state.
                                if(downloadProgressDialog!=null) {
                                    downloadProgressDialog.setIndeterminate(false);
                                    downloadProgressDialog.setProgress(0);
                                }
                                // The stored publicationToDownload is queued rather than the
                                // parameter; progress then comes back as DownloadStatusEvent.
                                mDownloadManager.addDownload(getActivity(), publicationToDownload, downloadLink.getUrl(), RealmManager.getInstance().getCurrentUserData());
                            },
                            e -> {
                                // Error, show error message
                                Snackbar.make(standardSearchRecyclerView, e.getMessage(), Snackbar.LENGTH_INDEFINITE).setAction("OK", view -> {}).show();
                                if(downloadProgressDialog!=null) {
                                    downloadProgressDialog.dismiss();
                                }
                            });

        }
    }

    /**
     * Builds a horizontal progress dialog for publicationToDownload and pageToOpen, so both must
     * be set before this is called.
     */
    private void showProgressDialog() {
        // The cancel listener reads the field when a cancel happens, not when the dialog is built,
        // so it sees the dialog assigned below.
        downloadProgressDialog = null;
        DialogInterface.OnCancelListener cancelListener = dialogInterface -> {
            // While the dialog is still indeterminate, no download has been queued, so cancelling
            // only closes the dialog.
            if (!downloadProgressDialog.isIndeterminate()) {
                cancelDownload();
            }
        };

        downloadProgressDialog = new ProgressDialog(getContext());
        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadProgressDialog.setIndeterminate(true);
        // A tap outside cancels the dialog, which runs the cancel listener.
        downloadProgressDialog.setCanceledOnTouchOutside(true);
        downloadProgressDialog.setOnCancelListener(cancelListener);
        // Uses the tapped page number, before the one-page adjustment applied when opening.
        downloadProgressDialog.setMessage(publicationToDownload.getTitle() + ", " + NappApplication.getStringFromResource(dk.lannerex.siesta.R.string.page) + " " + pageToOpen);
        downloadProgressDialog.setTitle(getString(dk.lannerex.siesta.R.string.BTN_Loading));
        downloadProgressDialog.setOwnerActivity(getActivity());
        downloadProgressDialog.show();
    }


    // Eventbus callback
    public void onEvent(final DownloadStatusEvent event) {
        // Every download posts events on the shared bus, so events for any other publication are
        // skipped.
        if (!event.getDownload().getPublication().equals(publicationToDownload)) {
            // The download event does not regard us, ignore
            return;
        }

        // Check download status
        if (mActualUserData.getStatusForUsersPublication(publicationToDownload) == SiestaDownloadManager.DownloadingStatus.FAILED) {
            Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_LONG).show();

            Download download = mActualUserData.getDownloadFromDownloadlistByPublication(publicationToDownload);
            mDownloadManager.deleteUserDownload(download, new PDFViewerApi(getContext()));
            RealmManager.getInstance().removeDownloadForUser(download, mActualUserData);
            downloadProgressDialog.dismiss();
        }
        // Update progress
        double progress = event.getDownload().getProgress();

        // The double is truncated for the dialog, so 42.7 shows as 42 out of the default maximum
        // of 100.
        if(downloadProgressDialog!=null) {
            downloadProgressDialog.setProgress((int) progress);
        }

        // Only a progress of exactly 100 opens the publication, with the URI re-read from the
        // user's download list now that the file exists.
        if (progress == 100) {
            if(downloadProgressDialog!=null) {
                downloadProgressDialog.dismiss();
            }
            openPublication(publicationToDownload, pageToOpen - 1, mQueryString, getActualUserDownloadUriOfPublication(publicationToDownload));
        }
    }

    /**
     * Gets actual user download for current publication.
     *
     * @param publication to be checked for downloaded pdf
     *
     * @return the uri of the downloaded pdf, or null if it is not available
     */
    private Uri getActualUserDownloadUriOfPublication(Publication publication) {
        // Returns null when there is no download record, no stored path, or no file at that path.
        Uri pdfFileUri = null;
        final Download publicationDownload = mActualUserData.getDownloadFromDownloadlistByPublication(publication);
        // Get the actual user download uri for this publication
        if (publicationDownload != null && publicationDownload.getFile() != null) {
            // Check that file really exists
            File pdfFile = new File(publicationDownload.getFile());
            if (pdfFile.exists()) {
                pdfFileUri = Uri.fromFile(pdfFile);
            }
        }
        return pdfFileUri;
    }

    /**
     * Builds the viewer intent for the publication id and page, points it at the local PDF with
     * ACTION_VIEW, and passes the query under KeySearchKeyword.
     */
    private void openPublication(Publication publication, int page, String queryString, Uri pdfFileUri) {
        Intent publicationIntent = SiestaActionUtil.Companion.getPublicationIntent(getContext(), publication.getId(), page);
        publicationIntent.setData(pdfFileUri);
        publicationIntent.setAction(Intent.ACTION_VIEW);
        publicationIntent.putExtra("KeySearchKeyword", queryString);
        startActivity(publicationIntent);
    }

    /**
     * Called from the dialog's cancel listener, only after the download link arrived and the
     * download was queued.
     */
    private void cancelDownload() {
        // The file is deleted through the download manager first, while the record can still be
        // read, then the record is removed from the user's list and the store.
        Download download = mActualUserData.getDownloadFromDownloadlistByPublication(publicationToDownload);
        SiestaDownloadManager.getInstance(getActivity()).deleteUserDownload(download, new PDFViewerApi(getContext()));
        RealmManager.getInstance().removeDownloadForUser(download, mActualUserData);

    }

}
