/*
 * Turns a list of customer share analytics into one target row per entry, in list order, each time
 * Epoxy asks the controller to build its models. Tapping a row's activity button sends that
 * entry's email to the listener given at construction.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.target;

import android.support.annotation.NonNull;

import com.airbnb.epoxy.EpoxyController;

import dk.lannerex.siesta.interfaces.OnShareActivityClickedListener;
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics;

import java.util.List;

public class ShareAnalyticsTargetEpoxyController extends EpoxyController {

    /**
     * Kept by reference, so buildModels shows whatever the list holds at the time it runs.
     */
    private List<CustomerShareAnalytics> customerShareAnalyticsList;
    /**
     * Called from each row's click lambda with the email of the entry that row was built from.
     */
    private final OnShareActivityClickedListener onShareActivityClickedListener;

    public ShareAnalyticsTargetEpoxyController(@NonNull List<CustomerShareAnalytics> customerShareAnalyticsList, OnShareActivityClickedListener onShareActivityClickedListener ) {
        this.customerShareAnalyticsList = customerShareAnalyticsList;
        this.onShareActivityClickedListener = onShareActivityClickedListener;
    }

    @Override
    protected void buildModels() {

        for (CustomerShareAnalytics customerShareAnalytics : customerShareAnalyticsList ) {
            // The type and email make the model id, so a customer whose email was also typed in
            // stays apart; the row is enabled only when the entry has at least one share content
            // item.
            new ShareAnalyticsTargetItemEpoxyModel_()
                    .id(customerShareAnalytics.getType(), customerShareAnalytics.getEmail())
                    .firstRow(customerShareAnalytics.getEmail())
                    .secondRow(customerShareAnalytics.getCompany())
                    .type(customerShareAnalytics.getType())
                    .enabled(customerShareAnalytics.getShareContentItems().size() > 0)
                    .listener((model, parentView, clickedView, position) -> onShareActivityClickedListener.onShareActivityClicked(customerShareAnalytics.getEmail()))
                    .addTo(this);

        }



    }

}
