/*
 * Turns a search query and a customer list into rows for a customer picker. buildModels may add an
 * add-email row, then adds one row per customer, or a no-results row when there are no customers.
 * Each row's selected state comes from the current user's share draft, read from preferences on
 * every build. In offline mode the customer list is replaced by a local lookup of the query.
 * Clicks are passed to OnCustomerSelectedListener, and the setters only store values without
 * starting a rebuild.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.search;

import android.support.annotation.NonNull;

import com.airbnb.epoxy.EpoxyController;

import dk.lannerex.siesta.adapters.epoxy.NoSearchResultsViewModel_;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.Customer;
import dk.lannerex.siesta.models.SharePostPayload;
import dk.lannerex.siesta.utils.ValidationUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CustomerSearchViewEpoxyController extends EpoxyController {
    private List<Customer> customers;
    private String query;
    private OnCustomerSelectedListener listener;
    private boolean isOffline;
    /**
     * Minimum query length for the add-email row. For example, with 3, "ab" adds no row and "abc"
     * does.
     */
    private int minQueryLength;

    /**
     * query must be non-null, because buildModels calls query.length() without a check. listener
     * is used only inside the click lambdas.
     */
    public CustomerSearchViewEpoxyController(@NonNull List<Customer> customers,
                                             String query,
                                             OnCustomerSelectedListener listener,
                                             int minQueryLength) {
        this.customers = customers;
        this.query = query;
        this.listener = listener;
        this.minQueryLength = minQueryLength;
    }

    @Override
    protected void buildModels() {
        // The draft is read once per build, and its email and customer id lists are used without
        // null checks.
        final SharePostPayload shareDraft =  PreferencesManager.getInstance()
                .getShareDraft(UserManager.getInstance().getUserID());

        if (query.length() >= minQueryLength) {
            // The row is marked selected only when the draft's emails contain the exact query
            // text.
            new CustomerAddEmailEpoxyModel_()
                    .id("add-email-model")
                    .listener((model, parentView, clickedView, position) -> {
                        // Passes the query stored on the clicked row at build time, not the
                        // controller's current query.
                        listener.onMailSelected(model.query());
                    })
                    .selected(shareDraft.getEmails().contains(query))
                    .query(query)
                    .addTo(this);
        }

        // Offline mode searches the locally stored customers instead
        if (isOffline) {
            // This overwrites the customers field, so after an offline build the field keeps the
            // local results until setCustomers is called again.
            customers = RealmManager.getInstance().getCustomersByQuery(query);
        }

        // When the list is empty, the no-results row appears only for a non-empty query that is
        // not a valid email. A valid email adds nothing here, which leaves just the add-email row
        // if the query is long enough.
        if (!customers.isEmpty())
            for (Customer customer : customers) {

                // The name is null when the first name is empty, even if a last name exists. "Ann"
                // and "Lee" give "Ann Lee", and "Ann" with no last name gives "Ann".
                String name = null;
                if (StringUtils.isNotEmpty(customer.getName())) {
                    name = customer.getName();
                    if (StringUtils.isNotEmpty(customer.getLastName())) {
                        name = name + " " + customer.getLastName();
                    }
                }


                // Rows are keyed by customer id, and a row is selected when the draft's customer
                // ids contain it. The image URI is always set to null here.
                new CustomerSearchResultEpoxyModel_()
                        .id(customer.getId())
                        .customerName(name)
                        .customerEmail(customer.getEmail())
                        .isSelected(shareDraft.getCustomerIds().contains(customer.getId()))
                        .customerImageUri(null)
                        .listener(view -> {
                            // The lambda captures this iteration's customer, so each row reports
                            // its own customer.
                            listener.onCustomerSelected(customer);
                        })
                        .addTo(this);
            }
        else if (!ValidationUtils.isValidEmail(query)
                && StringUtils.isNotEmpty(query))

            new NoSearchResultsViewModel_()
                    .id("no-search-results-model")
                    .description(query)
                    .addTo(this);
    }

    /**
     * Setters only store values, so the caller must request a model build for them to take effect.
     */
    public void setCustomers(List<Customer> customers) {
        this.customers = customers;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    /**
     * onMailSelected receives the query text of the add-email row, and onCustomerSelected receives
     * the customer of a result row.
     */
    public interface OnCustomerSelectedListener {
        void onCustomerSelected(Customer customer);
        void onMailSelected(String mail);
    }
}
