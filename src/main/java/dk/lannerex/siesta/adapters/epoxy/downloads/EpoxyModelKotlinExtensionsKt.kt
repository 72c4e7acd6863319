/*
 * Lets an EpoxyController set up a new download list item model in a block and add it.
 */
package dk.lannerex.siesta.adapters.epoxy.downloads

import com.airbnb.epoxy.EpoxyController

public fun EpoxyController.downloadListItem(modelInitializer: DownloadListItemEpoxyModelBuilder.() -> Unit) {
    DownloadListItemEpoxyModel_().apply(modelInitializer).addTo(this)
}
