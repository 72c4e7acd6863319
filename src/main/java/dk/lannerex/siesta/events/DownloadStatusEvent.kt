/*
 * Wraps one download in an immutable value that compares by content.
 */
package dk.lannerex.siesta.events

import dk.lannerex.siesta.models.Download

data class DownloadStatusEvent(val download: Download)
