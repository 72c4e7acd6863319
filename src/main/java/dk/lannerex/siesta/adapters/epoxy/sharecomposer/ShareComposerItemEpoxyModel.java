/*
 * Binds one share composer row: based on the content type it chooses a fallback drawable, the type
 * icon, the type label and the label for the item count. A non-empty image URI is loaded with
 * Picasso, using the fallback as placeholder and error image; otherwise the fallback is drawn
 * tinted. The one click listener is set on both the image and the remove button, so the caller
 * tells them apart by view id. The count line shows for PDF and FORM and is hidden for PRODUCT.
 */
package dk.lannerex.siesta.adapters.epoxy.sharecomposer;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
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
import dk.lannerex.siesta.models.ShareContent;

import org.apache.commons.lang3.StringUtils;

@EpoxyModelClass(layout = R.layout.share_composer_item)
public abstract class ShareComposerItemEpoxyModel extends EpoxyModelWithHolder<ShareComposerItemEpoxyModel.Holder> {

    @EpoxyAttribute
    String title;

    @EpoxyAttribute
    String imageUri;

    @EpoxyAttribute
    View.OnClickListener listener;

    @EpoxyAttribute
    ShareContent.ContentType contentType;

    @EpoxyAttribute
    int contentItemsCount;

    @Override
    public void bind(@NonNull Holder holder) {

        @DrawableRes int errorImageId;
        // contentType must be set before binding; a switch on null throws NullPointerException.
        switch (contentType) {
            case PDF:
                errorImageId = R.drawable.ic_file;
                break;
            case FORM:
                errorImageId = R.drawable.ic_edit;
                break;
            case PRODUCT:
                errorImageId = R.drawable.ic_product_box;
                break;
            default:
                errorImageId = R.drawable.ic_question;
        }

        if (StringUtils.isNotEmpty(imageUri)) {
            // Clears the tint a recycled view may keep from an earlier binding that had no image
            // URI.
            holder.contentImage.clearColorFilter();
            Picasso.with(holder.contentImage.getContext())
                    .load(imageUri).error(errorImageId).placeholder(errorImageId)
                    .into(holder.contentImage);
        } else {
            // Cancels any pending load for this view so a late image from a previous binding
            // cannot replace the fallback.
            Picasso.with(holder.contentImage.getContext()).cancelRequest(holder.contentImage);
            holder.contentImage.setImageDrawable(ContextCompat.getDrawable(holder.contentImage.getContext(), errorImageId));
            holder.contentImage.setColorFilter(ContextCompat.getColor(holder.contentImage.getContext(), R.color.siestaBlue));
        }
        // The same listener goes on both views, so the handler has to branch on the clicked view's
        // id.
        holder.contentRemoveButton.setOnClickListener(listener);
        holder.contentImage.setOnClickListener(listener);
        holder.contentTitle.setText(title);

        @DrawableRes int iconRes;
        @StringRes int contentTypeName;
        @StringRes int contentTypeItemsName;
        switch (contentType) {
            case PDF:
                iconRes = R.drawable.ic_file_solid;
                contentTypeName = R.string.pdf;
                contentTypeItemsName = R.string.pages;
                break;
            case FORM:
                iconRes = R.drawable.ic_edit_solid;
                contentTypeName = R.string.form;
                contentTypeItemsName = R.string.form_fields;
                break;
            case PRODUCT:
                iconRes = R.drawable.ic_cubes_solid;
                contentTypeName = R.string.product;
                // -1 marks "no count line" and is checked below instead of a string resource.
                contentTypeItemsName = -1;
                break;
            default:
                iconRes = R.drawable.ic_question_solid;
                contentTypeName = R.string.unknown;
                contentTypeItemsName = R.string.unknown;
        }
        if (contentTypeItemsName == -1) {
            holder.contentItemCountView.setVisibility(View.GONE);
        } else {
            holder.contentItemCountView.setVisibility(View.VISIBLE);
            // Count and label joined with a space, e.g. a PDF with 12 pages gives "12 " plus the
            // pages string; this local variable hides the title field.
            String title = contentItemsCount + " " + holder.contentItemCountView.getContext().getString(contentTypeItemsName);
            holder.contentItemCountView.setText(title);
        }

        holder.contentTypeIcon.setImageDrawable(ContextCompat.getDrawable(holder.contentTypeIcon.getContext(), iconRes));
        holder.contentTypeName.setText(contentTypeName);
    }

    /**
     * Its fields are filled by the matching view binding class from the ids in the annotations.
     */
    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.content_image)
        ImageView contentImage;
        @BindView(R.id.content_remove_button)
        ImageView contentRemoveButton;
        @BindView(R.id.content_title)
        TextView contentTitle;
        @BindView(R.id.content_type_icon)
        ImageView contentTypeIcon;
        @BindView(R.id.content_type_name)
        TextView contentTypeName;
        @BindView(R.id.content_item_count_view)
        TextView contentItemCountView;
    }
}
