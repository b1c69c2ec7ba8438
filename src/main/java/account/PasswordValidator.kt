/*
 * Checks a password by passing it to a new MinLengthValidator constructed with 6.
 */
package account

import validation.MinLengthValidator

class PasswordValidator {
    fun isValidPassword(password: String): Boolean {
        val passwordValidator = MinLengthValidator(6)
        return passwordValidator.isValid(password)
    }
}
