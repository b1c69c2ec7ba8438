/*
 * Records whether the billing form is valid. Four flags are set by the validate calls, and
 * `isFormValid` combines them with the email and phone checks inherited from `InputValidityState`.
 * The flags start false, so the form stays invalid until each validate method has seen non-blank
 * input.
 */
package app.checkout.billing

import app.viewmodel.stay.InputValidityState

class BillingFormValidator : InputValidityState() {
    private var nameValid = false
    private var surnameValid = false
    private var addressValid = false
    private var postcodeValid = false

    fun isFormValid(): Boolean {
        return isEmailValid() && isPhoneValid() && nameValid && surnameValid && addressValid && postcodeValid
    }

    fun validateName(value: String): Boolean {
        // Blank means empty or only whitespace, so both "" and "  " fail.
        nameValid = value.isNotBlank()
        return nameValid
    }

    fun validateSurname(value: String): Boolean {
        surnameValid = value.isNotBlank()
        return surnameValid
    }

    fun validateAddress(value: String): Boolean {
        addressValid = value.isNotBlank()
        return addressValid
    }

    fun validatePostcode(value: String): Boolean {
        postcodeValid = value.isNotBlank()
        return postcodeValid
    }
}
