/*
 * Shows one reshare row. Its listener, email and enabled values are set through the builder, and
 * bind writes them into the holder's views.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.reshares;

import android.support.annotation.NonNull;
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

@EpoxyModelClass(layout = R.layout.share_analytics_reshare_item)
public abstract class ShareAnalyticsResharesItemEpoxyModel extends EpoxyModelWithHolder<ShareAnalyticsResharesItemEpoxyModel.Holder> {
    @EpoxyAttribute
    View.OnClickListener listener;

    @EpoxyAttribute
    String email;

    @EpoxyAttribute
    Boolean enabled;

    @Override
    public void bind(@NonNull Holder holder) {
        holder.firstRowText.setText(email);

        // enabled is unboxed here, so it must be set before bind; the same value goes to the
        // button, its image and its text.
        holder.activityButton.setEnabled(enabled);
        holder.activityButtonImage.setEnabled(enabled);
        // The text view is looked up inside the button and is optional; if the layout has none,
        // only the button and image change.
        View activityText = holder.activityButton.findViewById(R.id.activity_button_text);
        if(activityText != null) {
            activityText.setEnabled(enabled);
        }

        // Set on every bind, so a recycled view takes this row's listener rather than the last
        // one.
        holder.activityButton.setOnClickListener(listener);

    }

    /**
     * Its fields are filled by the matching view binding class and set back to null by that
     * class's unbind.
     */
    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.first_row_text) TextView firstRowText;
        @BindView(R.id.activity_button) LinearLayout activityButton;
        @BindView(R.id.activity_button_image) ImageView activityButtonImage;
    }
}
