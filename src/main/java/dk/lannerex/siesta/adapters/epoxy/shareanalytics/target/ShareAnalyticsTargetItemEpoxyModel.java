/*
 * Draws one share-analytics target row from five attributes set through its builder. The first row
 * shows the email and the second shows the company, or the unregistered_email string when there is
 * none. One enabled flag drives the activity button, its image and its text. The type chooses the
 * row icon, and the click listener goes on the activity button.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.target;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.BaseEpoxyHolder;

@EpoxyModelClass(layout = R.layout.share_analytics_target_item)
public abstract class ShareAnalyticsTargetItemEpoxyModel extends EpoxyModelWithHolder<ShareAnalyticsTargetItemEpoxyModel.Holder> {

    @EpoxyAttribute
    String firstRow;

    @EpoxyAttribute
    String secondRow;

    @EpoxyAttribute
    Boolean enabled;

    @EpoxyAttribute
    String type;

    @EpoxyAttribute
    View.OnClickListener listener;

    @Override
    public void bind(@NonNull Holder holder) {
        holder.firstRowText.setText(firstRow);

        // A null second row means no company, so the unregistered_email string is shown instead.
        if (secondRow == null) {
            holder.secondRowText.setText(R.string.unregistered_email);
        } else {
            holder.secondRowText.setText(secondRow);
        }

        // enabled is a Boolean that is unboxed here, so it must be set before bind.
        holder.activityButton.setEnabled(enabled);
        holder.activityButtonImage.setEnabled(enabled);
        // The button text is not a holder field, so it is looked up by id and skipped if the
        // layout lacks it.
        View activityButtonText = holder.activityButton.findViewById( R.id.activity_button_text);
        if (activityButtonText != null) {
            activityButtonText.setEnabled(enabled);
        }

        int imageIconId = 0;
        // type must be non-null for this switch; "CUSTOMER" picks the profile placeholder and
        // "EMAIL" the envelope icon.
        switch (type) {
            case "CUSTOMER":
                imageIconId = R.drawable.profile_image_placeholder_vector;
                break;

            case "EMAIL":
                imageIconId = R.drawable.envelope_icon;
                break;

        }

        holder.targetImage.setImageDrawable(ContextCompat.getDrawable(holder.targetImage.getContext(), imageIconId));

        // Set on every bind, so a null listener also removes one left on a recycled view.
        holder.activityButton.setOnClickListener(listener);
    }

    /**
     * Its fields are filled from the row view by the matching ViewBinding class.
     */
    static class Holder extends BaseEpoxyHolder {

        @BindView(R.id.target_image)
        ImageView targetImage;

        @BindView(R.id.first_row_text)
        TextView firstRowText;

        @BindView(R.id.second_row_text)
        TextView secondRowText;

        @BindView(R.id.activity_button)
        LinearLayout activityButton;

        @BindView(R.id.activity_button_image)
        ImageView activityButtonImage;

    }

}
