package dk.lannerex.pdf.interfaces

import android.net.Uri

/**
 * Callback listener for listening to PDF Viewer actions (hash key [handleCallbackAction]), setup in pdf
 */
interface OnRequestedActionFinish {
    /**
     * The host selects success or error; query parameters carry the message and optional callback.
     */
    fun handleCallbackAction(pdfViewerActionUri: Uri)
}
