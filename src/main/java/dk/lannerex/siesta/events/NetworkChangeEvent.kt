/*
 * Carries one boolean connectivity flag as an immutable, value-compared object.
 */
package dk.lannerex.siesta.events

data class NetworkChangeEvent(val isConnected: Boolean)
