/*
 * Defines a search-list row that offers the typed query as an email recipient, with its click
 * listener and selected state supplied as attributes through the chained setters. bind copies
 * those three values into the views the Holder exposes.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.search;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.BaseEpoxyHolder;
import dk.lannerex.siesta.utils.ValidationUtils;

@EpoxyModelClass(layout = R.layout.customer_search_add_mail_item)
public abstract class CustomerAddEmailEpoxyModel extends EpoxyModelWithHolder<CustomerAddEmailEpoxyModel.Holder> {
    @EpoxyAttribute
    String query;
    @EpoxyAttribute
    View.OnClickListener listener;
    @EpoxyAttribute
    boolean selected;


    @Override
    public void bind(@NonNull Holder holder) {
        holder.wrapper.setOnClickListener(listener);

        holder.value.setText(query);
        // The text is enabled only when ValidationUtils accepts the query as an email address. Any
        // other query is still shown, just disabled.
        holder.value.setEnabled(ValidationUtils.isValidEmail(query));
        // Both branches set the visibility because holders are reused between rows, and GONE lets
        // the badge take up no space when the row is unselected.
        if (selected) {
            holder.selectionBadge.setVisibility(View.VISIBLE);
        } else {
            holder.selectionBadge.setVisibility(View.GONE);
        }
    }

    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.recipient_value)
        TextView value;
        @BindView(dk.lannerex.omron.R.id.wrapper)
        View wrapper;
        @BindView(R.id.selection_badge)
        View selectionBadge;
    }

}
