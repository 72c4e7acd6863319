/*
 * Collects a new customer's name, email, customer group, company, VAT number and one address from
 * a form, checks the required fields and sends them to the server through ReactiveSiestaClient. A
 * tap on the create button runs validate first and calls createUser only when every checked field
 * passes. createUser disables the button, builds a CustomerCreateRequest and subscribes to
 * createCustomer. On success the host activity gets RESULT_OK with the new customer's details as
 * extras and finishes; on failure a Snackbar shows the error and the button is enabled again. The
 * subscription is kept so onDestroyView can dispose it.
 */
package dk.lannerex.siesta.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView

import dk.lannerex.siesta.R
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.CustomerCreateRequest
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.NappAddressModel
import dk.lannerex.siesta.utils.ValidationUtils
import dk.lannerex.siesta.views.autocompletion.country.CountryAutocompleteView
import dk.lannerex.siesta.views.autocompletion.customergroup.CustomerGroupAutocompleteView

import io.reactivex.disposables.Disposable

class CreateCustomerFragment : BaseFragment() {

    /**
     * Holds the subscription from the latest createUser call, stays null until the first submit,
     * and is overwritten by each new call.
     */
    private var createCustomerDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_create_customer, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Validation comes first so a request goes out only when all eight checked fields pass;
        // validate also shows the error texts and moves focus to the first failing field.
        this.view!!.findViewById<FrameLayout>(R.id.createUserButton).setOnClickListener {
            if (validate()) {
                createUser()
            }
        }

        this.view!!.findViewById<FrameLayout>(R.id.cancelButton).setOnClickListener {
            // The cancel result carries no intent, so the calling activity gets no customer data
            // back.
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        // Disposing with the view drops any in-flight create call, so neither handler touches a
        // view that is gone.
        createCustomerDisposable?.dispose()
        super.onDestroyView()
    }

    private fun createUser() {

        // Disabling the button blocks a second tap while the request runs; the error handler
        // restores the green card and re-enables it, while success finishes the activity, so no
        // restore is needed there.
        view!!.findViewById<FrameLayout>(R.id.createUserButton).background = ContextCompat.getDrawable(context!!, R.drawable.disabled_card)
        view!!.findViewById<FrameLayout>(R.id.createUserButton).isEnabled = false

        val siestaClient = ReactiveSiestaClient.getInstance()
        val firstName = view!!.findViewById<EditText>(R.id.customerFirstNameTextInput).text.toString()
        val lastName = view!!.findViewById<EditText>(R.id.customerLastNameTextInput).text.toString()
        val email = view!!.findViewById<EditText>(R.id.customerEmailTextInput).text.toString()
        // This can be null when no group is picked, but validate has already required a selected
        // group before createUser runs.
        val customerGroupId = view!!.findViewById<CustomerGroupAutocompleteView>(R.id.customerGroupCountryTextInput).customerGroup?.id
        val companyName = view!!.findViewById<EditText>(R.id.customerCompanyTextInput).text.toString()
        val vatNumber = view!!.findViewById<EditText>(R.id.customerVatNumberTextInput).text.toString()
        val addressPrimary = view!!.findViewById<EditText>(R.id.customerAddressPrimaryTextInput).text.toString()
        val addressSecondary = view!!.findViewById<EditText>(R.id.customerAddressSecondaryTextInput).text.toString()
        val zipCode = view!!.findViewById<EditText>(R.id.customerZipCodeTextInput).text.toString()
        val city = view!!.findViewById<EditText>(R.id.customerCityTextInput).text.toString()
        val province = view!!.findViewById<EditText>(R.id.customerProvinceTextInput).text.toString()
        // The nullable id is turned into text as a whole, so a missing country would become the
        // string "null"; validateCountry requires a selected country beforehand.
        val countryId = (view!!.findViewById<CountryAutocompleteView>(R.id.customerCountryTextInput).country?.id).toString()

        // Only one address is sent; the secondary address line and the province are not validated
        // and may be empty strings.
        val addressList = listOf(NappAddressModel(
            addressPrimary, addressSecondary, zipCode, city, province, countryId))

        // Company name and VAT number are passed as typed, even when empty, since validate does
        // not check them.
        val request = CustomerCreateRequest(null, firstName, lastName, email, null,
            customerGroupId, companyName, vatNumber, addressList)

        // The first lambda handles the created customer, and the second handles any error from the
        // call.
        createCustomerDisposable = siestaClient.createCustomer(request)
            .subscribe(
                {
                    val resultIntent = Intent()
                    // These extra keys are what the calling activity reads to learn which customer
                    // was created.
                    resultIntent.putExtra("KEY_CUSTOMER_NAME", it.name)
                    resultIntent.putExtra("KEY_CUSTOMER_LASTNAME", it.lastName)
                    resultIntent.putExtra("KEY_CUSTOMER_EMAIL", it.email)
                    resultIntent.putExtra("KEY_CUSTOMER_ID", it.id)
                    activity?.setResult(Activity.RESULT_OK, resultIntent)
                    activity?.finish()
                },
                {
                    // Shows the error's localized message over the scroll view, then restores the
                    // button so the user can correct the input and retry.
                    Snackbar.make(view!!.findViewById<ScrollView>(R.id.scrollView), it.localizedMessage.toString(), Snackbar.LENGTH_LONG).show()
                    view!!.findViewById<FrameLayout>(R.id.createUserButton).background = ContextCompat.getDrawable(context!!, R.drawable.siesta_alt_green_card)
                    view!!.findViewById<FrameLayout>(R.id.createUserButton).isEnabled = true
                })
    }

    private fun validate(): Boolean {
        // Each Triple holds the pass flag, the field's label used for scrolling and the edit text
        // to focus; the order of the adds decides which failure gets focus first.
        val fieldValidationList = arrayListOf<Triple<Boolean, TextView, EditText>>()
        var validated: Boolean

        // Every validator runs even after an earlier failure, so all error texts are updated in a
        // single pass.
        validated = validateTextField(view!!.findViewById(R.id.customerFirstNameTextInput), view!!.findViewById(R.id.firstNameErrorTextView))
        val firstNameField = Triple(validated, view!!.findViewById<TextView>(R.id.firstNameLabel), view!!.findViewById<EditText>(R.id.customerFirstNameTextInput))
        fieldValidationList.add(firstNameField)

        validated = validateTextField(view!!.findViewById(R.id.customerLastNameTextInput), view!!.findViewById(R.id.lastNameErrorTextView))
        val lastNameField = Triple(validated, view!!.findViewById<TextView>(R.id.lastNameLabel), view!!.findViewById<EditText>(R.id.customerLastNameTextInput))
        fieldValidationList.add(lastNameField)

        validated = validateEmail(view!!.findViewById(R.id.customerEmailTextInput), view!!.findViewById(R.id.emailErrorTextView))
        val emailField = Triple(validated, view!!.findViewById<TextView>(R.id.emailLabel), view!!.findViewById<EditText>(R.id.customerEmailTextInput))
        fieldValidationList.add(emailField)

        validated = validateTextField(view!!.findViewById(R.id.customerAddressPrimaryTextInput), view!!.findViewById(R.id.addressPrimaryNameErrorTextView))
        val addressField = Triple(validated, view!!.findViewById<TextView>(R.id.addressPrimaryLabel), view!!.findViewById<EditText>(R.id.customerAddressPrimaryTextInput))
        fieldValidationList.add(addressField)

        validated = validateTextField(view!!.findViewById(R.id.customerZipCodeTextInput), view!!.findViewById(R.id.zipCodeErrorTextView))
        val zipCodeField = Triple(validated, view!!.findViewById<TextView>(R.id.zipCodeLabel), view!!.findViewById<EditText>(R.id.customerZipCodeTextInput))
        fieldValidationList.add(zipCodeField)

        validated = validateTextField(view!!.findViewById(R.id.customerCityTextInput), view!!.findViewById(R.id.cityErrorTextView))
        val cityField = Triple(validated, view!!.findViewById<TextView>(R.id.cityLabel), view!!.findViewById<EditText>(R.id.customerCityTextInput))
        fieldValidationList.add(cityField)

        validated = validateCountry(view!!.findViewById(R.id.customerCountryTextInput), view!!.findViewById(R.id.countryErrorTextView))
        // The autocomplete views supply their inner editText as the element to focus.
        val countryField = Triple(validated, view!!.findViewById<TextView>(R.id.countryLabel), view!!.findViewById<CountryAutocompleteView>(R.id.customerCountryTextInput).editText)
        fieldValidationList.add(countryField)

        validated = validateCustomerGroup(view!!.findViewById(R.id.customerGroupCountryTextInput), view!!.findViewById(R.id.customerGroupErrorTextView))
        val customerGroupField = Triple(validated, view!!.findViewById<TextView>(R.id.customerGroupLabel), view!!.findViewById<CustomerGroupAutocompleteView>(R.id.customerGroupCountryTextInput).editText)
        fieldValidationList.add(customerGroupField)


        // Scroll to and focus the first field that failed validation
        val firstInvalidField = fieldValidationList.firstOrNull { !it.first }
        firstInvalidField?.let {field ->
            view!!.findViewById<ScrollView>(R.id.scrollView).post {
                field.second.parent.requestChildFocus(field.second, field.second)
                field.third.requestFocus()
            }
        }

        // For example, if only the email fails, focus goes to the email field and this returns
        // false, so no request is sent.
        return fieldValidationList.all { it.first }
    }

    /**
     * Checks in two stages: empty text shows the field-required message from validateTextField and
     * returns false, while text with no chosen customerGroup shows invalid_customer_group.
     */
    private fun validateCustomerGroup(inputField: CustomerGroupAutocompleteView, errorTextView: TextView): Boolean {
        val isAutocompleteValid = validateTextField(inputField.editText, errorTextView)

        if (isAutocompleteValid) {
            if (inputField.customerGroup != null) {
                errorTextView.visibility = View.INVISIBLE
                return true
            } else {
                errorTextView.setText(R.string.invalid_customer_group)
                errorTextView.visibility = View.VISIBLE
                return false
            }
        }

        return false
    }

    /**
     * Same two stages as validateCustomerGroup: an empty text fails as required, and text without
     * a selected country shows invalid_country.
     */
    private fun validateCountry(inputField: CountryAutocompleteView, errorTextView: TextView): Boolean {
        val isAutocompleteValid = validateTextField(inputField.editText, errorTextView)

        if (isAutocompleteValid) {
            if (inputField.country != null) {
                errorTextView.visibility = View.INVISIBLE
                return true
            } else {
                errorTextView.setText(R.string.invalid_country)
                errorTextView.visibility = View.VISIBLE
                return false
            }
        }

        return false
    }

    private fun validateEmail(textInputField: EditText, errorTextView: TextView): Boolean {
        // The emptiness check writes to the email error view found by id, which is the same view
        // validate passes in as errorTextView.
        val isEmailValid = validateTextField(textInputField, view!!.findViewById(R.id.emailErrorTextView))

        if (isEmailValid) {
            // ValidationUtils.isValidEmail decides the format; a non-empty value such as "abc"
            // that it rejects shows invalid_email.
            return if (ValidationUtils.isValidEmail(textInputField.text.toString())) {
                errorTextView.visibility = View.INVISIBLE
                true
            } else {
                errorTextView.setText(R.string.invalid_email)
                errorTextView.visibility = View.VISIBLE
                false
            }
        }

        return false
    }


    /**
     * Only an empty field counts as missing: isEmpty does not trim, so a field holding only spaces
     * passes. INVISIBLE rather than GONE keeps the error line's space in the layout.
     */
    private fun validateTextField(textInputField: EditText, errorTextView: TextView): Boolean {
        if (textInputField.text.isEmpty()) {
            errorTextView.setText(R.string.field_required)
            errorTextView.visibility = View.VISIBLE
            return false
        }

        errorTextView.visibility = View.INVISIBLE
        return true
    }
}
