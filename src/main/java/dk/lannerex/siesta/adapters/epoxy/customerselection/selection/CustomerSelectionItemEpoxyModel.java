/*
 * Describes one selectable row in the customer selection list, showing an icon or a circular photo
 * next to a name and forwarding taps on the row to a listener. The three attributes are set
 * through the builder subclass, and bind then receives a Holder whose views come from the row
 * layout.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.selection;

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
import dk.lannerex.siesta.utils.ValidationUtils;

@EpoxyModelClass(layout = R.layout.customer_selection_item)
public abstract class CustomerSelectionItemEpoxyModel extends EpoxyModelWithHolder<CustomerSelectionItemEpoxyModel.Holder> {


    @EpoxyAttribute
    String imageUri;

    @EpoxyAttribute
    View.OnClickListener listener;

    @EpoxyAttribute
    String name;

    @Override
    public void bind(@NonNull Holder holder) {
        // The listener is set on every bind, even when it is null, so a recycled row never keeps
        // the previous entry's tap handler.
        holder.wrapper.setOnClickListener(listener);

        // Entries that are plain e-mail addresses get an envelope icon instead of the profile placeholder
        if (ValidationUtils.isValidEmail(name)) {
            holder.image.setImageDrawable(ContextCompat.getDrawable(holder.image.getContext(), R.drawable.envelope_icon_customer_search));
        } else {
            holder.image.setImageDrawable(ContextCompat.getDrawable(holder.image.getContext(), R.drawable.profile_image_placeholder_vector));
        }

        // The placeholder above is always set first, so a recycled row shows the right icon rather
        // than an old photo while the remote image is loaded and cropped to a circle over it.
        if (imageUri != null) {
            Picasso.with(holder.image.getContext()).load(imageUri).transform(new CircleTransform()).into(holder.image);
        }

        holder.name.setText(name);
    }

    static class Holder extends BaseEpoxyHolder {

        @BindView(dk.lannerex.omron.R.id.wrapper)
        View wrapper;

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.name)
        TextView name;
    }
}
