/*
 * Describes how a cart line model is set up before it is added to a controller. Every setter
 * returns the builder, so one row is described as a single chain of calls. The listener types tie
 * callbacks to OrderProductItemEpoxyModel_ and its Holder.
 */
package dk.lannerex.siesta.adapters.epoxy.orderproducts;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

/**
 * Chainable setters for a cart line model.
 */
public interface OrderProductItemEpoxyModelBuilder {

    OrderProductItemEpoxyModelBuilder id(long id);

    OrderProductItemEpoxyModelBuilder id(@Nullable Number... ids);

    OrderProductItemEpoxyModelBuilder id(long id, long suffix2);

    OrderProductItemEpoxyModelBuilder id(@Nullable CharSequence id);

    OrderProductItemEpoxyModelBuilder id(@Nullable CharSequence id, @Nullable CharSequence... otherIds);

    OrderProductItemEpoxyModelBuilder id(@Nullable CharSequence id, long suffix2);

    OrderProductItemEpoxyModelBuilder layout(@LayoutRes int layoutRemdId);

    OrderProductItemEpoxyModelBuilder onBind(OnModelBoundListener<OrderProductItemEpoxyModel_, OrderProductItemEpoxyModel.Holder> listener);

    OrderProductItemEpoxyModelBuilder onUnbind(OnModelUnboundListener<OrderProductItemEpoxyModel_, OrderProductItemEpoxyModel.Holder> listener);

    OrderProductItemEpoxyModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);

    OrderProductItemEpoxyModelBuilder name(String name);

    OrderProductItemEpoxyModelBuilder info(String info);

    OrderProductItemEpoxyModelBuilder image(String image);

    OrderProductItemEpoxyModelBuilder price(String price);

    /**
     * Count and price are strings shown as given; the model compares the count field's text with
     * count to decide whether a change is reported.
     */
    OrderProductItemEpoxyModelBuilder count(String count);

    OrderProductItemEpoxyModelBuilder isUpdating(boolean isUpdating);

    OrderProductItemEpoxyModelBuilder onCartCountChangedListener(OrderProductsEpoxyController.OnCartCountChangedListener onCartCountChangedListener);

    /**
     * The remove button's click listener comes in two forms: a plain View.OnClickListener, or an
     * OnModelClickListener whose callback also receives the model.
     */
    OrderProductItemEpoxyModelBuilder listener(View.OnClickListener listener);

    OrderProductItemEpoxyModelBuilder listener(OnModelClickListener<OrderProductItemEpoxyModel_, OrderProductItemEpoxyModel.Holder> listener);
}
