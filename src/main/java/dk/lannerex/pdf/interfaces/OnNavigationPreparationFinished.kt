package dk.lannerex.pdf.interfaces

import android.content.Intent

/** Listens for actions related to preparation of targets for Action with url scheme napp://open */
interface OnNavigationPreparationFinished {

    /**
     * The intent is started directly from the annotation's context.
     */
    fun onNavigationPreparationFinished(intent: Intent)
    fun onNavigationPreparationError(e: Exception)
}
