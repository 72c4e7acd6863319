/*
 * Extension properties on View giving typed access to the views of the customer autocomplete
 * layout by id. Each access calls findViewById again, with no caching, and searches the receiver's
 * subtree, so the receiver must be the inflated layout or a parent of it.
 */
package kotlinx.android.synthetic.main.customer_autocomplete_view.view

import android.view.View
import android.widget.EditText
import android.widget.TextView

import dk.lannerex.siesta.R

// The views of layout customer_autocomplete_view, as kotlin-android-extensions would generate them.

val View.wrapper: View get() = findViewById(R.id.wrapper)
val View.customerSearchEditText: EditText get() = findViewById(R.id.customerSearchEditText)
val View.selectedCustomer: View get() = findViewById(R.id.selectedCustomer)
val View.editCustomer: View get() = findViewById(R.id.editCustomer)
val View.cancel: View get() = findViewById(R.id.cancel)
val View.customerNameText: TextView get() = findViewById(R.id.customerNameText)
val View.customerCompanyText: TextView get() = findViewById(R.id.customerCompanyText)
val View.settingCustomerProgressBar: View get() = findViewById(R.id.settingCustomerProgressBar)
