/*
 * Rejects a value containing any listed substring; with an empty list every value passes.
 */
package validation

import app.validation.InputValidator

class InvalidCharactersValidator(private val invalidChars: List<String>) : InputValidator {
    override fun isValid(value: String): Boolean {
        return invalidChars.none { invalidChar ->
            value.contains(invalidChar)
        }
    }
}
