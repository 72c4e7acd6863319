/*
 * Lets an EpoxyController declare a share-analytics content item inline: the block configures a
 * fresh model before it is added.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.content.reshares

import com.airbnb.epoxy.EpoxyController

/** A [ShareAnalyticsContentItemEpoxyModel] that uses the Kotlin DSL builder. */
fun EpoxyController.shareAnalyticsContentItem(
    modelInitializer: ShareAnalyticsContentItemEpoxyModelBuilder.() -> Unit
) {
  ShareAnalyticsContentItemEpoxyModel_().apply(modelInitializer).addTo(this)
}
