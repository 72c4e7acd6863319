package dk.lannerex.pdf.interfaces

import android.net.Uri

/**
 * Callback listener for handling callback actions from pdf presented in PDF Viewer
 */
interface ClientAppCallbackListener {
    /** Called when any action is requested from within PDF Viewer */
    fun onActionRequested(actionUri: Uri, callback: OnRequestedActionFinish)
    fun onModalActionRequested(actionUri: Uri, onModalReadyListener: OnModalReadyListener)
    /**
     * Receives open-type urls and pdflink callback actions.
     */
    fun onNavigationActionRequested(actionUri: Uri, onNavigationPreparationFinished: OnNavigationPreparationFinished)
    /**
     * The page is 0-based.
     */
    fun onPublicationOpenRequest(publicationId: Int?, publicationPage: Int?)
    fun onLeaveBreadcrumb(text: String)
}
