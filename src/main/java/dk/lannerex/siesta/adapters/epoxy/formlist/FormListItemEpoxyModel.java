/*
 * Describes one card in a list of forms and paints it onto a reusable Holder. Its attribute fields
 * are set from outside; bind then reads them. bind loads or clears the banner and picks a matching
 * text palette. It shows or hides the share button and styles it through setShareButtonViewState.
 * It sets the title weight, formats the creation date and field count, and attaches the click
 * listener to both the card wrapper and the share button. Holder supplies the views from the
 * form_list_item layout named on the class.
 */
package dk.lannerex.siesta.adapters.epoxy.formlist;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.BaseEpoxyHolder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

@EpoxyModelClass(layout = R.layout.form_list_item)
public abstract class FormListItemEpoxyModel extends EpoxyModelWithHolder<FormListItemEpoxyModel.Holder> {
    /**
     * Boxed, but bind unboxes it in an if, so it must hold a value before bind. shared is unboxed
     * too, but only when canShare is true.
     */
    @EpoxyAttribute
    Boolean canShare;
    @EpoxyAttribute
    Boolean shared;
    @EpoxyAttribute
    long formId;
    @EpoxyAttribute
    int formFieldCount;
    @EpoxyAttribute
    boolean openedBefore;
    @EpoxyAttribute
    String formName;
    @EpoxyAttribute
    String formImage;
    /**
     * Parsed in bind with the pattern yyyy-MM-dd'T'HH:mm:ssZ, so it needs a numeric zone offset
     * such as +0100 at the end. Other shapes fail to parse.
     */
    @EpoxyAttribute
    String createdAt;
    /**
     * One listener serves both the card wrapper and the share button. The handler can tell them
     * apart only by the View it receives.
     */
    @EpoxyAttribute
    View.OnClickListener listener;

    @Override
    public void bind(@NonNull Holder holder) {
        //Banner image
        if (!StringUtils.isEmpty(formImage)) {
            // Picasso fills the view asynchronously and shows the placeholder until then. The
            // overlay and the white text keep the labels readable over the picture.
            Picasso.with(holder.bannerImage.getContext()).load(formImage).placeholder(R.drawable.image_placeholder).into(holder.bannerImage);
            holder.gradientOverlay.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(Color.WHITE);
            holder.dotItem.setTextColor(Color.WHITE);
            holder.dateText.setTextColor(Color.WHITE);
            holder.fieldCountText.setTextColor(Color.WHITE);
            holder.gotoButton.setColorFilter(Color.WHITE);
        } else { // No image
            // Cancelling matters because holders are reused: a load started for an earlier row
            // could otherwise still arrive in this view after it shows another form.
            Picasso.with(holder.bannerImage.getContext()).cancelRequest(holder.bannerImage);
            holder.bannerImage.setImageDrawable(null);
            holder.gradientOverlay.setVisibility(View.GONE);
            //update ui elements
            int colorBlue = ContextCompat.getColor(holder.titleText.getContext(), R.color.siestaBlue);
            int colorDarkBlue = ContextCompat.getColor(holder.titleText.getContext(), R.color.siestaDarkBlue);
            // Both branches set every color and the overlay visibility, so a reused holder never
            // keeps the palette of its previous row.
            holder.titleText.setTextColor(colorDarkBlue);
            holder.dotItem.setTextColor(colorBlue);
            holder.dateText.setTextColor(colorBlue);
            holder.fieldCountText.setTextColor(colorBlue);
            holder.gotoButton.setColorFilter(colorBlue);
        }
        //Set Share Button View State
        if (canShare) {
            holder.shareButtonWrapper.setVisibility(View.VISIBLE);
            // If shared is true, the button gets the green check style; if false, the white share
            // style.
            setShareButtonViewState(shared, holder);
        } else {
            holder.shareButtonWrapper.setVisibility(View.GONE);
        }
        //Set form title as non-bold if opened before.
        if (openedBefore) {
            holder.titleText.setTypeface(null, Typeface.NORMAL);
        } else {
            // Unopened forms get a bold title. Both branches set a typeface because the view may
            // still carry the previous row's style.
            holder.titleText.setTypeface(null, Typeface.BOLD);
        }
        //Regular date string
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        if (createdAt != null) {
            Date date = null; //time zoned date object
            try {
                date = sdf.parse(createdAt);
            } catch (ParseException e) {
                // On a parse failure, date stays null and the date text below is not written, so
                // the view keeps whatever it showed before.
                e.printStackTrace();
            }

            //Set pretty date text
            DateFormat prettyDateString = new SimpleDateFormat("dd MMM yyyy");
            if (date != null) {
                holder.dateText.setText(holder.dateText.getContext().getString(R.string.published_date, prettyDateString.format(date)));
            }
            //Set Field Count Text
            holder.fieldCountText.setText(holder.fieldCountText.getContext().getString(R.string.field_count_format, String.valueOf(formFieldCount)));
        }
        //Set Title Text
        holder.titleText.setText(formName);
        //Set onClickListener
        holder.wrapper.setOnClickListener(listener);
        //Set OnClickListener for Share Button
        holder.shareButtonWrapper.setOnClickListener(view -> {
            // Switches the styling to the opposite of the model's shared value for immediate
            // feedback, then passes the click to the common listener. The shared field itself is
            // not written here.
            setShareButtonViewState(!shared, holder);
            listener.onClick(view);

        });
    }
    //Button style
    private void setShareButtonViewState(Boolean isShowing, Holder holder) {
        if (isShowing) {
            holder.shareButtonWrapper.setCardBackgroundColor(ContextCompat.getColor(holder.shareButtonWrapper.getContext(), R.color.successGreen));
            holder.shareButtonIcon.setImageDrawable(ContextCompat.getDrawable(holder.shareButtonIcon.getContext(), R.drawable.ic_check_bold));
            holder.shareButtonIcon.setColorFilter(ContextCompat.getColor(holder.shareButtonIcon.getContext(), R.color.white));
            holder.wrapper.setBackground(ContextCompat.getDrawable(holder.wrapper.getContext(), R.drawable.white_card_with_success_stroke));
        } else {
            holder.shareButtonWrapper.setCardBackgroundColor(ContextCompat.getColor(holder.shareButtonWrapper.getContext(), R.color.white));
            holder.shareButtonIcon.setImageDrawable(ContextCompat.getDrawable(holder.shareButtonIcon.getContext(), R.drawable.ic_share_full));
            holder.shareButtonIcon.setColorFilter(ContextCompat.getColor(holder.shareButtonIcon.getContext(), R.color.successGreen));
            holder.wrapper.setBackground(ContextCompat.getDrawable(holder.wrapper.getContext(), R.drawable.white_card_with_grey_stroke));
        }
    }

    /**
     * Views of one row. The view binding fills each field from the ID in its annotation and clears
     * them all again on unbind.
     */
    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.title)
        TextView titleText;
        @BindView(R.id.dot_item)
        TextView dotItem;
        @BindView(R.id.date_form_item)
        TextView dateText;
        @BindView(R.id.gotoFormButtonWrapper)
        ViewGroup wrapper;
        @BindView(R.id.cardview)
        CardView cardview;
        @BindView(R.id.banner_image)
        ImageView bannerImage;
        @BindView(R.id.goto_button)
        ImageView gotoButton;
        @BindView(R.id.gradient_overlay)
        View gradientOverlay;
        @BindView(R.id.field_count_text)
        TextView fieldCountText;
        @BindView(R.id.shareButtonIcon)
        ImageView shareButtonIcon;
        @BindView(R.id.shareButtonWrapper)
        CardView shareButtonWrapper;
    }
}
