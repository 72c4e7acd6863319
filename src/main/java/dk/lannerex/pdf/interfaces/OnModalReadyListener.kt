package dk.lannerex.pdf.interfaces

import android.support.v4.app.Fragment

/** Listens for actions related to preparation of targets for Action with url scheme napp://view */
interface OnModalReadyListener {

    /**
     * The fragment is shown inside a debounced dialog.
     */
    fun onModalReady(fragment: Fragment)
    fun onModalError(e: Exception)
}
