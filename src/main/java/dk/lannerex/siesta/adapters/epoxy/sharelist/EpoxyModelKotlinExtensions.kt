/*
 * Adds Epoxy DSL functions for three share-list row models; each creates a model, runs the
 * caller's block on it, then adds it.
 */
package dk.lannerex.siesta.adapters.epoxy.sharelist

import com.airbnb.epoxy.EpoxyController

/** A [ShareToSyncModel] that uses the Kotlin DSL builder. */
fun EpoxyController.shareToSync(
        modelInitializer: ShareToSyncModelBuilder.() -> Unit
) {
    // apply runs the block before addTo, so everything set in the block is already on the model
    // when it is added.
    ShareToSyncModel_().apply(modelInitializer).addTo(this)
}


/** A [DraftShareEpoxyModel] that uses the Kotlin DSL builder. */
fun EpoxyController.draftShare(
        modelInitializer: DraftShareEpoxyModelBuilder.() -> Unit
) {
    DraftShareEpoxyModel_().apply(modelInitializer).addTo(this)
}


/** A [PastShareListItemEpoxyModel] that uses the Kotlin DSL builder. */
fun EpoxyController.pastShareListItem(
        modelInitializer: PastShareListItemEpoxyModelBuilder.() -> Unit
) {
    PastShareListItemEpoxyModel_().apply(modelInitializer).addTo(this)
}
