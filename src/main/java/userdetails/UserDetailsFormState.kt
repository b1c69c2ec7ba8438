/*
 * Immutable snapshot of a user-details form: input fields, consent checkboxes, terms link and
 * price, plus whether submission is enabled.
 */
package userdetails

import app.viewmodel.stay.FormInputData

data class UserDetailsFormState(

    val activityName: String = "",

    val firstName: FormInputData = FormInputData(),
    val lastName: FormInputData = FormInputData(),
    val email: FormInputData = FormInputData(),
    val countryCode: String = "",
    val phone: FormInputData = FormInputData(),
    val otherServices: FormInputData = FormInputData(),
    val shareUserInfoChecked: Boolean = false,

    val termsMessageId: Int,
    val termsUrl: String = "",
    val agreeWithTerms: Boolean = false,

    val totalPrice: String = "",
    val showStepIndicator: Boolean = false,

    val isSubmitActive: Boolean = false
)
