/*
 * Checks an email's format by delegating to a newly created EmailFormatValidator on each call.
 */
package account

import validation.EmailFormatValidator

class EmailValidator {
    fun isValidEmail(email: String): Boolean {
        val emailValidator = EmailFormatValidator()
        return emailValidator.isValid(email)
    }
}
