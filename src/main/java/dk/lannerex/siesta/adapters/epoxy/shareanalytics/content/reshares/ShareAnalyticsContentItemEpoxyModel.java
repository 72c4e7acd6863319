/*
 * Binds one shared-content row: the name becomes the title, and the type string picks the type
 * icon and label. The image string is loaded with Picasso when it is not empty, otherwise a
 * padded, tinted icon for the type is shown. The three fields are set through
 * ShareAnalyticsContentItemEpoxyModelBuilder, and the holder's views are filled by
 * ShareAnalyticsContentItemEpoxyModel$Holder_ViewBinding.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.content.reshares;

import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.BaseEpoxyHolder;

import org.apache.commons.lang3.StringUtils;

@EpoxyModelClass(layout = R.layout.share_analytics_content_item)
public abstract class ShareAnalyticsContentItemEpoxyModel extends EpoxyModelWithHolder<ShareAnalyticsContentItemEpoxyModel.Holder> {

    @EpoxyAttribute
    String name;

    @EpoxyAttribute
    String image;

    @EpoxyAttribute
    String type;

    @Override
    public void bind(@NonNull Holder holder) {
        // isNotEmpty is false for both null and "", so both of them take the fallback icon.
        if (StringUtils.isNotEmpty(image)) {
            Picasso.with(holder.image.getContext()).load(image).into(holder.image);
            // Clears the padding and tint that a recycled view may still have from the fallback
            // branch.
            holder.image.setPadding(0, 0, 0, 0);
            holder.image.clearColorFilter();
        } else {
            // Cancels any load still pending for this view, so an earlier image cannot replace the
            // fallback icon once it arrives.
            Picasso.with(holder.image.getContext()).cancelRequest(holder.image);
            int imageResource;
            // Matching is exact and case-sensitive. For example, "product" gets the question icon,
            // and a null type makes the switch throw NullPointerException.
            switch (type) {
                case "PRODUCT":
                    imageResource = R.drawable.ic_product_box;
                    break;
                case "PUBLICATION":
                    imageResource = R.drawable.ic_file;
                    break;
                case "FORM":
                    imageResource = R.drawable.ic_edit;
                    break;
                default:
                    imageResource = R.drawable.ic_question;
                    break;
            }
            // getDimension returns pixels as a float, and the cast drops the fraction, so 12.6
            // becomes 12.
            int padding = (int) holder.image.getResources().getDimension(R.dimen.padding_medium);
            holder.image.setPadding(padding, padding, padding, padding);
            holder.image.setImageDrawable(ContextCompat.getDrawable(holder.image.getContext(), imageResource));
            // The tint is set only in the fallback branch. A recycled view that later loads an
            // image has the filter cleared there.
            holder.image.setColorFilter(ContextCompat.getColor(holder.image.getContext(), R.color.siestaBlue), PorterDuff.Mode.SRC_IN);
        }

        int smallTypeIconId;
        int typeString;
        // Uses the same type values as the switch above, but picks the solid small icon and the
        // label. Any other value shows the unknown label.
        switch (type) {
            case "PRODUCT":
                smallTypeIconId = R.drawable.ic_cubes_solid;
                typeString = R.string.product;
                break;
            case "PUBLICATION":
                smallTypeIconId = R.drawable.ic_file_solid;
                typeString = R.string.publication;
                break;
            case "FORM":
                smallTypeIconId = R.drawable.ic_edit_solid;
                typeString = R.string.form;
                break;
            default:
                smallTypeIconId = R.drawable.ic_question_solid;
                typeString = R.string.unknown;
                break;
        }

        holder.smallIcon.setImageDrawable(ContextCompat.getDrawable(holder.image.getContext(), smallTypeIconId));
        // typeString holds a string resource id, so setText(int) looks up the text rather than
        // showing the number.
        holder.type.setText(typeString);
        holder.title.setText(name);
    }

    /**
     * The fields are package-visible so the view binding class can assign and clear them directly.
     */
    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.smallIcon)
        ImageView smallIcon;
        @BindView(dk.lannerex.omron.R.id.wrapper)
        View wrapper;
    }
}
