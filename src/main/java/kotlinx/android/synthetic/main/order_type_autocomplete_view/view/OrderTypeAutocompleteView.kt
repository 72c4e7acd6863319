/*
 * Typed View extensions for the order type autocomplete layout. dropdownButton is also declared in
 * other layout packages, so the import decides which one is used; every read calls findViewById
 * anew.
 */
package kotlinx.android.synthetic.main.order_type_autocomplete_view.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import dk.lannerex.siesta.R

// The views of layout order_type_autocomplete_view, as kotlin-android-extensions would generate them.

val View.orderTypeAutocompleteTextView: TextView get() = findViewById(R.id.orderTypeAutocompleteTextView)
val View.orderTypeAutocompleteEditText: EditText get() = findViewById(R.id.orderTypeAutocompleteEditText)
val View.dropdownButton: ImageView get() = findViewById(R.id.dropdownButton)
