/*
 * Lists reading progress entries, showing the last list entry first. Each bound entry is matched
 * to a stored Publication by remote id. Found entries show title, cover and progress percentage,
 * and open the publication through a URI handed to the ComponentActionListener. Missing entries
 * are blanked and dropped from the list. The adapter holds and changes the list it was given, so
 * that list must be mutable.
 */
package dk.lannerex.siesta.adapters;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.pdf.model.PublicationProgress;
import dk.lannerex.siesta.R;
import dk.lannerex.siesta.interfaces.views.ComponentActionListener;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.Publication;

import io.realm.RealmViewHolder;

import java.util.List;

public class RecentsAdapter extends RecyclerView.Adapter<RecentsAdapter.ViewHolder> {
    private final List<PublicationProgress> progresses;
    private final ComponentActionListener listener;

    public RecentsAdapter(List<PublicationProgress> progresses, ComponentActionListener listener) {
        this.progresses = progresses;
        this.listener = listener;
    }

    /**
     * Replaces the contents of the held list rather than the reference, so the argument has to be
     * a different list object: passing the held list would clear it before copying.
     */
    public void setData(List<PublicationProgress> progresses) {
        this.progresses.clear();
        this.progresses.addAll(progresses);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.component_publication_view, parent, false);
        // The layout's root must be a FrameLayout, or this cast throws.
        return new ViewHolder((FrameLayout) view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions count from the end of the list: with three entries, position 0 shows index 2
        // and position 2 shows index 0.
        final PublicationProgress progress = progresses.get(getItemCount() - 1 - position);
        final Publication publication =
                RealmManager.getInstance().getPublicationByRemoteId(progress.getPublicationRemoteId());
        // Entries whose publication is no longer stored are shown empty, then removed from the list
        // after the current layout pass, and a full refresh is requested.
        if (publication == null) {
            holder.readingProgressBar.setVisibility(View.INVISIBLE);
            holder.title.setText(null);
            // Cancelling the pending load keeps an image for the holder's previous entry from
            // arriving after the cover is cleared.
            Picasso.with(holder.publicationCover.getContext()).cancelRequest(holder.publicationCover);
            holder.publicationCover.setImageDrawable(null);
            holder.wrapper.setOnClickListener(null);
            // The change is posted because RecyclerView does not allow its data to change and be
            // notified while it is binding. remove returns false when the entry is already gone,
            // so a second bind of the same entry triggers no second refresh.
            holder.itemView.post(() -> {
                if (progresses.remove(progress)) {
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.readingProgressBar.setVisibility(View.VISIBLE);
            // The tag pairs the bar with its publication's remote id, so it can be found with
            // findViewWithTag.
            holder.readingProgressBar.setTag("ProgressBarFor-" +
                    progress.getPublicationRemoteId());
            // Percentage of pages read, e.g. (zero-based) page 29 of 120 gives 25; a page count of 0
            // makes the double division infinite or NaN before the int cast.
            holder.readingProgressBar
                    .setProgress((int) ((progress.getPageNumber() + 1) * 100.0 / progress.getPageCount()));
            holder.title.setText(publication.getTitle());
            Picasso.with(holder.publicationCover.getContext())
                    .load(publication.getImage())
                    .into(holder.publicationCover);
            // The URI carries the local publication id, not the remote id used for the lookup
            // above.
            String uriString = "siestademo://openpublication?publicationid=" + publication.getId();
            holder.wrapper.setOnClickListener(
                    (view) -> listener.performAction(Uri.parse(uriString)));
        }
    }

    @Override
    public int getItemCount() {
        return progresses.size();
    }

    public class ViewHolder extends RealmViewHolder {
        @BindView(dk.lannerex.omron.R.id.wrapper)
        RelativeLayout wrapper;
        @BindView(R.id.publication_cover)
        ImageView publicationCover;
        @BindView(R.id.reading_progress_bar)
        ProgressBar readingProgressBar;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.download_status)
        ImageView downloadStatus;

        public ViewHolder(FrameLayout itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
