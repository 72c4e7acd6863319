/*
 * Inflates the solid_background_textview layout into this FrameLayout and lets callers set the
 * text of its inner text view.
 */
package dk.lannerex.siesta.views.solidtextview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import dk.lannerex.siesta.R

import kotlinx.android.synthetic.main.solid_background_textview.view.*

class SolidTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.solid_background_textview, this)
    }

    fun setText(text: String) {
        textView.text = text
    }
}
