/*
 * Lets a Kotlin controller configure a NoContentViewModel_ in a block and add it to itself in one
 * call.
 */
package dk.lannerex.siesta.adapters.epoxy

import com.airbnb.epoxy.EpoxyController

/** A [NoContentView] model that uses the Kotlin DSL builder. */
fun EpoxyController.noContentViewModel(modelInitializer: NoContentViewModelBuilder.() -> Unit) {
    NoContentViewModel_().apply(modelInitializer).addTo(this)
}
