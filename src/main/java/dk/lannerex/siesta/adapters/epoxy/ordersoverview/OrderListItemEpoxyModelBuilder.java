/*
 * Declares the fluent setters that callers use to fill an order row before adding it to a list.
 * Every method returns the builder, so calls can be chained in any order. Display values, an id
 * for the row, and an optional layout, span and bind or unbind callbacks can all be set here.
 */
package dk.lannerex.siesta.adapters.epoxy.ordersoverview;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order;

import java.util.Date;

/**
 * A view representing a list item with information about an order
 */
public interface OrderListItemEpoxyModelBuilder {
  OrderListItemEpoxyModelBuilder date(Date date);

  OrderListItemEpoxyModelBuilder targetName(String targetName);

  OrderListItemEpoxyModelBuilder priceFormatted(String priceFormatted);

  OrderListItemEpoxyModelBuilder status(Order.OrderStatus status);

  OrderListItemEpoxyModelBuilder orderId(int orderId);

  /**
   * Two listener forms are accepted: this one is called with the model as well as the click, while
   * the plain View listener gets only the view. In the implementing model, both forms write the
   * same field, so either replaces whatever listener was set before.
   */
  OrderListItemEpoxyModelBuilder listener(OnModelClickListener<OrderListItemEpoxyModel_, OrderListItemEpoxyModel.Holder> listener);

  OrderListItemEpoxyModelBuilder listener(View.OnClickListener listener);

  /**
   * The id overloads give the row an identity built from numbers, text or a mix of both. A row
   * that should be recognised as the same order across list updates needs the same id each time.
   */
  OrderListItemEpoxyModelBuilder id(long id);

  OrderListItemEpoxyModelBuilder id(@Nullable Number... ids);

  OrderListItemEpoxyModelBuilder id(long id1, long id2);

  OrderListItemEpoxyModelBuilder id(@Nullable CharSequence key);

  OrderListItemEpoxyModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  OrderListItemEpoxyModelBuilder id(@Nullable CharSequence key, long id);

  OrderListItemEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  OrderListItemEpoxyModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  OrderListItemEpoxyModelBuilder onBind(
      OnModelBoundListener<OrderListItemEpoxyModel_, OrderListItemEpoxyModel.Holder> onModelBoundListener);

  OrderListItemEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<OrderListItemEpoxyModel_, OrderListItemEpoxyModel.Holder> onModelUnboundListener);
}
