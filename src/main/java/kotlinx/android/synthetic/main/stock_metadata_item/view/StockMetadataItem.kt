/*
 * Typed View extensions for the key and value text views of the stock metadata item layout, looked
 * up by findViewById on each read.
 */
package kotlinx.android.synthetic.main.stock_metadata_item.view

import android.view.View
import android.widget.TextView

import dk.lannerex.siesta.R

// The views of layout stock_metadata_item, as kotlin-android-extensions would generate them.

val View.keyTextView: TextView get() = findViewById(R.id.keyTextView)
val View.valueTextView: TextView get() = findViewById(R.id.valueTextView)
