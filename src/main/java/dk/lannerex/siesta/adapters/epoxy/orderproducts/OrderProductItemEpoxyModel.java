/*
 * Cart line model shown in an order_product_item view through a ButterKnife holder. bind sets the
 * texts and image, and while isUpdating is set it disables the count field and shows the spinner.
 * It then attaches focus, editor and click listeners that read the holder and the model's own
 * count.
 */
package dk.lannerex.siesta.adapters.epoxy.orderproducts;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.BaseEpoxyHolder;
import dk.lannerex.siesta.views.ExtendedEditText;

import org.apache.commons.lang3.StringUtils;

import static com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash;

/**
 * One cart line. A count the user changed is reported when the field loses focus; a count below 1
 * or not a number puts the old count back.
 */
@EpoxyModelClass(layout = R.layout.order_product_item)
public abstract class OrderProductItemEpoxyModel extends EpoxyModelWithHolder<OrderProductItemEpoxyModel.Holder> {

    @EpoxyAttribute
    String name;

    @EpoxyAttribute
    String info;

    @EpoxyAttribute
    String image;

    @EpoxyAttribute
    String price;

    @EpoxyAttribute
    String count;

    @EpoxyAttribute
    boolean isUpdating;

    /**
     * With DoNotHash, only whether the listener is set counts in the model's hash, so a new
     * listener instance alone does not make the row rebind.
     */
    @EpoxyAttribute(DoNotHash)
    OrderProductsEpoxyController.OnCartCountChangedListener onCartCountChangedListener;

    @EpoxyAttribute(DoNotHash)
    View.OnClickListener listener;

    @Override
    public void bind(@NonNull final Holder holder) {
        holder.nameTextView.setText(name);
        holder.infoTextView.setText(info);
        holder.priceTextView.setText(price);
        // The focus listener is removed while the new text and enabled state are applied, so no
        // focus change they cause reaches a listener from an earlier bind.
        holder.countEditText.setOnFocusChangeListener(null);
        holder.countEditText.setText(count);
        holder.countEditText.setEnabled(!isUpdating);
        holder.progressBar.setVisibility(isUpdating ? View.VISIBLE : View.GONE);
        holder.countEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus || !holder.countEditText.isChanged()) return;
            // Text that is not all digits, including empty text, becomes 0, and the length limit
            // keeps parseInt within int range at 999,999,999 at most. With count "7": "007" parses
            // to 7 and nothing is reported, "12" reports 12, and "0" puts "7" back.
            int newCount = StringUtils.isNumeric(holder.countEditText.getText()) && holder.countEditText.length() < 10
                    ? Integer.parseInt(holder.countEditText.getText().toString()) : 0;
            if (newCount < 1) {
                holder.countEditText.setText(count);
            } else if (!String.valueOf(newCount).equals(count) && onCartCountChangedListener != null) {
                onCartCountChangedListener.onCartCountChanged(null, newCount);
            }
        });
        holder.countEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Clearing focus on the keyboard action runs the focus listener above; returning false
            // leaves the action to default handling.
            v.clearFocus();
            return false;
        });
        holder.removeButton.setOnClickListener(listener);
        if (StringUtils.isNotEmpty(image)) {
            Picasso.with(holder.imageView.getContext()).load(image)
                    .placeholder(R.drawable.ic_product_box).error(R.drawable.ic_product_box).into(holder.imageView);
        } else {
            // For a recycled row, a load started for an earlier product would otherwise still land
            // in this image view.
            Picasso.with(holder.imageView.getContext()).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.ic_product_box);
        }
    }

    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.orderProductImage) ImageView imageView;
        @BindView(R.id.orderProductName) TextView nameTextView;
        @BindView(R.id.orderProductInfo) TextView infoTextView;
        @BindView(R.id.orderProductPrice) TextView priceTextView;
        @BindView(R.id.orderProductCount) ExtendedEditText countEditText;
        @BindView(R.id.orderProductProgressBar) ProgressBar progressBar;
        @BindView(R.id.orderProductRemoveButton) View removeButton;
    }
}
