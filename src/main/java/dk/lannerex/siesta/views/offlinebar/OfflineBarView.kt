/*
 * Inflates the offline_bar layout into this RelativeLayout when constructed, and adds no behaviour
 * of its own.
 */
package dk.lannerex.siesta.views.offlinebar

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import dk.lannerex.siesta.R

class OfflineBarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.offline_bar, this)
    }
}
