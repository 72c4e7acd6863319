/*
 * Lets an EpoxyController declare a target item inline: a new model is configured by the block,
 * then added to the controller.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.target

import com.airbnb.epoxy.EpoxyController

/** A [ShareAnalyticsTargetItemEpoxyModel] that uses the Kotlin DSL builder. */
fun EpoxyController.shareAnalyticsTargetItem(
    modelInitializer: ShareAnalyticsTargetItemEpoxyModelBuilder.() -> Unit
) {
  ShareAnalyticsTargetItemEpoxyModel_().apply(modelInitializer).addTo(this)
}
