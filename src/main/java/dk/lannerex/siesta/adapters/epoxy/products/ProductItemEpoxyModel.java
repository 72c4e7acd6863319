/*
 * Describes one cell of a product list for Epoxy. The annotated attributes carry the product's
 * text, image location, flags and click listener, and bind pushes them onto the views kept by
 * Holder. A row is drawn either as a placeholder with the product content hidden, or as a full
 * product with name, SKU, manufacturer, price, an optional share button, an optional cart control
 * and an image loaded through Picasso. Every click target reuses the same listener, so the caller
 * tells clicks apart by the View it receives. Holder also offers setShareButtonViewState, which
 * switches the share button between a confirmed look and a default look.
 */
package dk.lannerex.siesta.adapters.epoxy.products;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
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
import dk.lannerex.siesta.interfaces.PaginationListener;
import dk.lannerex.siesta.views.cartspinner.CartSpinnerView;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

@EpoxyModelClass(layout = R.layout.product_item)
public abstract class ProductItemEpoxyModel extends EpoxyModelWithHolder<ProductItemEpoxyModel.Holder> {
    /**
     * Attributes are set through the builder, and Epoxy compares them to decide whether a model
     * has changed and needs rebinding.
     */
    @EpoxyAttribute
    String productName;
    @EpoxyAttribute
    String productManufacturer;
    @EpoxyAttribute
    String productSku;
    @EpoxyAttribute
    String priceFormatted;
    @EpoxyAttribute
    String productImage;
    @EpoxyAttribute
    Boolean addingToCart;
    /**
     * isPlaceholder is unboxed on every bind, and canShare and canBuy are unboxed for
     * non-placeholder rows. Each of these must be non-null at that point, or bind throws
     * NullPointerException.
     */
    @EpoxyAttribute
    Boolean canBuy;
    @EpoxyAttribute
    Boolean canShare;
    @EpoxyAttribute
    Boolean isPlaceholder;
    /**
     * The share button, the cart control and the whole-row overlay all use this same listener.
     */
    @EpoxyAttribute
    View.OnClickListener listener;
    @EpoxyAttribute
    PaginationListener paginationListener;

    @Override
    public void bind(@NonNull final Holder holder) {

        // INVISIBLE rather than GONE keeps the hidden sections' space in the layout. The early
        // return leaves text, listeners and image as an earlier bind left them, just hidden.
        if (isPlaceholder) {
            holder.placeholderWrapper.setVisibility(View.VISIBLE);
            holder.productImageViewWrapper.setVisibility(View.INVISIBLE);
            holder.productImageSeparator.setVisibility(View.INVISIBLE);
            holder.productInfoWrapper.setVisibility(View.INVISIBLE);
            return;
        } else {
            // Visibilities are set in both branches because Holders are reused across models, so a
            // row that was last a placeholder must be shown again.
            holder.placeholderWrapper.setVisibility(View.GONE);
            holder.productImageViewWrapper.setVisibility(View.VISIBLE);
            holder.productImageSeparator.setVisibility(View.VISIBLE);
            holder.productInfoWrapper.setVisibility(View.VISIBLE);
        }
        holder.productNameTextView.setText(productName);
        holder.skuTextView.setText(productSku);
        holder.manufacturerTextView.setText(productManufacturer);
        holder.priceFormattedTextView.setText(priceFormatted);

        // Sets the loading state from the model on every bind, which replaces any loading state
        // started by an earlier tap.
        holder.cartSpinnerView.setCartLoading(addingToCart);

        if (canShare) {
            holder.shareButtonWrapper.setVisibility(View.VISIBLE);
        } else {
            holder.shareButtonWrapper.setVisibility(View.GONE);
        }
        // The spacer is shown and hidden together with the cart control.
        if (canBuy) {
            holder.spacer.setVisibility(View.VISIBLE);
            holder.cartSpinnerView.setVisibility(View.VISIBLE);
        } else {
            holder.spacer.setVisibility(View.GONE);
            holder.cartSpinnerView.setVisibility(View.GONE);
        }
        holder.shareButtonWrapper.setOnClickListener(view -> {
            listener.onClick(view);
        });
        holder.cartSpinnerView.setOnCartAddClickedListener(view -> {
            // Loading is shown as soon as the user taps, before the listener runs. The next bind
            // resets it from addingToCart.
            holder.cartSpinnerView.setCartLoading(true);
            listener.onClick(view);
        });
        holder.productClickableOverlay.setOnClickListener(listener);

        if (StringUtils.isNotEmpty(productImage)) {
            // Images stored in the app's private storage are loaded as local files
            if (productImage.contains("/data/user")) {
                Picasso.with(holder.productImageView.getContext()).load(new File(productImage)).into(holder.productImageView);
            } else {
                Picasso.with(holder.productImageView.getContext()).load(productImage).into(holder.productImageView);
            }
            // The white background sits behind the loaded image, including any transparent areas.
            holder.productImageView.setBackgroundColor(Color.WHITE);
        } else {
            // Cancelling the pending request stops an image asked for by an earlier model from
            // landing in this reused view. Clearing the drawable and the background also removes
            // the white backdrop set by an earlier bind.
            Picasso.with(holder.productImageView.getContext()).cancelRequest(holder.productImageView);
            holder.productImageView.setImageDrawable(null);
            holder.productImageView.setBackground(null);
        }
    }

    /**
     * Its fields are filled by ProductItemEpoxyModel$Holder_ViewBinding and set back to null when
     * that binding is unbound.
     */
    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.productImageView) ImageView productImageView;
        @BindView(R.id.productClickableOverlay) View productClickableOverlay;
        @BindView(R.id.shareButtonIcon) ImageView shareButtonIcon;
        @BindView(R.id.shareButtonWrapper) CardView shareButtonWrapper;
        @BindView(dk.lannerex.omron.R.id.skuTextView) TextView skuTextView;
        @BindView(dk.lannerex.omron.R.id.manufacturerTextView) TextView manufacturerTextView;
        @BindView(dk.lannerex.omron.R.id.productNameTextView) TextView productNameTextView;
        @BindView(dk.lannerex.omron.R.id.priceFormattedTextView) TextView priceFormattedTextView;
        @BindView(R.id.cartSpinnerView) CartSpinnerView cartSpinnerView;
        @BindView(dk.lannerex.omron.R.id.wrapper) View wrapper;
        @BindView(R.id.mainWrapper) View mainWrapper;
        @BindView(R.id.placeholderWrapper) View placeholderWrapper;
        @BindView(R.id.productImageViewWrapper) View productImageViewWrapper;
        @BindView(R.id.productImageSeparator) View productImageSeparator;
        @BindView(R.id.productInfoWrapper) View productInfoWrapper;
        @BindView(R.id.spacer) View spacer;

        /**
         * When state is true, the button shows the confirmed look: a green card, a white check
         * icon and a success-stroke border on mainWrapper. When state is false, it gets a white
         * card, a green share icon and a grey-stroke border.
         */
        public void setShareButtonViewState(Boolean state) {
            if (state) {
                shareButtonWrapper.setCardBackgroundColor(ContextCompat.getColor(productImageView.getContext(), R.color.successGreen));
                shareButtonIcon.setImageDrawable(ContextCompat.getDrawable(shareButtonIcon.getContext(), R.drawable.ic_check_bold));
                shareButtonIcon.setColorFilter(ContextCompat.getColor(productImageView.getContext(), R.color.white));
                mainWrapper.setBackground(ContextCompat.getDrawable(mainWrapper.getContext(), R.drawable.white_card_with_success_stroke));
            } else {
                shareButtonWrapper.setCardBackgroundColor(ContextCompat.getColor(productImageView.getContext(), R.color.white));
                shareButtonIcon.setImageDrawable(ContextCompat.getDrawable(shareButtonIcon.getContext(), R.drawable.ic_share_full));
                shareButtonIcon.setColorFilter(ContextCompat.getColor(productImageView.getContext(), R.color.successGreen));
                mainWrapper.setBackground(ContextCompat.getDrawable(mainWrapper.getContext(), R.drawable.white_card_with_grey_stroke));
            }
        }
    }
}
