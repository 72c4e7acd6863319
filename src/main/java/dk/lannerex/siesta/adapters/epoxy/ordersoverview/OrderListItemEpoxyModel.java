/*
 * Describes one row in the orders list: the model holds an order's display values as attributes,
 * and bind copies them into the views of a holder whose fields are looked up from the row layout.
 * A row without an id shows a pending label, and the date is formatted here. The price arrives
 * already formatted, and the status supplies both the label text and the tint color. The date and
 * status must be set before bind, because both are dereferenced without a null check.
 */
package dk.lannerex.siesta.adapters.epoxy.ordersoverview;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.BaseEpoxyHolder;
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

@EpoxyModelClass(layout = R.layout.orders_list_item)
public abstract class OrderListItemEpoxyModel extends EpoxyModelWithHolder<OrderListItemEpoxyModel.Holder> {

    @EpoxyAttribute
    Date date;

    @EpoxyAttribute
    String targetName;

    @EpoxyAttribute
    String priceFormatted;

    @EpoxyAttribute
    Order.OrderStatus status;

    @EpoxyAttribute
    int orderId;

    @EpoxyAttribute
    View.OnClickListener listener;

    @Override
    public void bind(@NonNull Holder holder) {
        holder.wrapper.setOnClickListener(listener);
        holder.targetNameTextView.setText(targetName);

        // a negative id means the order has no id yet and is shown as pending
        if (orderId < 0) {
            holder.orderIdTextView.setText(holder.orderIdTextView.getContext().getString(R.string.order_pending));
        } else {
            // The id is turned into a string before it is passed as the format argument, so id 42
            // is passed as "42". Zero is not negative, so it counts as a real id here.
            holder.orderIdTextView.setText(holder.orderIdTextView.getContext().getString(R.string.order_id_format, String.valueOf(orderId)));
        }

        // The pattern yields a two-digit day, a dot, the abbreviated month name and a four-digit
        // year. Month names come from the device's default locale.
        DateFormat formatter = new SimpleDateFormat("dd. MMM yyyy");
        holder.orderDateTextView.setText(formatter.format(date));

        holder.totalPriceTextView.setText(priceFormatted);

        int textRes = status.getStringRes();
        int colorRes = status.getColorRes();
        holder.statusTextView.setText(textRes);
        // The color resource is resolved as a state list and applied as a background tint, not as
        // a replacement for the background drawable.
        holder.statusTextView.setBackgroundTintList(ContextCompat.getColorStateList(holder.statusTextView.getContext(), colorRes));
    }

    static class Holder extends BaseEpoxyHolder {

        @BindView(R.id.targetNameTextView)
        TextView targetNameTextView;

        /**
         * Some ids come from the dk.lannerex.omron R class and some from dk.lannerex.siesta R; the layout
         * must hold views under both sets of ids.
         */
        @BindView(dk.lannerex.omron.R.id.orderIdTextView)
        TextView orderIdTextView;

        @BindView(R.id.orderDateTextView)
        TextView orderDateTextView;

        @BindView(dk.lannerex.omron.R.id.totalPriceTextView)
        TextView totalPriceTextView;

        @BindView(R.id.statusTextView)
        TextView statusTextView;

        @BindView(dk.lannerex.omron.R.id.wrapper)
        View wrapper;

    }
}
