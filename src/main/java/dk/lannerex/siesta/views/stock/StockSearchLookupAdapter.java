/*
 * Shows a list of products as search rows, each with name, SKU, a cover image and per-warehouse
 * stock. onCreateViewHolder inflates a row and lets ButterKnife fill the holder's fields.
 * onBindViewHolder then fills those views from the product at that position. The cover comes from
 * the network when it is reachable and from a local file otherwise. Stock text is built and
 * colored by extractQuantityString, while isInStock picks the flatbed icon. Tapping a row reports
 * the product to the listener passed in at construction.
 */
package dk.lannerex.siesta.views.stock;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product;
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem;

import io.realm.RealmList;
import io.realm.RealmViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import org.apache.commons.lang3.StringUtils;

public class StockSearchLookupAdapter extends RecyclerView.Adapter<StockSearchLookupAdapter.ViewHolder> {
    /**
     * The caller's list is kept as given, not copied, so later changes to it show only after the
     * adapter is notified.
     */
    private final List<Product> products;
    /**
     * May be null, in which case no row gets a click handler.
     */
    private StockLookupAutoCompleteSearch.OnProductChosenListener listener;

    public StockSearchLookupAdapter(final List<Product> products, StockLookupAutoCompleteSearch.OnProductChosenListener onProductChosenListener) {
        this.products = products;
        this.listener = onProductChosenListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.stock_lookup_item, parent, false);
        // The cast needs the layout's root to be a FrameLayout, otherwise this throws
        // ClassCastException.
        return new ViewHolder((FrameLayout) v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Product item = products.get(position);
        holder.itemName.setText(item.getName());
        NetworkManager networkManager = NetworkManager.getInstance(holder.productCover.getContext());

        // Online rows load the remote cover; offline rows fall back to a file under the app files
        // dir, and if neither applies the view shows the placeholder.
        Picasso.with(holder.productCover.getContext()).cancelRequest(holder.productCover);
        // Resetting first means a recycled row with no cover URL, or no local file, shows the
        // placeholder instead of an earlier row's image.
        holder.productCover.setImageResource(R.drawable.ic_product_box);
        if (networkManager.isNetworkAccessible()) {
            // An empty or null cover URL skips loading and leaves the placeholder.
            if (StringUtils.isNotEmpty(item.getCover())) {
                Picasso.with(holder.productCover.getContext())
                        .load(item.getCover())
                        .placeholder(R.drawable.ic_product_box)
                        .into(holder.productCover);
            }
        } else {
            // A null path means no local copy, so the placeholder stays.
            String bitmapPath = item.getLocalBitmap(holder.productCover.getContext().getFilesDir());
            if (bitmapPath != null) {
                Picasso.with(holder.productCover.getContext())
                        .load(new File(bitmapPath))
                        .placeholder(R.drawable.ic_product_box)
                        .into(holder.productCover);
            }
        }

        final RealmList<StockItem> stock = item.getStock();
        // Null stock means no data at all; an empty list instead gives empty text and the empty
        // flatbed, because isInStock finds nothing positive.
        if (stock == null) {
            holder.stockStatusText.setText(R.string.stock_data_not_available);
            holder.flatbedIcon.setImageDrawable(ContextCompat.getDrawable(holder.flatbedIcon.getContext(), R.drawable.ic_faw_dolly_flatbed_empty));
        } else {
            //Place the quantity, and location
            holder.stockStatusText.setText(extractQuantityString(stock, holder.stockStatusText.getContext()), TextView.BufferType.SPANNABLE);
            //Set the icon
            if (isInStock(stock)) {
                holder.flatbedIcon.setImageDrawable(ContextCompat.getDrawable(holder.flatbedIcon.getContext(), R.drawable.ic_faw_dolly_flatbed));
            } else {
                holder.flatbedIcon.setImageDrawable(ContextCompat.getDrawable(holder.flatbedIcon.getContext(), R.drawable.ic_faw_dolly_flatbed_empty));
            }
        }
        //Sku number
        holder.skuNumber.setText(item.getSku());

        if (listener != null) {
            // The lambda captures this position's product, so rebinding a recycled holder replaces
            // the listener with one for the new item.
            holder.itemWrapper.setOnClickListener(v -> listener.onProductChosen(item));
        }
    }

    /**
     * True as soon as any warehouse has a positive quantity; an empty list or all zero or negative
     * quantities give false.
     */
    private boolean isInStock(List<StockItem> stock) {
        for (StockItem stockItem : stock) {
            if (stockItem.getQuantity() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends "quantity (warehouse) " for each entry and colors each piece, green when its
     * quantity is positive and orange otherwise. Example: stock of 5 at A and 0 at B gives "5 (A)
     * 0 (B) " with ranges 0 to 6 in green and 6 to 12 in orange. Each range includes its trailing
     * space.
     */
    private SpannableString extractQuantityString(List<StockItem> stock, Context context) {
        StringBuilder sb = new StringBuilder();
        // Each triple is start offset, end offset and whether that entry is in stock.
        List<Triple<Integer, Integer, Boolean>> offsets = new ArrayList<>();
        for (StockItem stockItem : stock) {
            boolean isInStock = stockItem.getQuantity() > 0;
            int start = sb.length();
            sb.append(stockItem.getQuantity());
            sb.append(" ");
            sb.append("(");
            sb.append(stockItem.getWarehouseName());
            sb.append(")");
            sb.append(" ");
            // Taken after the trailing space, so each entry's range begins where the previous one
            // ended.
            int end = sb.length();
            offsets.add(new Triple<>(start, end, isInStock));
        }
        SpannableString spannableString = new SpannableString(sb.toString());
        for (Triple<Integer, Integer, Boolean> offset : offsets) {
            ForegroundColorSpan color =
                    new ForegroundColorSpan(
                            ContextCompat.getColor(
                                    context,
                                    offset.getThird() ? R.color.siestaGreen : R.color.siestaOrange
                            )
                    );
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a range's edges from taking its
            // color.
            spannableString.setSpan(color, offset.getFirst(), offset.getSecond(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    /**
     * Row holder whose fields are filled by the generated binding class when ButterKnife.bind runs
     * in the constructor.
     */
    public class ViewHolder extends RealmViewHolder {
        @BindView(R.id.stock_item_name)
        TextView itemName;
        @BindView(R.id.product_cover)
        ImageView productCover;
        @BindView(R.id.sku_number)
        TextView skuNumber;
        @BindView(R.id.item_wrapper)
        View itemWrapper;
        @BindView(R.id.flatbed_icon)
        ImageView flatbedIcon;
        @BindView(R.id.stock_status_text)
        TextView stockStatusText;

        public ViewHolder(FrameLayout v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
