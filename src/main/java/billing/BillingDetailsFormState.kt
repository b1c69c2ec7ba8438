/*
 * Holds an immutable snapshot of the billing details form, with name and address fields as
 * FormInputData, display strings, and a submit flag.
 */
package billing

import app.viewmodel.stay.FormInputData

/**
 * The defaults give an empty form with submit disabled, and changes produce a new copy.
 */
data class BillingDetailsFormState(
    val activityName: String = "",
    val firstName: FormInputData = FormInputData(),
    val lastName: FormInputData = FormInputData(),
    val address1: FormInputData = FormInputData(),
    val address2: FormInputData = FormInputData(),
    val city: FormInputData = FormInputData(),
    val postalCode: FormInputData = FormInputData(),
    val countryCode: FormInputData = FormInputData(),
    val countryName: String = "",
    val totalPrice: String = "",
    val isSubmitActive: Boolean = false,
)
