/*
 * Shows a list of downloads in Epoxy. buildModels turns each entry into an item model, or into one
 * no-content placeholder when the list is empty. The helper methods edit that list in place by
 * download id but request no rebuild, so callers must trigger one for their changes to show.
 */
package dk.lannerex.siesta.adapters.epoxy.downloads

import android.view.View

import com.airbnb.epoxy.EpoxyController

import dk.lannerex.siesta.R
import dk.lannerex.siesta.adapters.epoxy.NoContentViewModel_
import dk.lannerex.siesta.managers.SiestaDownloadManager
import dk.lannerex.siesta.models.Download

class DownloadListEpoxyController(val listener: DownloadClickListener,
                             val downloads: MutableList<Download> = ArrayList())
    : EpoxyController() {

    interface DownloadClickListener {
        fun onDownloadClicked(download: Download)

        fun onDownloadDeleteClicked(download: Download)
    }

    override fun buildModels() {
        // An empty list gives a single placeholder with a fixed id.
        if (downloads.isNullOrEmpty()) {
            NoContentViewModel_()
                    .id("no-content-view")
                    .drawable(R.drawable.ic_no_content)
                    .description(R.string.no_content)
                    .color(R.color.siestaBlue)
                    .addTo(this)
        } else {
            for (download in downloads) {
                // The download id serves as the model id so Epoxy can match items across rebuilds,
                // and any status other than COMPLETE marks the item as in progress.
                DownloadListItemEpoxyModel_()
                        .id(download.downloadId)
                        .downloadProgress(download.progress.toInt())
                        .downloadInProgress(download.status != SiestaDownloadManager.DownloadingStatus.COMPLETE)
                        .downloadTitle(download.title)
                        .imageUrl(download.publication.image)
                        .listener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                // One listener serves both click targets: the clicked view's id
                                // picks open or delete, and any other id is ignored.
                                when (view.id) {
                                    dk.lannerex.omron.R.id.wrapper -> listener.onDownloadClicked(download)
                                    R.id.deleteButton -> listener.onDownloadDeleteClicked(download)
                                }
                            }
                        })
                        .addTo(this)
            }
        }
    }

    //region Helpers ###############################################################################
    fun setDownloads(downloads: List<Download>) {
        // Clear then addAll keeps the list object passed to the constructor in use, so the
        // controller never swaps it for another list.
        this.downloads.clear()
        this.downloads.addAll(downloads)
    }

    fun updateDownload(download: Download) {
        // Replaces the entry with the same downloadId in its current position, and an unknown id
        // is appended at the end.
        val indexToUpdate = downloads.indexOfFirst {
            it.downloadId == download.downloadId
        }
        if (indexToUpdate == -1) {
            this.downloads.add(download)
        } else {
            this.downloads.set(indexToUpdate, download)
        }
    }

    /**
     * If no download has this id, indexOfFirst gives -1 and nothing is removed.
     */
    fun removeDownload(downloadId: Long) {
        val indexToRemove = downloads.indexOfFirst {
            it.downloadId == downloadId
        }
        if (indexToRemove != -1) {
            this.downloads.removeAt(indexToRemove)
        }
    }

    //endregion
}
