/*
 * Holds one boolean login state; equal instances share the same flag.
 */
package dk.lannerex.siesta.events

data class LoginStatusChangedEvent(val isLoggedIn: Boolean)
