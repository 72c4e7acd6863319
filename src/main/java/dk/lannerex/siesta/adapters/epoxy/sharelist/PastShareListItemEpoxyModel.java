/*
 * Abstract row model for one earlier share, whose attributes bind copies into the Holder's views.
 * bind puts the click and long-click listeners on the whole row and writes a recipient line from
 * the first name and the number of others. It hides the company line when there is none, and shows
 * the formatted date and the file count.
 */
package dk.lannerex.siesta.adapters.epoxy.sharelist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.BaseEpoxyHolder;
import dk.lannerex.siesta.utils.DateUtils;

/**
 * Row for a share sent before: first recipient and how many more, company, date and file count.
 */
@EpoxyModelClass(layout = R.layout.past_share_item)
public abstract class PastShareListItemEpoxyModel extends EpoxyModelWithHolder<PastShareListItemEpoxyModel.Holder> {

    @EpoxyAttribute
    String recipient;

    /**
     * Counts every recipient, including the one in recipient.
     */
    @EpoxyAttribute
    int recipientCount;

    @EpoxyAttribute
    String company;

    @EpoxyAttribute
    String createdAt;

    @EpoxyAttribute
    int totalFiles;

    @EpoxyAttribute
    View.OnClickListener listener;

    @EpoxyAttribute
    View.OnLongClickListener longClickListener;

    /**
     * With recipientCount 3, send_to_many gets the name and "2"; with 1, 0 or less, send_to_one
     * gets the name alone. Listeners are set on every bind, null included, so a reused row never
     * keeps another row's handler.
     */
    @Override
    public void bind(@NonNull Holder holder) {
        Context context = holder.wrapper.getContext();
        holder.wrapper.setOnClickListener(listener);
        holder.wrapper.setOnLongClickListener(longClickListener);
        holder.sharedWithCountName.setText(recipientCount > 1
                ? context.getString(R.string.send_to_many, recipient, String.valueOf(recipientCount - 1))
                : context.getString(R.string.send_to_one, recipient));
        holder.sharedWithCompany.setText(company);
        // Only null hides the company line; an empty string keeps it visible and blank.
        holder.sharedWithCompany.setVisibility(company == null ? View.GONE : View.VISIBLE);
        // createdAt is parsed and re-formatted on every bind, not once when it is set.
        holder.shareDateText.setText(DateUtils.ConvertToString(DateUtils.convertToDate(createdAt), "dd. MMM yyyy HH:mm"));
        holder.fileCountText.setText(context.getString(R.string.share_composer_no_size, String.valueOf(totalFiles)));
    }

    static class Holder extends BaseEpoxyHolder {

        @BindView(R.id.user_icon)
        ImageView userIcon;

        @BindView(R.id.shared_with_count_name)
        TextView sharedWithCountName;

        @BindView(R.id.shared_with_company)
        TextView sharedWithCompany;

        @BindView(R.id.share_date_text)
        TextView shareDateText;

        @BindView(R.id.file_count_text)
        TextView fileCountText;

        @BindView(dk.lannerex.omron.R.id.wrapper)
        View wrapper;
    }
}
