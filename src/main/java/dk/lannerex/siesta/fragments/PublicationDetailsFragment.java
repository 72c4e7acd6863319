/*
 * Shows one publication's details: cover, blurred backdrop, title, date with page count, and
 * synopsis. It also drives a single action button that downloads, cancels, re-downloads or opens
 * the publication, depending on the current user's download status stored in Realm. Arguments are
 * read in onCreate. Views are bound in onCreateView, and the download manager is fetched in
 * onActivityCreated. onResume reloads the publication and refreshes the UI, so everything after
 * that can rely on mPublication. Event-bus registration in onResume is paired with unregistration
 * in onPause, and download status or network events refresh the button while the fragment is
 * resumed.
 */
package dk.lannerex.siesta.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import dk.lannerex.api.PDFViewerApi;
import dk.lannerex.pdf.model.PublicationProgress;
import dk.lannerex.siesta.R;
import dk.lannerex.siesta.activities.PublicationDetailsActivity;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.ChangeTitleEvent;
import dk.lannerex.siesta.events.DownloadStatusEvent;
import dk.lannerex.siesta.events.NetworkChangeEvent;
import dk.lannerex.siesta.managers.AnalyticsManager;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.SiestaDownloadManager;
import dk.lannerex.siesta.managers.StateManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.Download;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.models.forms.UserData;
import dk.lannerex.siesta.utils.ColorUtils;
import dk.lannerex.siesta.utils.DateUtils;
import dk.lannerex.siesta.utils.SiestaActionUtil;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import timber.log.Timber;

public class PublicationDetailsFragment extends BaseFragment {

    /**
     * Loaded fresh from Realm on every onResume and stays null when the id is unknown; click
     * handlers and event handlers assume it is set.
     */
    private Publication mPublication;
    private int mPubId;
    /**
     * A value of -1 means no explicit page was requested, so openPublication falls back to the
     * saved reading progress.
     */
    private int mPageToDisplay;
    private String mTitle;
    private String mSearchKeyword;
    /**
     * Only carried through onSaveInstanceState and restored in onCreate; nothing else in this
     * class reads it.
     */
    private String shareTitle;
    /**
     * Rebuilt by setupShare on every resume that finds the publication, and used by the
     * webviewer-link share choice.
     */
    private Intent mShareWebviewerLinkIntent;
    private SiestaDownloadManager mDownloadManager;
    /**
     * Holds only the download-link request started by tryDownloadPublication, so onPause can stop
     * its callbacks from reaching views after the fragment is paused.
     */
    private Disposable getPublicationDownloadLinkDisposable;

    @BindView(R.id.actionButton)
    Button actionButton;
    @BindView(R.id.downloadProgressBar)
    ProgressBar downloadProgressBar;
    @BindView(R.id.publicationCoverImage)
    ImageView publicationCoverImage;
    @BindView(R.id.publicationTitleTextView)
    TextView publicationTitle;
    @BindView(R.id.publicationSynopsisTextView)
    TextView publicationSynopsis;
    @BindView(R.id.publicationDateTextView)
    TextView publicationDate;
    @BindView(R.id.blurred_background)
    ImageView blurredBackground;
    @BindView(R.id.favoriteButton)
    Button favoriteButton;
    @BindView(R.id.share_text)
    TextView shareTextView;
    @BindView(R.id.share_image)
    ImageView shareImage;
    @BindView(R.id.shareButton)
    View shareButton;
    @BindView(R.id.newDownload)
    TextView newDownloadInfo;


    /**
     * Every argument goes into the Bundle so it survives recreation of the fragment; searchKeyword
     * is handed on to the reader.
     */
    public static PublicationDetailsFragment newInstance(int pubId, String title, int pageToDisplay, String searchKeyword)
    {
        PublicationDetailsFragment pdf = new PublicationDetailsFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads back.
        args.putInt("KeyPublicationId", pubId);
        args.putString("KeyPublicationTitle", title);
        args.putInt("KeyPageToDisplay", pageToDisplay);
        args.putString("KeySearchKeyword", searchKeyword);
        pdf.setArguments(args);
        return pdf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate Called");
        if (getArguments() != null) {
            mPubId = getArguments().getInt("KeyPublicationId");
            mTitle = getArguments().getString("KeyPublicationTitle");
            mSearchKeyword = getArguments().getString("KeySearchKeyword");
            // The page number is taken from the arguments only when the host activity's intent
            // also carries a KeyPageToDisplay extra. Otherwise -1 is stored.
            if(getActivity().getIntent().hasExtra("KeyPageToDisplay"))
            {
                mPageToDisplay = getArguments().getInt("KeyPageToDisplay");
            }
            else
            {
                mPageToDisplay = -1;
            }
        }
        Timber.d("Loading from realm - ID: " + mPubId );
        // Values restored from a saved state override the title that was just read from the
        // arguments.
        if(savedInstanceState!=null)
        {
            shareTitle = savedInstanceState.getString("SHARE_TITLE");
            mTitle = savedInstanceState.getString("State.Title");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        // Registering here and unregistering in onPause means the onEvent handlers run only while
        // the fragment is resumed.
        EventBusProvider.registerInstance(this);
        AnalyticsManager.getInstance().trackScreen("Publication Details");

        // Re-reading on each resume picks up changes made while the fragment was in the
        // background, such as a finished download.
        mPublication = RealmManager.getInstance().getPublicationById(mPubId);
        // With no stored publication, every action is hidden, so no click handler can run against
        // a null mPublication.
        if(mPublication==null)
        {
            // Graceful exit
            publicationTitle.setText(R.string.error);
            publicationDate.setVisibility(View.GONE);
            publicationSynopsis.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }
        else
        {
            publicationTitle.setText(mPublication.getTitle());
            // For example, a publication starting on 5 March 2020 with 120 pages shows "05. Mar
            // 2020 - <pages label>: 120".
            publicationDate.setText(DateUtils.ConvertToString(mPublication.getPublishedStart(), "dd. MMM yyyy")+getPageInfo());
            publicationSynopsis.setText(mPublication.getDescription());

            Picasso.with(getActivity())
                    .load(mPublication.getImage())
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.transparent)
                    .into(publicationCoverImage);

            // The same image is loaded twice: once sharp for the cover, and once with this blur
            // transformation for the full background.
            BlurTransformation transformation = new BlurTransformation(getContext(), 15, 20);
            Picasso.with(getActivity())
                    .load(mPublication.getImage())
                    .transform(transformation)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.transparent)
                    .into(blurredBackground);

            setupShare();
            UserData userData = RealmManager.getInstance().getCurrentUserData();
            List<Download> downloads = RealmManager.getInstance().getDownloadsByUserData(userData);
            // The button and favourite state are set from local data first, so they are correct
            // even when the network check below is skipped.
            updateActionButton();
            updateFavouriteButtonState();
            if(NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
                // An update check only makes sense for a publication this user has fully
                // downloaded. Otherwise there is nothing stale to replace.
                if (userData.getStatusForUsersPublication(mPublication) == SiestaDownloadManager.DownloadingStatus.COMPLETE) {
                    ReactiveSiestaClient.Companion.getInstance().getPublication(mPubId).subscribe(
                            publication -> {
                                Download updatedPublication = null;
                                // Matching is by publication id, and the last match in the list
                                // wins if several downloads share it.
                                for (Download d : downloads) {
                                    if (d.getPublication() != null && d.getPublication().getId().equals(mPublication.getId())) {
                                        updatedPublication = d;
                                    }
                                }
                                // The banner appears only when the server's updatedAt is strictly
                                // later than the stored download's. For example, stored 1 May and
                                // remote 3 May shows it; equal dates do not. A download without a
                                // stored updatedAt never shows it.
                                if(updatedPublication != null) {
                                    if (updatedPublication.getUpdatedAt() != null) {
                                        Date updatedDate = publication.getUpdatedAt();
                                        Date oldDate = updatedPublication.getUpdatedAt();
                                        if (updatedDate.after(oldDate)) {
                                            // actionClicked checks this visibility to decide
                                            // whether to offer a re-download before opening.
                                            newDownloadInfo.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            },
                            throwable -> Toast.makeText(getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_LONG)
                                    .show()
                    );
                }
            } // else without network cant do nothing
        }
    }

    /**
     * Appends the page count only when it is present and positive. For example, 48 gives " -
     * <pages label>: 48", while null or 0 gives an empty string.
     */
    private String getPageInfo() {
        int pageCount;
        if(mPublication.getPageCount() !=null && (pageCount = mPublication.getPageCount()) > 0){
            return " - " +getResources().getString(R.string.pages) +": "+ mPublication.getPageCount();
        }
        else {
            return "";
        }
    }

    @Override
    public void onPause() {
        EventBusProvider.unregisterInstance(this);
        // Disposing cancels a pending download-link request so its success or error handler cannot
        // update views or start a download after pause.
        if(getPublicationDownloadLinkDisposable != null)
            getPublicationDownloadLinkDisposable.dispose();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracking the screen again when the fragment is shown counts re-displays that do not go
        // through onResume.
        if(!hidden)
        {
            //do when shown;
            AnalyticsManager.getInstance().trackScreen("Publication Details");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView Called");
        View view =  inflater.inflate(R.layout.fragment_publication_details, container, false);
        ButterKnife.bind(this, view);

        // The view decides shareability from its own Realm read, because mPublication is not
        // loaded until onResume.
        Publication publication = RealmManager.getInstance().getPublicationById(mPubId);
        if (publication!=null && !publication.isShareable()) {
            shareButton.setVisibility(View.GONE);
        }

        // The share control reflects whether this publication id is in the shared-publications
        // preference set.
        setShareIconStatus(PreferencesManager.getInstance().hasSharePublication(mPubId));
        return view;
    }

    /**
     * Switches icon, label and text colour together. A selected state uses the check icon in the
     * primary dark colour, and an unselected one uses the empty share icon in black.
     */
    private void setShareIconStatus(boolean shared) {
        int iconId = shared? R.drawable.ic_faw_check_primary_dark : R.drawable.ic_share_empty;
        int selectedTextId = shared? R.string.selected : R.string.share;
        int color = shared? ColorUtils.getPrimaryDarkColor(getContext()) : Color.BLACK;
        shareImage.setImageDrawable(ContextCompat.getDrawable(getContext(), iconId));
        shareTextView.setText(selectedTextId);
        shareTextView.setTextColor(color);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.d("onActivityCreated Called");
        // Must be set before any click or event reaches tryDownloadPublication or onEvent, since
        // both use it without a null check.
        mDownloadManager = SiestaDownloadManager.getInstance(getActivity());
        //makes sure, we get calls back for onCreateOptionsMenu
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.d("onSaveInstanceState Called");
        outState.putString("SHARE_TITLE", shareTitle);
        outState.putString("State.Title", mTitle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Timber.d("onCreateOptionsMenu");
        // Clearing the menu removes items contributed by the host activity or other fragments
        // while this screen is shown.
        menu.clear();
    }

    public void setupShare()
    {
        // The URL may be null when the client name or slug is missing, and the intent then carries
        // a null text extra.
        String url = resolvePageUrl();

        // WEBVIEWER_LINK
        mShareWebviewerLinkIntent = new Intent();
        mShareWebviewerLinkIntent.setAction(Intent.ACTION_SEND);
        mShareWebviewerLinkIntent.putExtra(Intent.EXTRA_TEXT, url);
        mShareWebviewerLinkIntent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        mShareWebviewerLinkIntent.setType("text/plain");
    }

    /**
     * Builds the reader address from the configured client name followed by the publication slug.
     * It returns null if either is null or empty.
     */
    private String resolvePageUrl() {
        String clientName = StateManager.getInstance().getStaticAppConfig().getClientName();
        String publicationSlug = mPublication.getSlug();
        boolean allDataPresent = clientName != null && publicationSlug != null
                && !clientName.isEmpty() && !publicationSlug.isEmpty();
        if (allDataPresent) {
            return "https://reader.example/v2/" + clientName + "/" + publicationSlug;
        }
        return null;
    }

    @Override
    public void onDetach() {
        // The title event is posted as sticky so a subscriber that registers after this fragment
        // leaves still receives the last title.
        super.onDetach();
        Timber.d("onDetach Called");
        EventBusProvider.getInstance().postSticky(new ChangeTitleEvent(mTitle));
    }

    @OnClick(R.id.actionButton)
    void actionClicked() {
        // Reads the status fresh from Realm at click time rather than relying on what the button
        // last displayed.
        SiestaDownloadManager.DownloadingStatus downloadingStatus = RealmManager.getInstance()
                .getCurrentUserData()
                .getStatusForUsersPublication(mPublication);
        if(downloadingStatus == SiestaDownloadManager.DownloadingStatus.COMPLETE)
        {
            // A visible update banner means the server has a newer version, so the user is asked
            // whether to replace the local copy before opening.
            if(newDownloadInfo.getVisibility() == View.VISIBLE){
                SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(getString(R.string.new_Download_title))
                        .setContentText(getString(R.string.new_Download_message))
                        .setConfirmText(getString(R.string.YES))
                        .setCancelText(getString(R.string.NO))
                        .setConfirmClickListener(sweetAlertDialog -> {
                            UserData currentUserData = RealmManager.getInstance().getCurrentUserData();
                            // -1 marks "no matching download". If several downloads share the
                            // publication id, the last one in the list wins.
                            long downloadId = -1;
                            for (Download d : currentUserData.getDownloads()) {
                                if (d.getPublication().getId().equals(mPublication.getId())) {
                                    downloadId = d.getDownloadId();
                                }
                            }
                            if (downloadId != -1) {
                                // The cached PDF data, the downloaded files and the Realm record
                                // are all cleared before the new download starts, so the reader
                                // cannot open stale pages.
                                new PDFViewerApi(getContext()).removeAllPdfCache();
                                Download download = RealmManager.getInstance().getDownloadById(downloadId);
                                SiestaDownloadManager.getInstance(getActivity()).deleteUserDownload(download, new PDFViewerApi(getContext()));
                                RealmManager.getInstance().removeDownloadForUser(download, currentUserData);
                            }
                            // The new download starts even when no old record was found. The
                            // button is refreshed afterwards to show the downloading state.
                            tryDownloadPublication();
                            newDownloadInfo.setVisibility(View.GONE);
                            sweetAlertDialog.dismissWithAnimation();
                            updateActionButton();
                        })
                        .setCancelClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            openPublication();
                        });
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
            }
            else{
                openPublication();
            }
        }
        else {
            SweetAlertDialog dialog;
            // Starts a download only when none is already running for this publication. The
            // in-memory currentDownloads map is scanned by publication id, which prevents a second
            // tap from queuing a duplicate.
            if(RealmManager.getInstance().getCurrentUserData().getStatusForUsersPublication(mPublication) == SiestaDownloadManager.DownloadingStatus.NOT_DOWNLOADED) {
                boolean isDownloading = false;
                for(Long i : SiestaDownloadManager.currentDownloads.keySet()) {
                    if(SiestaDownloadManager.currentDownloads.get(i).getId().equals(mPublication.getId())) {
                        isDownloading = true;
                        break;
                    }
                }
                if(!isDownloading)
                    tryDownloadPublication();
                return;
            }
            // Any status other than COMPLETE or NOT_DOWNLOADED, such as an ongoing download,
            // offers to cancel and delete it instead.
            dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.Dialog_Publication_Download_Cancel_HeaderText))
                    .setContentText(getString(R.string.Dialog_Publication_Download_Cancel_Text))
                    .setConfirmText(getString(R.string.YES))
                    .setCancelText(getString(R.string.NO))
                    .setConfirmClickListener(sweetAlertDialog -> {
                        Download download= RealmManager.getInstance().getCurrentUserData().getDownloadFromDownloadlistByPublication(mPublication);
                        new PDFViewerApi(getContext()).removeAllPdfCache();
                        SiestaDownloadManager.getInstance(getActivity()).deleteUserDownload(download, new PDFViewerApi(getContext()));
                        RealmManager.getInstance().removeDownloadForUser(download, RealmManager.getInstance().getCurrentUserData());
                        updateActionButton();
                        // The same dialog is turned into a success message. The confirm listener
                        // is cleared, so pressing OK only dismisses it.
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setTitleText(getString(R.string.success));
                        sweetAlertDialog.setContentText(getString(R.string.publication_downloading_deleted));
                        sweetAlertDialog.showCancelButton(false);
                        sweetAlertDialog.setConfirmClickListener(null);
                        sweetAlertDialog.setConfirmText(getString(R.string.dialog_ok));
                    });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    void openPublication()
    {
        // Without an explicit page, the saved reading progress is used. If there is none, -1 is
        // passed on to the reader intent.
        if(mPageToDisplay == -1) {
            PublicationProgress progress = SiestaActionUtil.Companion.getReadingProgressByPublication(getContext(), mPublication);
            if(progress != null)
            {
                mPageToDisplay = progress.getPageNumber();
            }
        }
        startActivity(SiestaActionUtil.Companion.getPublicationIntent(getContext(), mPubId, mPageToDisplay)
                .putExtra("KeySearchKeyword", mSearchKeyword));
        // Finishing the host activity keeps the details screen from reappearing when the reader is
        // closed with back.
        getActivity().finish();
    }

    void tryDownloadPublication()
    {
        // When offline, this returns silently; updateActionButton already disables the download
        // button in that state.
        if(!NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            return;
        }

        getPublicationDownloadLinkDisposable = ReactiveSiestaClient.Companion.getInstance().getPublicationDownloadLink(mPubId).subscribe(
                result -> {
                    // The server returns a one-off download URL, which is handed to the download
                    // manager together with the current user so the download is recorded against
                    // that user.
                    mDownloadManager.addDownload(getActivity(), mPublication, result.getUrl(),
                            RealmManager.getInstance().getCurrentUserData());
                    updateActionButton();
                },
                e -> {
                    updateActionButton();
                    // An indefinite snackbar keeps the error visible until dismissed, since the
                    // button alone would only revert to Download.
                    Snackbar.make(actionButton, e.getMessage(), Snackbar.LENGTH_INDEFINITE).show();
                }
        );
    }

    @OnClick(R.id.favoriteButton)
    void favoriteClicked() {
        // Toggles the favourite state and reports the change with the publication's remote id, not
        // its local id.
        if(!RealmManager.getInstance().isUsersFavourite(mPublication)) {
            RealmManager.getInstance().addToFavorites(mPublication);
            AnalyticsManager.getInstance().trackCreateFavorite(mPublication.getRemoteId());
        }
        else {
            RealmManager.getInstance().removeFromFavourites(mPublication);
            AnalyticsManager.getInstance().trackDeleteFavorite(mPublication.getRemoteId());
        }
        updateFavouriteButtonState();
    }

    @OnClick(R.id.shareButton)
    void shareClicked() {
        // Users with share permission toggle the publication in a persisted selection set instead
        // of sharing immediately. The host must be a PublicationDetailsActivity so its share
        // status bar can be refreshed.
        if(UserManager.getInstance().hasSharePermission())
        {
            if(PreferencesManager.getInstance().hasSharePublication(mPubId)) {
                PreferencesManager.getInstance().removeSharePublication(mPubId);
            }
            else {
                PreferencesManager.getInstance().addSharePublication(mPubId);
            }
            setShareIconStatus(PreferencesManager.getInstance().hasSharePublication(mPubId));
            AnalyticsManager.getInstance().trackShare(mPublication.getRemoteId());
            ((PublicationDetailsActivity)getActivity()).refreshShareStatusBar();
        }
        else
        {
            // Without that permission, the user picks between the webviewer link prepared in
            // setupShare and an emailed download link. The share is tracked when the dialog opens,
            // whichever option is chosen.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.share_dialog_title)
                    .setPositiveButton(R.string.webviewer_link, (dialog, id) -> shareWebviewerLinkClicked())
                    .setNegativeButton(R.string.download_link, (dialog, id) -> shareDownloadLinkClicked())
                    .show();
            AnalyticsManager.getInstance().trackShare(mPublication.getRemoteId());
        }
    }

    private void shareWebviewerLinkClicked() {
        startActivity(Intent.createChooser(mShareWebviewerLinkIntent, getString(R.string.share_select_app)));
    }

    private void shareDownloadLinkClicked() {
        String rootUrl = StateManager.getInstance().getStaticAppConfig().getClientRootURL();
        String downloadUrl = rootUrl + "download-publication/" + mPubId;
        String text = "Link: " + downloadUrl;
        String subject = "Download " + mPublication.getTitle();
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("message/rfc822")
                .setSubject(subject)
                .setHtmlText(text)
                .setChooserTitle("Send Publication link via...")
                .startChooser();
    }

    private void updateActionButton() {
        // Ensures the current user has a Realm record before its download status is read.
        UserManager.getInstance().addActualUserIdToDbIfNotExist();
        SiestaDownloadManager.DownloadingStatus downloadingStatus = RealmManager.getInstance()
                                                    .getCurrentUserData()
                                                    .getStatusForUsersPublication(mPublication);
        switch (downloadingStatus) {
            case DOWNLOADING:
                downloadProgressBar.setVisibility(View.VISIBLE);
                actionButton.setEnabled(true);
                // The cast drops any fraction of the progress value, so 42.7 would show as "42%".
                actionButton.setText(getString(R.string.BTN_Loading) + " " + (int)RealmManager.getInstance().getCurrentUserData().getPublicationDownloadStatus(mPublication) + "%");
                actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case NOT_DOWNLOADED:
                downloadProgressBar.setVisibility(View.GONE);
                actionButton.setText(R.string.BTN_Download);
                actionButton.setCompoundDrawablesWithIntrinsicBounds(
                        new IconDrawable(getActivity(), FontAwesomeIcons.fa_download).sizeDp(13), null, null, null);
                // The download button is disabled offline. A NetworkChangeEvent calls this method
                // again to re-enable it.
                if(!NetworkManager.getInstance(getContext()).isNetworkAccessible())
                    actionButton.setEnabled(false);
                else
                    actionButton.setEnabled(true);
                break;
            // Statuses without a case here, such as FAILED, leave the button exactly as it was
            // last set.
            case COMPLETE:
                downloadProgressBar.setVisibility(View.GONE);
                actionButton.setEnabled(true);
                actionButton.setText(R.string.BTN_Open);
                actionButton.setCompoundDrawablesWithIntrinsicBounds(
                        new IconDrawable(getActivity(), FontAwesomeIcons.fa_file_o).sizeDp(13), null, null, null);
                break;
        }
    }

    private void updateFavouriteButtonState() {
        // The star is filled for a favourite and outlined otherwise, sized to match the action
        // button icons.
        if(RealmManager.getInstance().isUsersFavourite(mPublication)) {
            favoriteButton.setText(R.string.BTN_Favorite);
            IconDrawable icon = new IconDrawable(getActivity(), FontAwesomeIcons.fa_star)
                    .sizeDp(13);
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        else {
            favoriteButton.setText(R.string.Favorite);
            IconDrawable icon = new IconDrawable(getActivity(), FontAwesomeIcons.fa_star_o)
                    .sizeDp(13);
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    public void onEvent(NetworkChangeEvent e)
    {
        // Re-evaluates whether the download button should be enabled for the new connectivity
        // state.
        updateActionButton();
    }

    public void onEvent(DownloadStatusEvent e) {
        Download download = e.getDownload();
        // Events for other publications are ignored. Matching uses the publication's equals
        // method.
        if(download.getPublication().equals(mPublication)) {
            // A failed download's files and Realm record are removed, so the user can try again
            // from a clean state.
            if(RealmManager.getInstance().getCurrentUserData().getStatusForUsersPublication(mPublication)
                    == SiestaDownloadManager.DownloadingStatus.FAILED)
            {
                Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_LONG).show();
                Download failedDownload = RealmManager.getInstance().getCurrentUserData()
                        .getDownloadFromDownloadlistByPublication(mPublication);
                mDownloadManager.deleteUserDownload(failedDownload, new PDFViewerApi(getContext()));
                RealmManager.getInstance().removeDownloadForUser(failedDownload, RealmManager.getInstance().getCurrentUserData());
            }
            updateActionButton();
        }
    }
}
