/*
 * Builds the rows of the customer selection list from the selected mail addresses and customers,
 * with a single placeholder row when both lists are empty. Each row's tap is forwarded to the
 * shared listener as either a mail selection or a customer selection.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.selection;

import com.airbnb.epoxy.EpoxyController;

import dk.lannerex.siesta.adapters.epoxy.NoCustomersSelectedViewModel_;
import dk.lannerex.siesta.adapters.epoxy.customerselection.search.CustomerSearchViewEpoxyController;
import dk.lannerex.siesta.models.Customer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CustomerSelectionViewEpoxyController extends EpoxyController {

    private List<Customer> selectedCustomers;

    private List<String> mails;

    private CustomerSearchViewEpoxyController.OnCustomerSelectedListener listener;

    /**
     * A null customer list becomes an empty list, but mails is stored as given and must be
     * non-null before buildModels runs, since it is read without a check.
     */
    public CustomerSelectionViewEpoxyController(List<Customer> selectedCustomers, List<String> mails, CustomerSearchViewEpoxyController.OnCustomerSelectedListener listener) {

        if (selectedCustomers == null) {
            this.selectedCustomers = new ArrayList<>();
        } else {
            this.selectedCustomers = selectedCustomers;
        }
        this.mails = mails;
        this.listener = listener;
    }

    @Override
    protected void buildModels() {

        if (selectedCustomers.isEmpty() && mails.isEmpty()) {
            new NoCustomersSelectedViewModel_()
                    .id("no-selected-view")
                    .addTo(this);
        } else {
            // Mail rows come first and use the address itself as both id and displayed name. The
            // image is always null, so the row shows only its icon.
            for (String m : mails) {
                new CustomerSelectionItemEpoxyModel_()
                        .id(m)
                        .imageUri(null)
                        .listener((model, parentView, clickedView, position) -> listener.onMailSelected(m))
                        .name(m)
                        .addTo(this);
            }
            for (Customer s : selectedCustomers) {
                // The shown name joins first and last name with a space, for example "Ada" and
                // "Lind" give "Ada Lind". An empty first name leaves name null even when a last
                // name is set.
                String name = null;
                if (StringUtils.isNotEmpty(s.getName())) {
                    name = s.getName();
                    if (StringUtils.isNotEmpty(s.getLastName())) {
                        name = name + " " + s.getLastName();
                    }
                }

                new CustomerSelectionItemEpoxyModel_()
                        .id(s.getId())
                        .imageUri(null)
                        .listener((model, parentView, clickedView, position) -> listener.onCustomerSelected(s))
                        .name(name)
                        .addTo(this);
            }
        }
    }

    /**
     * Only replaces the list, and unlike the constructor it stores null as is. The rows change
     * when buildModels next runs.
     */
    public void setSelectedCustomers(List<Customer> selectedCustomers) {
        this.selectedCustomers = selectedCustomers;
    }

    public void setSelectedMails(List<String> mails) {
        this.mails = mails;
    }


}
