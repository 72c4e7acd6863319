/*
 * Brings the current user's stored publication downloads up to date and starts any that are
 * missing or outdated. runDownloader checks each publication against three things: the user's
 * download record, its status, and SiestaDownloadManager.currentDownloads. It drops stale
 * incomplete records and passes publications that need work to downloadPublication. That method
 * first deletes an already complete copy, telling the optional listener. It then fetches a
 * download link asynchronously and hands it to SiestaDownloadManager.addDownload.
 */
package dk.lannerex.siesta.managers

import android.content.Context
import dk.lannerex.api.PDFViewerApi
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.models.Download
import dk.lannerex.siesta.models.Publication
import dk.lannerex.siesta.models.forms.UserData
import io.reactivex.functions.Consumer

class CriticalContentDownloader(
    val context: Context,
    private val onDownloadRemovedListener: OnDownloadRemovedListener? = null
) {

    interface OnDownloadRemovedListener {
        fun onDownloadRemoved(download: Download)
    }


    fun runDownloader(publications: List<Publication>) {
        // The user id must exist in the database before currentUserData is read below.
        UserManager.getInstance().addActualUserIdToDbIfNotExist()
        val currentUserData = RealmManager.getInstance().currentUserData

        for (line in publications) {
            val download = currentUserData.getDownloadFromDownloadlistByPublication(line)
            val downloadingStatus = UserManager.getInstance().isPublicationDownloadedForActualUser(line)
            // This is false when there is no stored download; with one, it is true only if its
            // downloadId is a key of currentDownloads.
            val isDownloadingNow = download?.let { SiestaDownloadManager.currentDownloads.containsKey((it.downloadId)) } ?: false
            //a stored download that is neither complete nor in progress is removed before downloading again
            when {
                (download != null && downloadingStatus != SiestaDownloadManager.DownloadingStatus.COMPLETE && !isDownloadingNow) -> {
                    RealmManager.getInstance().removeDownloadForUser(download, currentUserData)
                }
            }
            // Example: a COMPLETE publication that is newer and not downloading is fetched again,
            // while a COMPLETE one that is not newer is skipped.
            if ((downloadingStatus != SiestaDownloadManager.DownloadingStatus.COMPLETE || UserManager.getInstance().isPublicationNewer(line)) && !isDownloadingNow) { //download from 0 or download new resource
                downloadPublication(line, currentUserData)
            }
        }
    }


    private fun downloadPublication(line: Publication, userData: UserData) {
        // This is reached with COMPLETE only when the publication is newer, so the old copy and
        // the PDF cache are cleared before the new download.
        if (UserManager.getInstance().isPublicationDownloadedForActualUser(line) == SiestaDownloadManager.DownloadingStatus.COMPLETE) {
            PDFViewerApi(context).removeAllPdfCache()
            val download = RealmManager.getInstance().getDownloadsByUserData(userData).find { it.publication.id == line.id }


            if (download != null) {
                onDownloadRemovedListener?.onDownloadRemoved(download)
                SiestaDownloadManager.getInstance(context).deleteUserDownload(download, PDFViewerApi(context))
                RealmManager.getInstance().removeDownloadForUser(download, RealmManager.getInstance().currentUserData)
            }
        }
        ReactiveSiestaClient.getInstance().getPublicationDownloadLink(line.id).subscribe(Consumer { link ->
            SiestaDownloadManager.getInstance(context).addDownload(context, line, link.url, userData)
        }, Consumer<Throwable> {
            println()
        })

    }
}
