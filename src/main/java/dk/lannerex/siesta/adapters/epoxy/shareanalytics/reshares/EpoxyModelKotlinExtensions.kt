/*
 * Lets an EpoxyController declare a reshares item inline by running the caller's block on a new
 * model, then adding it.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.reshares

import com.airbnb.epoxy.EpoxyController

/** A [ShareAnalyticsResharesItemEpoxyModel] that uses the Kotlin DSL builder. */
fun EpoxyController.shareAnalyticsResharesItem(
    modelInitializer: ShareAnalyticsResharesItemEpoxyModelBuilder.() -> Unit
) {
  ShareAnalyticsResharesItemEpoxyModel_().apply(modelInitializer).addTo(this)
}
