/*
 * Shows Realm query results of Publication items as cards in a RecyclerView.
 * onCreateRealmViewHolder inflates a PublicationViewHolder, and onBindRealmViewHolder fetches the
 * item for the position, lets the holder fill in title, cover, type icon and share button, and
 * reports the position to the OnPublicationListener. Covers load through Picasso from the item's
 * image address when the network is reachable, and from a local file otherwise. Card clicks go
 * back out through the same listener when one is set.
 */
package dk.lannerex.siesta.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.SiestaDownloadManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.models.forms.UserData;
import dk.lannerex.siesta.utils.ColorUtils;

import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

import java.io.File;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class PublicationsAdapter extends RealmBasedRecyclerViewAdapter<Publication, RealmViewHolder> {

    private OnPublicationListener mListener;
    private Context mContext;
    /**
     * Read once when the adapter is created, so a later change to the user's share permission
     * shows only in an adapter created after it.
     */
    private boolean canShare = UserManager.getInstance().hasSharePermission();

    public PublicationsAdapter(Context context,
                               RealmResults<Publication> realmResults,
                               boolean automaticUpdate,
                               OnPublicationListener listener) {
        super(context, realmResults, automaticUpdate, false);
        mContext = context;
        mListener = listener;
    }

    /**
     * Switches the share button between two looks. Shared is a green card with a white check icon
     * on a card stroked in the success colour; not shared is a white card with a green share icon
     * and a grey stroke. Each branch sets the same four properties, so a recycled holder never
     * keeps part of the other look.
     */
    private void setShareButtonViewState(Boolean isShared, PublicationViewHolder holder) {

        if (isShared) {
            holder.shareButtonWrapper.setCardBackgroundColor(ContextCompat.getColor(holder.shareButtonWrapper.getContext(), R.color.successGreen));
            holder.shareButtonIcon.setImageDrawable(ContextCompat.getDrawable(holder.shareButtonIcon.getContext(), R.drawable.ic_check_bold));
            holder.shareButtonIcon.setColorFilter(ContextCompat.getColor(holder.shareButtonIcon.getContext(), R.color.white));
            holder.mainWrapper.setBackground(ContextCompat.getDrawable(holder.mainWrapper.getContext(), R.drawable.white_card_with_success_stroke));
        } else {
            holder.shareButtonWrapper.setCardBackgroundColor(ContextCompat.getColor(holder.shareButtonWrapper.getContext(), R.color.white));
            holder.shareButtonIcon.setImageDrawable(ContextCompat.getDrawable(holder.shareButtonIcon.getContext(), R.drawable.ic_share_full));
            holder.shareButtonIcon.setColorFilter(ContextCompat.getColor(holder.shareButtonIcon.getContext(), R.color.successGreen));
            holder.mainWrapper.setBackground(ContextCompat.getDrawable(holder.mainWrapper.getContext(), R.drawable.white_card_with_grey_stroke));
        }

    }

    @Override
    public RealmViewHolder onCreateRealmViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; attachToRoot is false because the
        // RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.publication_item, parent, false);
        return new PublicationViewHolder(v);
    }

    @Override
    public void onBindRealmViewHolder(RealmViewHolder holder, int realmPosition) {
        Publication item = realmResults.get(realmPosition);
        // When the results return no item, the holder keeps what it showed for its previous
        // position.
        if (item != null) {
            ((PublicationViewHolder) holder).setData(item);
        }
        // Every bound position is reported, including positions with no item, so the listener sees
        // which rows the list reaches as it scrolls.
        if (mListener != null) {
            mListener.onScrolled(realmPosition);
        }
    }

    class PublicationViewHolder extends RealmViewHolder {

        @BindView(R.id.publication_cover)
        ImageView publicationCover;
        @BindView(R.id.blurred_background)
        ImageView blurredBackground;
        @BindView(R.id.title)
        TextView title;
        @BindView(dk.lannerex.omron.R.id.wrapper)
        View mainWrapper;
        @BindView(R.id.icon)
        ImageView typeIcon;
        @BindView(R.id.shareButtonWrapper)
        CardView shareButtonWrapper;
        @BindView(R.id.shareButtonIcon)
        ImageView shareButtonIcon;


        /**
         * Only onCreateRealmViewHolder creates holders; ButterKnife fills the annotated fields
         * from the inflated row here.
         */
        private PublicationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the row in three steps: the images (remote or local), then the type icon and share
         * button by publication type, then the card click. The type is compared by calling equals
         * on the returned string, so a publication with a null type fails here.
         */
        public void setData(final Publication publication) {


            title.setText(publication.getTitle());

            // Folders fall back to a folder icon while their cover loads or when it fails; other
            // types show a transparent drawable. The fallback is tinted with the primary colour.
            Drawable errorDrawable;
            if (publication.getType().equals("Folder")) {
                errorDrawable = ContextCompat.getDrawable(publicationCover.getContext(), R.drawable.ic_faw_folder);
            } else {
                errorDrawable = ContextCompat.getDrawable(publicationCover.getContext(), R.drawable.transparent);
            }
            errorDrawable.setTint(ColorUtils.getPrimaryColor(getContext()));

            // Online, the same image address is loaded twice: once blurred into the background
            // view with a transparent placeholder, and once unblurred into the cover with the
            // type-specific fallback.
            if (NetworkManager.getInstance(mContext).isNetworkAccessible()) {

                BlurTransformation blurTransformation = new BlurTransformation(getContext(), 15, 20);
                Picasso.with(getContext())
                        .load(publication.getImage())
                        .transform(blurTransformation)
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .into(blurredBackground);


                Picasso.with(mContext).load(publication.getImage())
                        .placeholder(errorDrawable)
                        .error(errorDrawable)
                        .into(publicationCover);

            } else {

                // Offline, the cover comes from a bitmap path under the app's files directory,
                // looked up with the folder method or the publication method according to type.
                // With no path, no image request is made.
                File cover = null;

                if (publication.getType().equals("Folder")) {
                    String path = publication.getLocalFolderBitmap(getContext().getFilesDir());
                    if (path != null) {
                        cover = new File(path);
                    }
                } else {
                    String path = publication.getLocalPublicationBitmap(getContext().getFilesDir());
                    if (path != null) {
                        cover = new File(path);
                    }
                }

                if (cover != null) {
                    BlurTransformation blurTransformation = new BlurTransformation(getContext(), 15, 20);
                    Picasso.with(getContext())
                            .load(cover)
                            .transform(blurTransformation)
                            .placeholder(R.drawable.transparent)
                            .error(R.drawable.transparent)
                            .into(blurredBackground);


                    Picasso.with(mContext).load(cover)
                            .placeholder(errorDrawable)
                            .error(errorDrawable)
                            .into(publicationCover);
                }


            }

            // Types other than Publication and Folder leave the icon and share button as they
            // were.
            switch (publication.getType()) {
                case "Publication":

                    boolean isShared = PreferencesManager.getInstance().hasSharePublication(publication.getId());

                    if (canShare) {
                        setShareButtonViewState(isShared, this);
                        shareButtonWrapper.setVisibility(View.VISIBLE);
                    }

                    // The shared flag is read again at click time instead of being taken from
                    // isShared above, so the click acts on the stored state at that moment. The
                    // listener is asked for the opposite state, and the button flips at once
                    // without waiting for the listener.
                    shareButtonWrapper.setOnClickListener(v -> {
                        boolean isShared1 = PreferencesManager.getInstance().hasSharePublication(publication.getId());
                        mListener.onShared(!isShared1, publication);
                        setShareButtonViewState(!isShared1, this);
                    });

                    // The icon shows a document when the current user's download status for this
                    // publication is COMPLETE. It shows a cloud for any other status, or when
                    // there is no current user data.
                    UserData userData = RealmManager.getInstance().getCurrentUserData();
                    if (userData != null) {
                        SiestaDownloadManager.DownloadingStatus status = userData.getStatusForUsersPublication(publication);
                        if (status == SiestaDownloadManager.DownloadingStatus.COMPLETE) {
                            typeIcon.setImageDrawable(ContextCompat.getDrawable(PublicationsAdapter.this.getContext(), R.drawable.ic_document_white));
                        } else {
                            typeIcon.setImageDrawable(ContextCompat.getDrawable(PublicationsAdapter.this.getContext(), R.drawable.ic_cloud));
                        }
                    } else {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(PublicationsAdapter.this.getContext(), R.drawable.ic_cloud));
                    }


                    break;
                case "Folder":
                    // Folders cannot be shared, so the button is hidden even for users with share
                    // permission.
                    typeIcon.setImageDrawable(ContextCompat.getDrawable(PublicationsAdapter.this.getContext(), R.drawable.ic_faw_folder_white));
                    shareButtonWrapper.setVisibility(View.GONE);
                    break;
            }

            mainWrapper.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClicked(publication);
                }
            });

        }
    }

    /**
     * Callbacks from the list: onClicked for a card tap, onShared with the requested new shared
     * state, and onScrolled with each bound position.
     */
    public interface OnPublicationListener {
        void onClicked(Publication publication);

        void onShared(boolean isShared, Publication publication);

        void onScrolled(int index);
    }


}
