/*
 * Defines a search-result row showing one customer's avatar, name and email next to a toggle icon.
 * bind applies the click listener, starts the avatar load, sets both texts and then styles the row
 * by its selected flag.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.search;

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
import dk.lannerex.siesta.utils.CircleTransform;

@EpoxyModelClass(layout = R.layout.customer_search_result_item)
public abstract class CustomerSearchResultEpoxyModel extends EpoxyModelWithHolder<CustomerSearchResultEpoxyModel.Holder> {
    @EpoxyAttribute
    View.OnClickListener listener;
    @EpoxyAttribute
    String customerName;
    @EpoxyAttribute
    String customerEmail;
    @EpoxyAttribute
    String customerImageUri;
    @EpoxyAttribute
    boolean isSelected;


    @Override
    public void bind(@NonNull Holder holder) {
        holder.wrapper.setOnClickListener(listener);

        // Picasso loads the image asynchronously and crops it to a circle with CircleTransform.
        // Targeting the view lets a later load into the same reused view replace this one.
        Picasso.with(holder.customerImage.getContext()).load(customerImageUri).transform(new CircleTransform()).into(holder.customerImage);
        holder.nameText.setText(customerName);
        holder.emailText.setText(customerEmail);
        // Selected rows show the times icon with enabled texts, and unselected rows show the add
        // icon with disabled texts. Both branches set all three views so that a reused holder
        // keeps nothing from its previous row.
        if (isSelected) {
            holder.checkButton.setImageDrawable(ContextCompat.getDrawable(holder.checkButton.getContext(), R.drawable.ic_faw_times_white));
            holder.nameText.setEnabled(true);
            holder.emailText.setEnabled(true);

        } else {
            holder.checkButton.setImageDrawable(ContextCompat.getDrawable(holder.checkButton.getContext(), R.drawable.ic_add));
            holder.nameText.setEnabled(false);
            holder.emailText.setEnabled(false);

        }
    }

    static class Holder extends BaseEpoxyHolder {
        @BindView(dk.lannerex.omron.R.id.wrapper)
        View wrapper;
        @BindView(R.id.customer_image)
        ImageView customerImage;
        @BindView(R.id.name_text)
        TextView nameText;
        @BindView(R.id.email_text)
        TextView emailText;
        @BindView(R.id.check_button)
        ImageView checkButton;
    }

}
