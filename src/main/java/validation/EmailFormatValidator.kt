/*
 * Implements InputValidator for email fields; the class holds no state, so one instance can serve
 * any number of fields.
 */
package validation

import android.util.Patterns
import app.validation.InputValidator

class EmailFormatValidator : InputValidator {
    override fun isValid(value: String): Boolean {
        // The whole value must match the platform's email address pattern.
        return Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }
}
