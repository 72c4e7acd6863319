/*
 * Lists the chainable setters callers use to configure a customer selection row before adding it
 * to a controller, each returning the builder.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.selection;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface CustomerSelectionItemEpoxyModelBuilder {
  CustomerSelectionItemEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  CustomerSelectionItemEpoxyModelBuilder imageUri(String imageUri);

  /**
   * Takes a click listener that also receives the model, parent view, clicked view and position.
   * It shares its stored field with the plain View.OnClickListener overload below, so whichever is
   * called last wins.
   */
  CustomerSelectionItemEpoxyModelBuilder listener(
      OnModelClickListener<CustomerSelectionItemEpoxyModel_, CustomerSelectionItemEpoxyModel.Holder> listener);

  CustomerSelectionItemEpoxyModelBuilder listener(View.OnClickListener listener);

  CustomerSelectionItemEpoxyModelBuilder name(String name);

  /**
   * The id overloads give the row an identity built from numbers, text or a mix of both, which
   * Epoxy uses to match rows between builds.
   */
  CustomerSelectionItemEpoxyModelBuilder id(@Nullable Number... ids);

  CustomerSelectionItemEpoxyModelBuilder id(long id);

  CustomerSelectionItemEpoxyModelBuilder id(long id1, long id2);

  CustomerSelectionItemEpoxyModelBuilder id(@Nullable CharSequence key);

  CustomerSelectionItemEpoxyModelBuilder id(@Nullable CharSequence key1,
      @Nullable CharSequence... key2);

  CustomerSelectionItemEpoxyModelBuilder id(@Nullable CharSequence key, long id);

  CustomerSelectionItemEpoxyModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  CustomerSelectionItemEpoxyModelBuilder onBind(
      OnModelBoundListener<CustomerSelectionItemEpoxyModel_, CustomerSelectionItemEpoxyModel.Holder> onModelBoundListener);

  CustomerSelectionItemEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<CustomerSelectionItemEpoxyModel_, CustomerSelectionItemEpoxyModel.Holder> onModelUnboundListener);
}
