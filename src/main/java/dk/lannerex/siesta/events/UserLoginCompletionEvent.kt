/*
 * Pairs a success flag with a Throwable that can never be null.
 */
package dk.lannerex.siesta.events

data class UserLoginCompletionEvent(val isSuccessful: Boolean, val exception: Throwable)
