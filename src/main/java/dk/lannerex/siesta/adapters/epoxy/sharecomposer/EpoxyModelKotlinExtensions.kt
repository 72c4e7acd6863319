/*
 * Lets an EpoxyController add a share composer item, configured first by the caller's builder
 * block.
 */
package dk.lannerex.siesta.adapters.epoxy.sharecomposer

import com.airbnb.epoxy.EpoxyController

/** A [ShareComposerItemEpoxyModel] that uses the Kotlin DSL builder. */
fun EpoxyController.shareComposerItem(
    modelInitializer: ShareComposerItemEpoxyModelBuilder.() -> Unit
) {
  ShareComposerItemEpoxyModel_().apply(modelInitializer).addTo(this)
}
