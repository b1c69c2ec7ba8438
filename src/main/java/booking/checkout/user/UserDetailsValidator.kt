/*
 * Records email and phone validity on top of inherited flags; both start false, so isFormValid is
 * false until each validate call passes.
 */
package booking.checkout.user

import com.norvino.beneficiary.core.utils.EmailValidator
import app.viewmodel.stay.InputValidityState

class UserDetailsValidator(
    private val emailPatternMatcher: EmailValidator,
) : InputValidityState() {

    private var emailValid: Boolean = false

    private var phoneValid: Boolean = false

    /**
     * Recomputed on each call from the four flags; no result is cached.
     */
    fun isFormValid(): Boolean = primaryValid && secondaryValid && emailValid && phoneValid

    /**
     * Blank input fails without consulting the matcher; the result is stored and returned.
     */
    fun validateEmail(value: String): Boolean =
        (value.isNotBlank() && emailPatternMatcher.isValidEmail(value)).also { emailValid = it }

    /**
     * The caller judges the number's format; this only rejects blank input.
     */
    fun validatePhone(phone: String, isValidPhoneNumber: Boolean): Boolean =
        (phone.isNotBlank() && isValidPhoneNumber).also { phoneValid = it }
}
