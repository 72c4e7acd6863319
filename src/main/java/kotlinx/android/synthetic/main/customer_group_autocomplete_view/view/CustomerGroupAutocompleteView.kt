/*
 * Typed View extensions for the customer group autocomplete layout's edit text and dropdown
 * button; each read runs a fresh findViewById on the receiver.
 */
package kotlinx.android.synthetic.main.customer_group_autocomplete_view.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView

import dk.lannerex.siesta.R

// The views of layout customer_group_autocomplete_view, as kotlin-android-extensions would generate them.

val View.customerGroupAutocompleteEditText: EditText get() = findViewById(R.id.customerGroupAutocompleteEditText)
val View.dropdownButton: ImageView get() = findViewById(R.id.dropdownButton)
