/*
 * Turns a ShareContent into list rows: each publication id, product SKU and form id is looked up
 * through RealmManager, and each one that resolves becomes an item model, while a single
 * no-content row is added when all three lists are empty. Taps on an item's image or remove button
 * are routed by view id to the OnShareContentActionListener with the content type and an id. The
 * controller also reports the number of shared entries and the total size of the publications,
 * formatted in B, KB or MB. setShareContent only swaps the field; rows change on the next model
 * build.
 */
package dk.lannerex.siesta.adapters.epoxy.sharecomposer;

import com.airbnb.epoxy.EpoxyController;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.NoContentViewModel_;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.models.PublicationShareModel;
import dk.lannerex.siesta.models.ShareContent;
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product;
import dk.lannerex.siesta.models.forms.Form;

import java.text.DecimalFormat;

public class ShareComposerEpoxyController extends EpoxyController {
    private static final int KILOBYTE = 1024;
    /**
     * 1024 * 1024 = 1048576 bytes.
     */
    private static final int MEGABYTE = KILOBYTE * KILOBYTE;

    private OnShareContentActionListener listener;
    private ShareContent shareContent;

    public ShareComposerEpoxyController(ShareContent shareContent, OnShareContentActionListener listener) {
        this.shareContent = shareContent;
        this.listener = listener;
    }

    @Override
    protected void buildModels() {
        // Emptiness is tested on the raw lists, so non-empty lists whose entries all fail to
        // resolve produce no rows at all, not even the no-content row.
        if (shareContent.getPublications().isEmpty() && shareContent.getProducts().isEmpty() && shareContent.getForms().isEmpty()) {
            new NoContentViewModel_().id("no-content-view").description(R.string.No_Shares)
                    .addTo(this);
        } else {
            for (PublicationShareModel model : shareContent.getPublications()) {
                Publication publication = RealmManager.getInstance().getPublicationById(model.getId());
                // Publications missing from the local store are skipped without a row.
                if (publication == null) {
                    continue;
                }
                // The id is the publication id keyed by its type, and a null page count is shown as 0.
                new ShareComposerItemEpoxyModel_()
                        .id("publication", publication.getId())
                        .contentItemsCount((int) (publication.getPageCount() == null ? 0 : publication.getPageCount()))
                        .contentType(ShareContent.ContentType.PDF)
                        .imageUri(publication.getImage())
                        .title(publication.getTitle())
                        .listener((model_, holder, view, position) -> {
                            // The image opens the item and the remove button removes it; taps on
                            // any other view are ignored. The click passes the id cast to int,
                            // while removal passes it as a string.
                            switch (view.getId()) {
                                case R.id.content_image:
                                    listener.onContentClicked(ShareContent.ContentType.PDF, (int) publication.getId());
                                    break;
                                case R.id.content_remove_button:
                                    listener.onShareContentRemoved(ShareContent.ContentType.PDF, String.valueOf(publication.getId()));
                                    break;
                            }
                        })
                        .addTo(this);
            }
            for (String productSku : shareContent.getProducts()) {
                // Products are looked up by SKU, and the remove callback passes the SKU back
                // instead of the numeric id.
                Product product = RealmManager.getInstance().getProductBySku(productSku);
                if (product == null) {
                    continue;
                }
                // No item count is set here, so it stays 0; the item model hides the count for
                // PRODUCT anyway.
                new ShareComposerItemEpoxyModel_()
                        .id("product", product.getId())
                        .contentType(ShareContent.ContentType.PRODUCT)
                        .imageUri(product.getCover())
                        .title(product.getName())
                        .listener((model_, holder, view, position) -> {
                            switch (view.getId()) {
                                case R.id.content_image:
                                    listener.onContentClicked(ShareContent.ContentType.PRODUCT, (int) product.getId());
                                    break;
                                case R.id.content_remove_button:
                                    listener.onShareContentRemoved(ShareContent.ContentType.PRODUCT, product.getSku());
                                    break;
                            }
                        })
                        .addTo(this);
            }
            for (int formId : shareContent.getForms()) {
                Form form = RealmManager.getInstance().getFormById(formId);
                if (form == null) {
                    continue;
                }
                // For forms the count shown is the number of fields.
                new ShareComposerItemEpoxyModel_()
                        .id("form", form.getId())
                        .contentType(ShareContent.ContentType.FORM)
                        .imageUri(form.getImage())
                        .contentItemsCount(form.getFields().size())
                        .title(form.getName())
                        .listener((model_, holder, view, position) -> {
                            switch (view.getId()) {
                                case R.id.content_image:
                                    listener.onContentClicked(ShareContent.ContentType.FORM, (int) form.getId());
                                    break;
                                case R.id.content_remove_button:
                                    listener.onShareContentRemoved(ShareContent.ContentType.FORM, String.valueOf(form.getId()));
                                    break;
                            }
                        })
                        .addTo(this);
            }
        }
    }

    public int getShareCount() {
        // Counts raw list entries, including ones that do not resolve, so it can exceed the number
        // of rows shown.
        int count = 0;
        count += shareContent.getProducts().size();
        count += shareContent.getForms().size();
        count += shareContent.getPublications().size();

        return count;
    }

    public String getShareSizeFormat() {
        String output;
        int size = getShareSizeInt();
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        // Integer division picks the unit: 3145728 gives "3 MB", 1536 gives 1536 / 1024 = 1, so
        // "1.5 KB", and 500 gives "500 B". "#.##" shows at most two decimals, with the separator
        // of the default locale.
        if ((size / MEGABYTE) != 0) {
            output = decimalFormat.format(((float) size) / MEGABYTE) + " MB";
        } else if ((size / KILOBYTE) != 0) {
            output = decimalFormat.format(((float) size) / KILOBYTE) + " KB";
        } else {
            output = (String.valueOf(size) + " B");
        }

        return output;
    }

    public int getShareSizeInt() {
        int size = 0;
        // Only publications add to the size; products and forms count as zero, as do publications
        // with a null raw size. The sum is an int.
        for (PublicationShareModel model : shareContent.getPublications()) {
            Publication publication = RealmManager.getInstance().getPublicationById(model.getId());
            if (publication == null) {
                continue;
            }
            Integer rawSize = publication.getRawSize();
            if (rawSize != null) {
                size += rawSize;
            }
        }

        return size;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Implemented by the screen owning the list; ids come as a string for removal and as an int
     * for clicks.
     */
    public interface OnShareContentActionListener {
        void onShareContentRemoved(ShareContent.ContentType contentType, String id);

        void onContentClicked(ShareContent.ContentType contentType, int id);
    }
}
