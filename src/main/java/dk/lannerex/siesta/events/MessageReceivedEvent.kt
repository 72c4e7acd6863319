/*
 * Keeps a push message private, so callers cannot read it directly.
 */
package dk.lannerex.siesta.events

import dk.lannerex.siesta.models.PushMessage

data class MessageReceivedEvent(private val pushMessage: PushMessage)
