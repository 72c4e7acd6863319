/*
 * Lists the chainable calls used to configure an order item model, each returning the builder so
 * calls can be strung together. OrderItemEpoxyModel_ implements it and returns itself from each
 * call.
 */
package dk.lannerex.siesta.adapters.epoxy.orderdetails;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface OrderItemEpoxyModelBuilder {

    /**
     * The id overloads give Epoxy the model's identity, which it uses to match models across
     * rebuilds.
     */
    OrderItemEpoxyModelBuilder id(long id);

    OrderItemEpoxyModelBuilder id(@Nullable Number... ids);

    OrderItemEpoxyModelBuilder id(long id, long suffix2);

    OrderItemEpoxyModelBuilder id(@Nullable CharSequence id);

    OrderItemEpoxyModelBuilder id(@Nullable CharSequence id, @Nullable CharSequence... otherIds);

    OrderItemEpoxyModelBuilder id(@Nullable CharSequence id, long suffix2);

    /**
     * Overrides the default orders_item layout for this model.
     */
    OrderItemEpoxyModelBuilder layout(@LayoutRes int layoutRemdId);

    /**
     * The listener runs after bind has filled the holder.
     */
    OrderItemEpoxyModelBuilder onBind(OnModelBoundListener<OrderItemEpoxyModel_, OrderItemEpoxyModel.Holder> listener);

    OrderItemEpoxyModelBuilder onUnbind(OnModelUnboundListener<OrderItemEpoxyModel_, OrderItemEpoxyModel.Holder> listener);

    OrderItemEpoxyModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);

    /**
     * These setters fill the values that bind later formats and shows.
     */
    OrderItemEpoxyModelBuilder sku(String sku);

    OrderItemEpoxyModelBuilder name(String name);

    OrderItemEpoxyModelBuilder cover(String cover);

    OrderItemEpoxyModelBuilder priceFormatted(String priceFormatted);

    OrderItemEpoxyModelBuilder price(int price);

    OrderItemEpoxyModelBuilder count(int count);
}
