/*
 * Checks whether the whole string matches Android's built-in email address pattern.
 */
package com.norvino.beneficiary.core.utils

import android.util.Patterns

class EmailValidator {
    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
