/*
 * Shows the downloads held in a Realm result set as cards, each with a title, a thumbnail and
 * either a progress readout or an action button. Binding takes the download at the position and
 * picks one of three states: no publication, in progress, or complete. Card and button taps go to
 * an OnDownloadClicked listener set after construction. filter and reset swap in results queried
 * by title or by the current user's data.
 */
package dk.lannerex.siesta.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.Download;
import dk.lannerex.siesta.models.forms.UserData;

import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

public class DownloadsAdapter extends RealmBasedRecyclerViewAdapter<Download, DownloadsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Set through setOnDownloadClickedListener. It must be set before any card or action button is
     * tapped, since the click lambdas call it without a null check.
     */
    private OnDownloadClicked mListener;

    public DownloadsAdapter(Context context, RealmResults<Download> realmResults, boolean automaticUpdate) {
        super(context, realmResults, automaticUpdate, false);
        this.mContext = context;
    }

    public void setOnDownloadClickedListener(OnDownloadClicked listener) {
        this.mListener = listener;
    }

    public interface OnDownloadClicked {
        void onClicked(Download download);
        void onDeleteClicked(Download download);
    }

    @Override
    public ViewHolder onCreateRealmViewHolder(ViewGroup viewGroup, int i) {
        // inflater comes from the base adapter. The cast requires the download item's root to be a
        // FrameLayout.
        View v = inflater.inflate(R.layout.download_item, viewGroup, false);
        return new ViewHolder((FrameLayout) v);
    }

    @Override
    public void onBindRealmViewHolder(ViewHolder viewHolder, int position) {

        final Download download = realmResults.get(position);
        // The bold typeface is set on every bind because holders are reused.
        viewHolder.titleText.setTypeface(null, Typeface.BOLD);
        viewHolder.titleText.setText(download.getTitle());

        // Without a publication only the title is bound; the thumbnail, progress and click
        // handlers left from an earlier item are cleared before the method returns.
        if (download.getPublication() == null) {
            // Cancelling stops an earlier load from later filling this reused thumbnail.
            Picasso.with(mContext).cancelRequest(viewHolder.thumbnail);
            viewHolder.thumbnail.setImageResource(R.drawable.image_placeholder);
            viewHolder.progressText.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.actionButton.setOnClickListener(null);
            viewHolder.cardview.setOnClickListener(null);
            return;
        }

        // A failed load leaves a transparent image rather than the placeholder.
        Picasso.with(mContext)
                .load(download.getPublication().getImage())
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.transparent)
                .into(viewHolder.thumbnail);

        // Progress below 100 shows the percentage, truncated by the int cast, so 42.7 shows "42%".
        // At 100 or above the download counts as finished, and the action button reports a delete.
        if (download.getProgress() < 100) {
            viewHolder.progressText.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            String pos = (int)download.getProgress() + "%";
            viewHolder.progressText.setText(pos);
            viewHolder.actionButton.setVisibility(View.GONE);
        } else {
            viewHolder.progressText.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.actionButton.setVisibility(View.VISIBLE);

            viewHolder.actionButton.setEnabled(true);
            viewHolder.actionButton.setOnClickListener(v -> mListener.onDeleteClicked(download));
        }

        // This is set in both progress states, so an unfinished download can still be opened
        // through the listener.
        viewHolder.cardview.setOnClickListener(v -> mListener.onClicked(download));
    }

    public class ViewHolder extends RealmViewHolder {

        @BindView(R.id.cardview)
        public CardView cardview;

        @BindView(R.id.actionButton)
        public View actionButton;

        @BindView(R.id.thumbnail)
        public ImageView thumbnail;

        @BindView(R.id.title)
        public TextView titleText;

        @BindView(R.id.progress)
        public TextView progressText;

        @BindView(dk.lannerex.omron.R.id.progressBar)
        public ProgressBar progressBar;

        public ViewHolder(FrameLayout view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces the shown results with the downloads whose title matches term, as RealmManager
     * defines the match.
     */
    public void filter(String term) {
        updateRealmResults(RealmManager.getInstance().getDownloadsByTitle(term));
    }

    /**
     * Restores the full list for the current user's data, undoing filter.
     */
    public void reset() {
        UserData userData = RealmManager.getInstance().getCurrentUserData();
        updateRealmResults(RealmManager.getInstance().getDownloadsByUserData(userData));
    }
}
