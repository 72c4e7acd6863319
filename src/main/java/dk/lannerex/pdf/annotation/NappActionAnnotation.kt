/*
 * Turns one action URL into either a modal dialog or an inline request sent to the client app's
 * callback listener, which comes from NappApplication. openModal and openInline hand the parsed
 * URL to that listener with this object as the receiver, and the listener answers through
 * onModalReady, onNavigationPreparationFinished or handleCallbackAction. A ready modal fragment is
 * stored in a companion field that MyDialog reads when it builds its view, so the fragment has to
 * be stored before the dialog is shown. A companion timestamp, shared by all instances, debounces
 * dialog opening.
 */
package dk.lannerex.pdf.annotation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import dk.lannerex.pdf.NappApplication
import dk.lannerex.pdf.NappPDFActivity
import dk.lannerex.pdf.interfaces.ClientAppCallbackListener
import dk.lannerex.pdf.interfaces.OnModalReadyListener
import dk.lannerex.pdf.interfaces.OnNavigationPreparationFinished
import dk.lannerex.pdf.interfaces.OnRequestedActionFinish
import dk.lannerex.pdf.media.MediaHolder
import dk.lannerex.pdfviewer.R

/**
 * Actions read from openaction being converted into either modal (modal) or inline (other)
 */
class NappActionAnnotation(
        context: Context,
        mediaHolder: MediaHolder,
        private val url: String
) : BaseAnnotation(context, mediaHolder), OnRequestedActionFinish, OnNavigationPreparationFinished, OnModalReadyListener {

    init {
        this.isModal = url.contains("://view")
    }

    override fun onModalReady(fragment: Fragment) {
        val currentTime = System.currentTimeMillis()

        // A dialog opens only if more than 200 ms have passed since the previous call. Example:
        // calls at t=1000 and t=1150 give 150 ≤ 200, so the second is skipped.
        if (currentTime - DIALOG_DEBOUNCE_TIME > DIALOG_DEBOUNCE_DELAY) {
            // Set before show, because MyDialog.onCreateView takes its content from this field.
            currentFragment = fragment
            val dialog = MyDialog()
            // The context has to be an AppCompatActivity here and a NappPDFActivity on the next
            // line, otherwise the cast throws.
            dialog.show((context as AppCompatActivity).supportFragmentManager, "dialog")
            (context as NappPDFActivity).currentModalDialog = dialog
        }

        // Updated on every call, shown or not, so each call in a burst less than 200 ms apart
        // restarts the wait.
        DIALOG_DEBOUNCE_TIME = currentTime
    }

    override fun onModalError(e: Exception) {
        Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
    }

    override fun onNavigationPreparationFinished(intent: Intent) {
        context.startActivity(intent)
    }

    override fun onNavigationPreparationError(e: Exception) {
        Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
    }

    override fun handleCallbackAction(pdfViewerActionUri: Uri) {
        val message = pdfViewerActionUri.getQueryParameter(PARAM_MESSAGE) ?: ""
        // mediaHolder has to be a View to anchor the snackbar, and a missing message gives an
        // empty text.
        val snackBar = Snackbar.make(mediaHolder as View, message, Snackbar.LENGTH_LONG)
        // Only the "success" host with a callbackaction parameter adds a button; "error" and other
        // hosts show the message alone.
        when (pdfViewerActionUri.host) {
            ACTION_SUCCESS -> {
                if(pdfViewerActionUri.getQueryParameter(PARAM_CALLBACK_ACTION) != null) {
                    val callBackAction = "napp://" + pdfViewerActionUri.getQueryParameter(PARAM_CALLBACK_ACTION)
                    val callBackActionText = pdfViewerActionUri.getQueryParameter(PARAM_CALLBACK_ACTION_TEXT)
                    snackBar.setAction(callBackActionText ?: "OK") {
                        val callBackUri = Uri.parse(callBackAction)
                        NappApplication.getClientAppCallbackListener()?.onNavigationActionRequested(callBackUri, this)
                    }
                }
            }
        }
        snackBar.show()
    }

    override fun openModal() {
        // With no listener registered nothing happens; otherwise the reply arrives through
        // onModalReady or onModalError.
        NappApplication.getClientAppCallbackListener()?.onModalActionRequested(Uri.parse(url), this)
    }

    override fun openInline() {
        try {
            val action = Uri.parse(url)
            val clientAppCallbackListener = NappApplication.getClientAppCallbackListener()

            // "pdflink" opens a publication, a host starting with "open" goes to navigation, and
            // any other host becomes a generic action answered through handleCallbackAction.
            if(action.host == "pdflink") {
                handlePdfLink(action, clientAppCallbackListener)
            } else if(action.host.startsWith("open")) {
                clientAppCallbackListener?.onNavigationActionRequested(action, this)
            } else {
                clientAppCallbackListener?.onActionRequested(action, this)
            }
        } catch (ex: Exception) {
            // Parse failures from handlePdfLink, and a URL without a host, end up here and are
            // only logged.
            Log.w(javaClass.name, ex.message)
        }
    }

    private fun handlePdfLink(action: Uri, clientAppCallbackListener: ClientAppCallbackListener?) {
        // A missing id throws on !! and a non-numeric one throws NumberFormatException; openInline
        // catches both.
        val id = action.getQueryParameter("id")!!
        val publicationId = Integer.parseInt(id)
        val page = action.getQueryParameter("page")
        var pubPage = 0
        if(page != null) {
            pubPage = Integer.parseInt(page) - 1
        }

        NappApplication
                .leaveBreadcrumb("PDF Linking requested for publication: id=$publicationId, page=$pubPage")
        clientAppCallbackListener?.onPublicationOpenRequest(publicationId, pubPage)
    }

    override fun resizeDialog() {

    }

    class MyDialog : DialogFragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {
            val view = inflater.inflate(R.layout.dialog_fragment, container, false)

            // After restore the child fragment manager brings its fragments back by itself, so the
            // fragment is inserted only on first creation.
            if (savedInstanceState == null && currentFragment != null) {
                childFragmentManager.beginTransaction().replace(R.id.fragment_container, currentFragment!!).commit()
            }

            return view
        }
    }

    companion object {
        const val ACTION_SUCCESS = "success"
        const val ACTION_ERROR = "error"
        const val PARAM_MESSAGE = "message"
        const val PARAM_CALLBACK_ACTION = "callbackaction"
        const val PARAM_CALLBACK_ACTION_TEXT = "callbackactiontext"

        /**
         * Set when the class is first initialised, so a dialog requested within 200 ms of that is
         * skipped too.
         */
        var DIALOG_DEBOUNCE_TIME = System.currentTimeMillis()
        const val DIALOG_DEBOUNCE_DELAY = 200L

        /**
         * Holds the last fragment offered to any instance and is never cleared in this class.
         */
        var currentFragment: Fragment? = null
    }
}
