/*
 * Shows one ordered product as a row: its sku, name, unit price with count, line total and a cover
 * image. Setting the attributes and subclassing is left to the generated OrderItemEpoxyModel_.
 * bind writes the texts into the holder's views, which are bound from the orders_item layout. It
 * then either loads the cover through Picasso or shows the box icon.
 */
package dk.lannerex.siesta.adapters.epoxy.orderdetails;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.BaseEpoxyHolder;

/**
 * Epoxy inflates orders_item for this model and creates the concrete subclass that holds the
 * setters, equality and hashing.
 */
@EpoxyModelClass(layout = R.layout.orders_item)
public abstract class OrderItemEpoxyModel extends EpoxyModelWithHolder<OrderItemEpoxyModel.Holder> {

    /**
     * The attributes are package-private so the generated subclass can assign them directly.
     */
    @EpoxyAttribute
    String sku;

    @EpoxyAttribute
    String name;

    @EpoxyAttribute
    String cover;

    @EpoxyAttribute
    String priceFormatted;

    /**
     * A whole amount that bind multiplies by count for the total.
     */
    @EpoxyAttribute
    int price;

    @EpoxyAttribute
    int count;

    @Override
    public void bind(@NonNull Holder holder) {
        String currency = priceFormatted;
        holder.skuTextView.setText(sku);
        holder.nameTextView.setText(name);
        // For example, priceFormatted "€5" and count 3 give "€5,00 x 3".
        String price = currency + ",00 x " + count;
        // The first character of priceFormatted is taken as the currency sign. With "€5", price 5
        // and count 3, the total is "€ 15,00". A null or empty priceFormatted makes this line
        // throw.
        String total = currency.charAt(0) + " " + (this.price * count) + ",00";
        holder.priceMultipliedByCountTextView.setText(price);
        holder.totalTextView.setText(total);
        // With no cover URL, no image is requested and the box icon is shown. Otherwise Picasso
        // shows the box icon while loading and if loading fails.
        if (cover != null && !cover.isEmpty()) {
            Picasso.with(holder.coverImageView.getContext()).load(cover)
                    .placeholder(R.drawable.ic_product_box).error(R.drawable.ic_product_box).into(holder.coverImageView);
        } else {
            // Cancelling first stops a still-running load for a recycled view from replacing the
            // box icon later.
            Picasso.with(holder.coverImageView.getContext()).cancelRequest(holder.coverImageView);
            holder.coverImageView.setImageResource(R.drawable.ic_product_box);
        }
    }

    /**
     * Its fields are filled in by the ViewBinding class when the holder is bound to a view.
     */
    static class Holder extends BaseEpoxyHolder {
        @BindView(dk.lannerex.omron.R.id.skuTextView) TextView skuTextView;
        @BindView(R.id.nameTextView) TextView nameTextView;
        @BindView(R.id.priceMultipliedByCountTextView) TextView priceMultipliedByCountTextView;
        @BindView(R.id.totalTextView) TextView totalTextView;
        @BindView(R.id.coverImageView) ImageView coverImageView;
    }
}
