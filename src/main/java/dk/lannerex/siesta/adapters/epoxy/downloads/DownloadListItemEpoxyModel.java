/*
 * Describes one row of a downloads list for Epoxy, with progress, title, thumbnail and click
 * handling. The attributes are set through the generated subclass, and bind copies them onto the
 * views held by the Holder each time the row is shown. Because rows are recycled, every branch in
 * bind writes or resets the views it affects so nothing from an earlier row remains. The same
 * click listener is attached to both the row wrapper and the delete button.
 */
package dk.lannerex.siesta.adapters.epoxy.downloads;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.BaseEpoxyHolder;

import org.apache.commons.lang3.StringUtils;

@EpoxyModelClass(layout = R.layout.download_item)
public abstract class DownloadListItemEpoxyModel extends EpoxyModelWithHolder<DownloadListItemEpoxyModel.Holder> {

    @EpoxyAttribute
    int downloadProgress;

    @EpoxyAttribute
    boolean downloadInProgress;

    @EpoxyAttribute
    String downloadTitle;

    @EpoxyAttribute
    String imageUrl;

    @EpoxyAttribute
    View.OnClickListener listener;

    @Override
    public void bind(@NonNull DownloadListItemEpoxyModel.Holder holder) {
        // The progress text and bar are updated only while a download is running, and otherwise
        // the whole progress area is hidden.
        if(downloadInProgress){
            holder.progressWrapper.setVisibility(View.VISIBLE);
            holder.progressTextView.setText(downloadProgress+"%");
            // A progress of 0 shows an indeterminate bar next to "0%". A value such as 45 sets the
            // bar to 45 and turns indeterminate mode off.
            if(downloadProgress == 0){
                holder.progressBar.setIndeterminate(true);
            }else{
                holder.progressBar.setProgress(downloadProgress);
                holder.progressBar.setIndeterminate(false);
            }
        }else{
            holder.progressWrapper.setVisibility(View.GONE);
        }

        // isNotEmpty treats both null and "" as having no image.
        if(StringUtils.isNotEmpty(imageUrl)){
            Picasso.with(holder.thumbnailImageView.getContext()).load(imageUrl).into(holder.thumbnailImageView);
        }else{
            // Cancelling the pending Picasso load on this recycled ImageView stops an image
            // requested for an earlier row from arriving after the drawable has been cleared.
            Picasso.with(holder.thumbnailImageView.getContext()).cancelRequest(holder.thumbnailImageView);
            holder.thumbnailImageView.setImageDrawable(null);
        }
        holder.titleTextView.setText(downloadTitle);
        // The row and the delete button share one listener, and a null listener clears click
        // handling on both.
        holder.wrapper.setOnClickListener(listener);
        holder.deleteButton.setOnClickListener(listener);

    }


    /**
     * The fields are filled by the matching ViewBinding class from the ids in the annotations, and
     * they are read by bind.
     */
    static class Holder extends BaseEpoxyHolder {

        @BindView(R.id.deleteButton)
        ImageView deleteButton;

        @BindView(R.id.thumb_container)
        ImageView thumbnailImageView;

        @BindView(R.id.titleTextView)
        TextView titleTextView;

        @BindView(R.id.progressTextView)
        TextView progressTextView;


        @BindView(dk.lannerex.omron.R.id.progressBar)
        ProgressBar progressBar;

        @BindView(dk.lannerex.omron.R.id.progressWrapper)
        LinearLayout progressWrapper;

        @BindView(dk.lannerex.omron.R.id.wrapper)
        ViewGroup wrapper;
    }

}
