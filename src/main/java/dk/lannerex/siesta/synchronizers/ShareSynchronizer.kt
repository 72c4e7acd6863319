/*
 * Runs an upload loop over stored shares, one request at a time. Each pass takes the first WAITING
 * share, marks it syncing and submits it. The request's callback stores the outcome and recurses
 * into the next pass, and an empty queue posts ShareSyncFinished and stops. start and stop only
 * flip the running flag.
 */
package dk.lannerex.siesta.synchronizers

import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.bus.EventBusProvider
import dk.lannerex.siesta.events.ShareSyncEvent
import dk.lannerex.siesta.events.ShareSyncFinished
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.models.SharePostPayload

/**
 * Sends the shares queued offline one at a time, each next share only after the previous request
 * has finished.
 */
class ShareSynchronizer {

    private var synchronizerRunning: Boolean = false
    /**
     * Set while a request is open and cleared in both callbacks; start reads it so no second loop
     * runs beside the open request.
     */
    private var currentlySyncing: SharePostPayload? = null

    /**
     * Starts the shareSyncLoop; shares left synchronizing or in error are queued again.
     * In case it is already in progress, nothing happens
     */
    fun start() {
        if (!synchronizerRunning) {
            // When a request from an earlier run is still open, shares in syncing state are not
            // reset and no new loop starts. The open request's callback sees the running flag set
            // again and carries the loop on.
            val pending = currentlySyncing != null
            if (!pending) RealmManager.getInstance().setShareSynchronizingToWaiting()
            // Shares in error are moved back to waiting on every start, so each start retries
            // them.
            RealmManager.getInstance().getSyncShares("ERROR").toList().forEach { RealmManager.getInstance().setShareStatusWaiting(it) }
            synchronizerRunning = true
            if (!pending) shareSyncLoop()
        }
    }

    fun stop() {
        if (synchronizerRunning) {
            synchronizerRunning = false
        }
    }

    /**
     * 1. Get first share waiting to be synchronized
     * 2. Set the share status to syncing and submit it
     * 3. On success set it synchronized, on failure count the attempt and set it to error
     * 4. Post an event and continue with the next waiting share
     */
    private fun shareSyncLoop() {
        if (!synchronizerRunning) return
        currentlySyncing = RealmManager.getInstance().getFirstSyncShare("WAITING")

        if (currentlySyncing == null) {
            EventBusProvider.getInstance().post(ShareSyncFinished())
            stop()
        } else {
            val share = currentlySyncing!!
            RealmManager.getInstance().setShareStatusSyncing(share)

            ReactiveSiestaClient.getInstance().submitShare(share)
                    .subscribe({
                        // Marked sent even after a stop, so the share is never sent twice.
                        RealmManager.getInstance().setShareStatusSynced(share)
                        currentlySyncing = null
                        if (synchronizerRunning) {
                            EventBusProvider.getInstance().post(ShareSyncEvent(share))
                        }
                        shareSyncLoop()
                    }, {
                        currentlySyncing = null
                        // After a stop, a failed share is neither counted nor marked error. It
                        // stays syncing until a later start, made with no request open, moves it
                        // back to waiting.
                        if (synchronizerRunning) {
                            RealmManager.getInstance().incrementSyncAttempts(share)
                            RealmManager.getInstance().setShareStatusError(share)
                            EventBusProvider.getInstance().post(ShareSyncEvent(share))
                        }
                        shareSyncLoop()
                    })

            // Reports the share in its syncing state; each callback posts again once the outcome
            // is stored.
            EventBusProvider.getInstance().post(ShareSyncEvent(share))
        }
    }
}
