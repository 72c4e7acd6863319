/*
 * Holds a nullable share payload in a mutable field, compared by content.
 */
package dk.lannerex.siesta.events

import dk.lannerex.siesta.models.SharePostPayload

data class ShareSyncEvent(var share: SharePostPayload?)
