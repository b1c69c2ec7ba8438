/*
 * Accepts values whose length after trimming surrounding whitespace is at least minLength.
 */
package validation

import app.validation.InputValidator

class MinLengthValidator(private val minLength: Int) : InputValidator {
    override fun isValid(value: String): Boolean {
        return value.trim().length >= minLength
    }
}
