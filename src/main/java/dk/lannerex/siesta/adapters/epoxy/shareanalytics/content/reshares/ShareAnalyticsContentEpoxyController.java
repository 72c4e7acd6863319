package dk.lannerex.siesta.adapters.epoxy.shareanalytics.content.reshares;

import android.support.annotation.NonNull;

import com.airbnb.epoxy.EpoxyController;

import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem;

import java.util.List;

/**
 * Builds one content row per item, in list order. The list is kept as given, not copied, so it is
 * read again on each build.
 */
public class ShareAnalyticsContentEpoxyController extends EpoxyController {

    @NonNull
    private final List<ShareContentItem> shareContentItems;

    public ShareAnalyticsContentEpoxyController(@NonNull final List<ShareContentItem> shareContentItems) {
        this.shareContentItems = shareContentItems;
    }

    @Override
    protected void buildModels() {
        for (ShareContentItem item : shareContentItems) {
            // Each item's type and id become the model id, so a form and a publication with the
            // same id stay apart.
            new ShareAnalyticsContentItemEpoxyModel_()
                    .id(item.getType(), item.getId())
                    .name(item.getName())
                    .image(item.getImage())
                    .type(item.getType())
                    .addTo(this);
        }
    }
}
