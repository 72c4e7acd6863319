/*
 * Abstract base for filter input views: each is bound to one FilterView.FilterType at construction
 * and exposes a hint plus a nullable string value.
 */
package dk.lannerex.siesta.views.filterview.components

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import dk.lannerex.siesta.views.filterview.FilterView

abstract class FilterComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
        val filterType: FilterView.FilterType) : RelativeLayout(context, attrs, defStyle) {


    abstract fun setHint(hint: String?)

    abstract fun setValue(value: String?)

    abstract fun getValue(): String?
}
