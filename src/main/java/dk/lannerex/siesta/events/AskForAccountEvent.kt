/*
 * Wraps a list of accounts in one value, compared by content.
 */
package dk.lannerex.siesta.events

import dk.lannerex.siesta.models.Account

data class AskForAccountEvent(val accounts: List<Account>)
