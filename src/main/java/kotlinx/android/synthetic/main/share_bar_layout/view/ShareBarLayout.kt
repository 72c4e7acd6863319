/*
 * Typed View extensions for the share bar layout, one per id, with snake_case and camelCase names
 * kept as the ids are written. Every read repeats findViewById, so reading a property inside a
 * loop repeats the search each time.
 */
package kotlinx.android.synthetic.main.share_bar_layout.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import dk.lannerex.siesta.R

// The views of layout share_bar_layout, as kotlin-android-extensions would generate them.

val View.go_to_shares_action: View get() = findViewById(R.id.go_to_shares_action)
val View.editSharesButton: View get() = findViewById(R.id.editSharesButton)
val View.transparentOverlay: View get() = findViewById(R.id.transparentOverlay)
val View.removeSharesButton: View get() = findViewById(R.id.removeSharesButton)
val View.shareListRecyclerView: RecyclerView get() = findViewById(R.id.shareListRecyclerView)
val View.share_files_count_textview: TextView get() = findViewById(R.id.share_files_count_textview)
