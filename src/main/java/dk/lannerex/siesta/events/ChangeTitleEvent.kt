/*
 * Carries a single title string as an immutable, value-compared data object.
 */
package dk.lannerex.siesta.events

data class ChangeTitleEvent(val title: String)
