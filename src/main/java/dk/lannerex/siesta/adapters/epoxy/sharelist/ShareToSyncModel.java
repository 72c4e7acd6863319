/*
 * Abstract row model for a share that still has to be synced. bind writes the recipient line and
 * turns the status string into status text, button visibility and progress visibility. Only the
 * sync button gets the click listener, not the whole row.
 */
package dk.lannerex.siesta.adapters.epoxy.sharelist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.BaseEpoxyHolder;

/**
 * Row for a share queued while offline: recipients, sync status and a button that asks for a sync.
 */
@EpoxyModelClass(layout = R.layout.share_to_sync_item)
public abstract class ShareToSyncModel extends EpoxyModelWithHolder<ShareToSyncModel.Holder> {

    @EpoxyAttribute
    String recipient;

    @EpoxyAttribute
    int recipientCount;

    @EpoxyAttribute
    String status;

    @EpoxyAttribute
    View.OnClickListener listener;

    @Override
    public void bind(@NonNull Holder holder) {
        Context context = holder.wrapper.getContext();
        // With recipientCount 4, the name and "3" go to send_to_many; a count of 1 or less uses
        // send_to_one with the name alone.
        holder.sharedWithCountName.setText(recipientCount > 1
                ? context.getString(R.string.send_to_many, recipient, String.valueOf(recipientCount - 1))
                : context.getString(R.string.send_to_one, recipient));
        // Only the exact strings SYNCHRONIZING and ERROR are recognised; null or any other value,
        // such as WAITING, shows the plain sync status text and the button.
        boolean syncing = "SYNCHRONIZING".equals(status);
        holder.syncStatusText.setText(syncing ? R.string.share_sync_status_synchronizing
                : "ERROR".equals(status) ? R.string.share_sync_status_error : R.string.share_sync_status);
        // INVISIBLE keeps the button's space while syncing, whereas the progress bar is GONE
        // otherwise.
        holder.syncButton.setVisibility(syncing ? View.INVISIBLE : View.VISIBLE);
        holder.syncProgress.setVisibility(syncing ? View.VISIBLE : View.GONE);
        holder.syncButton.setOnClickListener(listener);
    }

    static class Holder extends BaseEpoxyHolder {

        @BindView(R.id.shared_with_count_name)
        TextView sharedWithCountName;

        @BindView(R.id.sync_status_text)
        TextView syncStatusText;

        @BindView(R.id.sync_button)
        TextView syncButton;

        @BindView(R.id.sync_progress)
        ProgressBar syncProgress;

        @BindView(dk.lannerex.omron.R.id.wrapper)
        View wrapper;
    }
}
