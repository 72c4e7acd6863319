/*
 * Turns a list of customer share analytics into one reshare row each, in list order, with the
 * email used as both the row id and the shown text. A row is enabled only when that customer has
 * at least one share content item, and a click passes the email to the listener.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.reshares;

import android.support.annotation.NonNull;

import com.airbnb.epoxy.EpoxyController;

import dk.lannerex.siesta.interfaces.OnShareActivityClickedListener;
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics;

import java.util.List;

public class ShareAnalyticsResharesEpoxyController extends EpoxyController {
    private List<CustomerShareAnalytics> customerShareAnalyticsList;
    private final OnShareActivityClickedListener onShareActivityClickedListener;

    public ShareAnalyticsResharesEpoxyController(@NonNull List<CustomerShareAnalytics> customerShareAnalyticsList, OnShareActivityClickedListener onShareActivityClickedListener) {
        this.customerShareAnalyticsList = customerShareAnalyticsList;
        this.onShareActivityClickedListener = onShareActivityClickedListener;
    }

    @Override
    protected void buildModels() {
        // Two entries with the same email give two rows with the same id.
        for (CustomerShareAnalytics customerShareAnalytics : customerShareAnalyticsList) {
            new ShareAnalyticsResharesItemEpoxyModel_()
                    .id(customerShareAnalytics.getEmail())
                    .email(customerShareAnalytics.getEmail())
                    .enabled(customerShareAnalytics.getShareContentItems().size() > 0)
                    .listener((model, parentView, clickedView, position) -> onShareActivityClickedListener.onShareActivityClicked(customerShareAnalytics.getEmail()))
                    .addTo(this);
        }
    }
}
