/*
 * Shows the current user's downloaded publications in a RecyclerView driven by a
 * DownloadListEpoxyController, which is created once the view exists and refilled from
 * RealmManager on every resume. While the fragment is resumed it is registered with
 * EventBusProvider, so DownloadStatusEvent updates reach the list; onPause unregisters it. Tapping
 * a download opens its publication details. The delete action asks for confirmation before
 * removing the item from the list, from the download manager's storage and from the user's Realm
 * records. The options menu installs a search view with its own query and close listeners.
 */
package dk.lannerex.siesta.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bugsnag.android.Bugsnag
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

import dk.lannerex.api.PDFViewerApi
import dk.lannerex.siesta.R
import dk.lannerex.siesta.activities.PublicationDetailsActivity
import dk.lannerex.siesta.adapters.epoxy.downloads.DownloadListEpoxyController
import dk.lannerex.siesta.bus.EventBusProvider
import dk.lannerex.siesta.events.DownloadStatusEvent
import dk.lannerex.siesta.managers.AnalyticsManager
import dk.lannerex.siesta.managers.CriticalContentDownloader
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.managers.SiestaDownloadManager
import dk.lannerex.siesta.models.Download

import io.reactivex.disposables.Disposable

import timber.log.Timber

class DownloadsFragment : BaseFragment(), DownloadListEpoxyController.DownloadClickListener, CriticalContentDownloader.OnDownloadRemovedListener {
    var disposable: Disposable? = null

    /**
     * Assigned in onViewCreated, so every callback that touches it relies on the view already
     * existing; in the fragment lifecycle onResume always follows onViewCreated.
     */
    private lateinit var downloadListEpoxyController: DownloadListEpoxyController

    /**
     * Called by CriticalContentDownloader when a download is removed elsewhere; only the matching
     * id is dropped from the controller's list.
     */
    override fun onDownloadRemoved(download: Download) {
        downloadListEpoxyController.removeDownload(download.downloadId)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        if (disposable != null)
            disposable!!.dispose()
        // Unregistering here pairs with the registration in onResume, so onEvent is delivered only
        // while the fragment is resumed.
        EventBusProvider.unregisterInstance(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        AnalyticsManager.getInstance().trackScreen("Downloads")
        EventBusProvider.registerInstance(this)
        // The list is reloaded from Realm on each resume, so changes made while the fragment was
        // paused show up; a null result becomes an empty list so the controller is never given
        // null.
        val downloads = RealmManager.getInstance().getDownloadsByUserData(RealmManager.getInstance().currentUserData)
        if (downloads == null) {
            downloadListEpoxyController.setDownloads(ArrayList())
        } else {
            downloadListEpoxyController.setDownloads(downloads)
        }
        downloadListEpoxyController.requestModelBuild()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_downloads, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller starts with an empty list; the real data is set in onResume.
        downloadListEpoxyController = DownloadListEpoxyController(this, ArrayList())
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = downloadListEpoxyController.adapter
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        Timber.d("onCreateOptionsMenu")
        // Inflate the menu; this adds items to the action bar if it is present.
        menu?.clear()
        inflater?.inflate(R.menu.menu_downloads, menu)

        // The search item's action view is cast to SearchView, so menu_downloads must declare one
        // for action_search.
        val searchView = menu?.findItem(R.id.action_search)?.actionView as SearchView
        searchView.setQueryHint(getString(R.string.Search_Downloads))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false from both query callbacks lets SearchView apply its default
            // handling; the typed text is not used to filter the download list.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })

        // Returning true overrides SearchView's default close behaviour of clearing the text and
        // collapsing.
        searchView.setOnCloseListener {
            true
        }
    }

    override fun onDownloadClicked(download: Download) {
        val publication = download.publication
        val intent = Intent(context, PublicationDetailsActivity::class.java)
        // The details screen is keyed by the publication's id converted to Int, plus its title; a
        // download must carry a publication with an id here.
        intent.putExtra("KeyPublicationId", publication!!.id!!.toInt())
        intent.putExtra("KeyPublicationTitle", publication.title)
        this@DownloadsFragment.startActivity(intent)
        Bugsnag.leaveBreadcrumb("Download clicked - Title: " + download.title + " ID:" + download.publicationRemoteId)
    }

    override fun onDownloadDeleteClicked(download: Download) {
        // Deletion runs only in the confirm callback; cancelling, tapping outside or pressing back
        // dismisses the dialog with nothing changed.
        val dialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.Dialog_Publication_Delete_Text))
                .setConfirmText(getString(R.string.YES))
                .setCancelText(getString(R.string.NO))
                .setConfirmClickListener { sDialog ->
                    PDFViewerApi(context).removeAllPdfCache()
                    // The item leaves the list first, then storage and Realm are cleaned up, and
                    // one model rebuild follows after all three steps.
                    downloadListEpoxyController.removeDownload(download.downloadId)
                    SiestaDownloadManager.getInstance(activity).deleteUserDownload(download, PDFViewerApi(context))
                    RealmManager.getInstance().removeDownloadForUser(download, RealmManager.getInstance().currentUserData)
                    downloadListEpoxyController.requestModelBuild()
                    sDialog.setTitleText(getString(R.string.success))
                    sDialog.setContentText(getString(R.string.publication_deleted))
                    sDialog.setConfirmText(getString(R.string.dialog_ok))
                    // The same dialog turns into a success message; hiding cancel and clearing the
                    // confirm listener means a further confirm tap cannot run the deletion again.
                    sDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                    sDialog.showCancelButton(false)
                    sDialog.setConfirmClickListener(null)
                }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The title view exists only once the dialog is shown, so centring and multi-line wrapping
        // for the long delete prompt are applied in the show listener.
        dialog.setOnShowListener { dialogInterface ->
            val textView = (dialogInterface as SweetAlertDialog).findViewById<TextView>(R.id.title_text)
            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            textView.setSingleLine(false)
        }
        dialog.show()
    }

    /**
     * Each DownloadStatusEvent received while registered replaces that one download in the list
     * and rebuilds the models, keeping its shown status current.
     */
    fun onEvent(event: DownloadStatusEvent) {
        downloadListEpoxyController.updateDownload(event.download)
        downloadListEpoxyController.requestModelBuild()
    }
}
