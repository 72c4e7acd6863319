/*
 * Typed View extensions for the product autocomplete layout; each read searches the receiver again
 * with findViewById and returns whichever view carries that id.
 */
package kotlinx.android.synthetic.main.product_autocomplete_view.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView

import dk.lannerex.siesta.R

// The views of layout product_autocomplete_view, as kotlin-android-extensions would generate them.

val View.productAutocompleteEditText: EditText get() = findViewById(R.id.productAutocompleteEditText)
val View.dropdownButton: ImageView get() = findViewById(R.id.dropdownButton)
