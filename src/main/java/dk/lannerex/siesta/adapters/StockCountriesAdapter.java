/*
 * Shows one row per StockItem with its quantity and upper-cased warehouse name, coloured orange
 * when the quantity is zero and green otherwise. Rows are inflated from a FrameLayout-rooted
 * layout, and on phones the count is made bold once, when the row is created.
 */
package dk.lannerex.siesta.adapters;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem;

import io.realm.RealmViewHolder;

import java.util.List;

public class StockCountriesAdapter extends RecyclerView.Adapter<StockCountriesAdapter.ViewHolder> {
    private final List<StockItem> stocks;
    /**
     * Set at construction; it only decides whether the count text is bold.
     */
    private boolean isTablet;

    public StockCountriesAdapter(List<StockItem> stocks, boolean isTablet) {
        this.stocks = stocks;
        this.isTablet = isTablet;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stock_countries_item, parent, false);
        ViewHolder viewHolder = new ViewHolder((FrameLayout) view);
        // Set at creation rather than at bind, since the style never differs between rows and
        // holders are reused.
        if (!isTablet) {
            viewHolder.count.setTypeface(null, Typeface.BOLD);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        StockItem stock = stocks.get(position);
        holder.count.setText(String.valueOf(stock.getQuantity()));
        // toUpperCase uses the device's default locale, and a null warehouse name throws here.
        holder.warehouse.setText(String.valueOf(stock.getWarehouseName().toUpperCase()));

        // Both colours are set in each branch, so a recycled row never keeps the colour of its
        // previous item. For example, a quantity of 0 shows "0" in orange, and a quantity of 5
        // shows "5" in green.
        if (stock.getQuantity() == 0) {
            holder.count.setTextColor(ContextCompat.getColor(holder.count.getContext(), R.color.siestaOrange));
            holder.warehouse.setTextColor(ContextCompat.getColor(holder.warehouse.getContext(), R.color.siestaOrange));

        } else {
            holder.count.setTextColor(ContextCompat.getColor(holder.count.getContext(), R.color.siestaGreen));
            holder.warehouse.setTextColor(ContextCompat.getColor(holder.warehouse.getContext(), R.color.siestaGreen));

        }
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    public class ViewHolder extends RealmViewHolder {
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.warehouse)
        TextView warehouse;

        public ViewHolder(FrameLayout itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
