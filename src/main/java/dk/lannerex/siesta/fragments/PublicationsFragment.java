/*
 * Shows the publications of one folder in a RealmRecyclerView fed from the local Realm store, and
 * keeps that store in step with the server one batch at a time. Each onResume resets paging and,
 * when the network is reachable, fetches the first batch; the response is written to Realm, which
 * the adapter's query reads. Scrolling far enough fetches the next batch at mOffset, and
 * pull-to-refresh also reloads the folder list. Paging state and the folder id are saved and
 * restored across recreation, and both pending requests are disposed in onPause.
 */
package dk.lannerex.siesta.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.omron.R;
import dk.lannerex.siesta.AppConstant;
import dk.lannerex.siesta.SiestaApplication;
import dk.lannerex.siesta.activities.PublicationDetailsActivity;
import dk.lannerex.siesta.activities.PublicationsActivity;
import dk.lannerex.siesta.adapters.PublicationsAdapter;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.Download;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.views.RealmRecyclerView;

import io.reactivex.disposables.Disposable;
import io.realm.RealmResults;
import io.realm.Sort;

import timber.log.Timber;

public class PublicationsFragment extends BaseFragment {
    /**
     * Bundle keys read back in onCreate; newInstance writes them.
     */
    private static final String ARG_HIDE_FOLDERS = "hideFolders";
    private static final String ARG_FOLDER_ID = "folderId";
    private static final String ARG_FOLDER_NAME = "folderName";

    @BindView(R.id.recyclerView)
    RealmRecyclerView realmRecyclerView;

    private PublicationsAdapter mPublicationsAdapter;

    /**
     * hideFolders is passed negated to each Realm folder query below.
     */
    private boolean hideFolders;
    private int folderId;
    private String folderName = "";
    /**
     * isCurrentlyLoading blocks a second page request while one is in flight. shouldLoadMore
     * becomes false once a page comes back short or fails, and that stops further paging.
     */
    private boolean isCurrentlyLoading;
    private boolean shouldLoadMore;

    private PublicationsFragmentListener mListener;

    /**
     * mCurrentPage counts the pages requested by scrolling and sets the scroll threshold. mOffset
     * is the number of items received so far and is the offset of the next request. reloadContent
     * resets both to zero.
     */
    private int mCurrentPage;
    private int mOffset;
    private Disposable getFoldersDisposable;
    private Disposable getFolderPublicationsDisposable;


    /**
     * Returns null for a negative id, so callers must check the result before using it.
     */
    public static PublicationsFragment newInstance(int id, String name, boolean hideFolders) {
        PublicationsFragment fragment = new PublicationsFragment();
        if (id < 0) {
            return null;
        }
        Bundle args = new Bundle();
        args.putBoolean(ARG_HIDE_FOLDERS, hideFolders);
        args.putInt(ARG_FOLDER_ID, id);
        args.putString(ARG_FOLDER_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    public PublicationsFragment() {
    }

    public String getFolderName() {
        return folderName;
    }

    public int getFolderId() {
        return folderId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        super.onCreate(savedInstanceState);
        // Arguments give the initial folder. Saved state is read after them and replaces folderId,
        // so after recreation the saved value wins.
        if (getArguments() != null) {
            hideFolders = getArguments().getBoolean(ARG_HIDE_FOLDERS, false);
            folderId = getArguments().getInt(ARG_FOLDER_ID);
            folderName = getArguments().getString(ARG_FOLDER_NAME);
        }
        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt("State.CurrentPage");
            isCurrentlyLoading = savedInstanceState.getBoolean("State.CurrentlyLoading");
            shouldLoadMore = savedInstanceState.getBoolean("State.ShouldLoadMore");
            folderId = savedInstanceState.getInt("State.CurrentFolderID");
            mOffset = savedInstanceState.getInt("State.CurrentOffset");
        }

        // onAttach runs before onCreate and assigns mListener on both of its branches, so
        // mListener is non-null here. This call tells the host which fragment instance is current.
        mListener.setActualFragment(this);
        setupActualUser();
    }

    @Override
    public void onResume() {
        Timber.d("onResume");
        super.onResume();
        // Content is reloaded on every resume, not only on first creation, so returning to the
        // screen restarts paging from offset zero.
        reloadContent();
        mListener.onFragmentLoaded(folderId);
    }

    private void setupActualUser() {
        if (RealmManager.getInstance().getCurrentUserData() == null) {
            RealmManager.getInstance().createUserData(UserManager.getInstance().getUserID());
        }
    }

    /**
     * Resets paging, then requests the first batch from the server or, when offline, rebuilds the
     * adapter from what Realm already holds. The adapter block runs only once onCreateView has
     * made an adapter. It hides the load-more footer and, if the list is empty, shows the loader
     * when online or the empty-content view when offline.
     */
    private void reloadContent() {
        mOffset = 0;
        mCurrentPage = 0;
        if (mPublicationsAdapter != null) {
            realmRecyclerView.disableShowLoadMore();
            if (mPublicationsAdapter.getItemCount() == 0) {
                if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
                    realmRecyclerView.initLoaderIfNoContent();
                } else {
                    realmRecyclerView.setRefreshing(false);
                    realmRecyclerView.updateEmptyContentContainerVisibility(mPublicationsAdapter);
                }
            }
        }

        if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            getPublications(folderId, AppConstant.LOAD_BATCH_SIZE, mOffset);
        } else {
            initRealmRecyclerView();
        }
    }


    @Override
    public void onPause() {
        Timber.d("onPause");
        super.onPause();
        // Disposing both requests stops their callbacks from touching the recycler view once the
        // fragment leaves the foreground; onResume starts a fresh request.
        if (getFoldersDisposable != null) getFoldersDisposable.dispose();
        if (getFolderPublicationsDisposable != null) getFolderPublicationsDisposable.dispose();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Timber.d("onHiddenChanged");
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        Timber.d("onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putInt("State.CurrentPage", mCurrentPage);
        outState.putBoolean("State.CurrentlyLoading", isCurrentlyLoading);
        outState.putBoolean("State.ShouldLoadMore", shouldLoadMore);
        outState.putInt("State.CurrentOffset", mOffset);
        outState.putInt("State.CurrentFolderID", folderId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(dk.lannerex.siesta.R.layout.fragment_publications_grid, container, false);
        ButterKnife.bind(this, view);

        // Must come after ButterKnife.bind because it uses realmRecyclerView. It also gives
        // mPublicationsAdapter its first value.
        initRealmRecyclerView();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach");
        // A host that implements the listener receives the callbacks. Otherwise a fallback opens
        // PublicationDetailsActivity for any selected item whose type is not "Folder" (compared
        // ignoring case), and ignores the other two callbacks.
        if (context instanceof PublicationsFragmentListener) {
            mListener = (PublicationsFragmentListener) context;
        } else {
            mListener = new PublicationsFragmentListener() {
                @Override
                public void onPublicationSelected(Publication publication) {
                    if (!publication.getType().equalsIgnoreCase("Folder")) {
                        Intent intent = new Intent(getContext(), PublicationDetailsActivity.class);
                        intent.putExtra("KeyPublicationId", publication.getId());
                        intent.putExtra("KeyPublicationTitle", publication.getTitle());
                        startActivity(intent);
                    }
                }

                @Override
                public void onFragmentLoaded(int folderId) {

                }

                @Override
                public void setActualFragment(PublicationsFragment fragment) {

                }
            };
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("onDetach");
        // Clearing these drops the references to the host and the views. A later reattach gets a
        // new listener in onAttach and a new adapter in onCreateView.
        mListener = null;
        mPublicationsAdapter = null;
        realmRecyclerView = null;
    }

    public interface PublicationsFragmentListener {
        void onPublicationSelected(Publication selectedPublication);

        void onFragmentLoaded(int currentFolderId);

        void setActualFragment(PublicationsFragment fragment);
    }

    /**
     * limit and offset are sent to the server. The lambda uses this offset parameter, not mOffset,
     * to tell the first page from later ones.
     */
    private void getPublications(final int folderId, final int limit, int offset) {
        if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            realmRecyclerView.setRefreshing(false);
            realmRecyclerView.setAdapter(mPublicationsAdapter);
        }

        isCurrentlyLoading = true;
        Timber.d("Submitting request for offset: " + mOffset);
        // Only one page request runs at a time: an older request still pending is dropped before
        // the new one starts.
        if (getFolderPublicationsDisposable != null) getFolderPublicationsDisposable.dispose();
        getFolderPublicationsDisposable = ReactiveSiestaClient.Companion.getInstance().getFolderPublications(folderId, limit, offset)
                .subscribe(publications -> {
                    // On the first page, stored items not present in the fetched page are
                    // deleted; the walk stops at the first entry whose type is not "Publication".
                    for (Publication publication : RealmManager.getInstance().getPublicationsWithinFolder(folderId, !hideFolders)) {
                        // A later page holds only items after the offset, so comparing stored
                        // items against it would delete items that belong to earlier pages.
                        // Deletion therefore happens only at offset 0.
                        if (offset > 0 || !publication.getType().equals("Publication")) {
                            break;
                        }
                        boolean deletePublication = true;
                        for (Publication included : publications) {
                            if (publication.getId().equals(included.getId())) {
                                deletePublication = false;
                                break;
                            }
                        }
                        if (deletePublication) {
                            RealmManager.getInstance().delete(publication);
                        }
                    }
                    // After the deletions, any download whose publication is now gone is removed
                    // as well.
                    for (Download download : RealmManager.getInstance().getAllDownloads()) {
                        if (download.getPublication() == null) {
                            RealmManager.getInstance().delete(download);
                        }
                    }

                    RealmManager.getInstance().updatePublications(publications);
                    // mOffset grows by the number of items received, not by limit: with mOffset at
                    // 40 and 15 items returned, the next request starts at 55.
                    mOffset += publications.size();
                    // A page shorter than the batch size is taken as the last one, which hides the
                    // load-more footer and stops scroll paging.
                    if (publications.size() < AppConstant.LOAD_BATCH_SIZE) {
                        shouldLoadMore = false;
                        realmRecyclerView.disableShowLoadMore();
                    } else {
                        shouldLoadMore = true;
                        realmRecyclerView.enableShowLoadMore();
                    }
                    isCurrentlyLoading = false;
                    realmRecyclerView.setRefreshing(false);
                }, e -> {
                    // On failure paging stops, and the adapter is attached again so whatever Realm
                    // already holds stays visible.
                    Timber.e(e.getMessage());
                    shouldLoadMore = false;
                    realmRecyclerView.disableShowLoadMore();
                    mPublicationsAdapter.notifyDataSetChanged();
                    realmRecyclerView.setAdapter(mPublicationsAdapter);
                    isCurrentlyLoading = false;
                    realmRecyclerView.setRefreshing(false);

                });
    }

    private void initRealmRecyclerView() {
        // The list shows the folder's publications, filtered with access level 1 and sorted by
        // publishedStart with the newest first.
        RealmResults<Publication> allPublications = RealmManager.getInstance().getPublicationsWithinFolder(folderId, !hideFolders);
        RealmResults<Publication> accessPublications = RealmManager.getInstance().filterPublicationsByAccessLevel(allPublications, 1);
        accessPublications = accessPublications.where().sort("publishedStart", Sort.DESCENDING).findAll();

        // Each run replaces any previous adapter; this happens on view creation and on offline
        // reloads.
        mPublicationsAdapter = new PublicationsAdapter(getActivity(), accessPublications, true, new PublicationsAdapter.OnPublicationListener() {
            @Override
            public void onClicked(Publication publication) {
                if (mListener != null && publication.isValid()) {
                    mListener.onPublicationSelected(publication);
                }
            }

            @Override
            public void onScrolled(int verticalOffset) {
                // load the next page shortly before the end of the current one is reached
                if (verticalOffset >= mCurrentPage * AppConstant.LOAD_BATCH_SIZE + 25) {
                    // The threshold rises by one batch per page: it is 25 for page 0, then the
                    // batch size plus 25 after the first scroll-triggered request, and so on. The
                    // request is skipped in test runs, after the last page, and while another page
                    // is loading.
                    if (!SiestaApplication.isTesting && shouldLoadMore && !isCurrentlyLoading) {
                        mCurrentPage++;
                        getPublications(folderId, AppConstant.LOAD_BATCH_SIZE, mOffset);
                    }
                }
            }

            @Override
            public void onShared(boolean shared, Publication publication) {
                // The share choice is stored in preferences by publication id. The status bar is
                // refreshed only when the host is a PublicationsActivity.
                if (shared) {
                    PreferencesManager.getInstance().addSharePublication(publication.getId());
                } else {
                    PreferencesManager.getInstance().removeSharePublication(publication.getId());
                }
                if (getActivity() instanceof PublicationsActivity) {
                    ((PublicationsActivity) getActivity()).refreshShareStatusBar();
                }
            }
        });
        realmRecyclerView.setAdapter(mPublicationsAdapter);
        if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            realmRecyclerView.initLoaderIfNoContent();
        } else {
            realmRecyclerView.setRefreshing(false);
            realmRecyclerView.updateEmptyContentContainerVisibility(mPublicationsAdapter);
        }
        // Keeps up to 30 off-screen item views ready for reuse without rebinding them.
        realmRecyclerView.setItemViewCacheSize(30);
        // Offline, a pull only reloads local content. Online, the folder list is fetched and
        // stored while the publication list restarts from offset 0 at the same time, and both
        // result paths of the folder request stop the refresh spinner.
        realmRecyclerView.setOnRefreshListener(() -> {
            if (!NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
                reloadContent();
            } else {
                if (getFoldersDisposable != null) getFoldersDisposable.dispose();
                getFoldersDisposable = ReactiveSiestaClient.Companion.getInstance().getFolders()
                        .subscribe(folders -> {
                            RealmManager.getInstance().updateFolders(folders);
                            realmRecyclerView.setRefreshing(false);
                        }, error -> {
                            realmRecyclerView.setRefreshing(false);
                        });
                reloadContent();
            }
        });
    }


}
