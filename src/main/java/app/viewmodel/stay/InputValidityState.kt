/*
 * Holds two flags that the name validators set as a side effect and the getters read back.
 * validateFirstName feeds primaryValid and validateLastName feeds secondaryValid, so each getter
 * reflects the last value checked, and false before any call.
 */
package app.viewmodel.stay

/**
 * Validity of the first and last name fields shared by the checkout form validators
 * (booking.checkout.user.UserDetailsValidator, app.checkout.billing.BillingFormValidator).
 * Both start invalid; a blank or whitespace-only value is invalid.
 */
open class InputValidityState {
    protected var primaryValid: Boolean = false

    protected var secondaryValid: Boolean = false

    fun validateFirstName(value: String): Boolean =
        value.isNotBlank().also { primaryValid = it }

    fun validateLastName(value: String): Boolean =
        value.isNotBlank().also { secondaryValid = it }

    // The billing validator reads the two name flags under these names.
    fun isEmailValid(): Boolean = primaryValid

    fun isPhoneValid(): Boolean = secondaryValid
}
