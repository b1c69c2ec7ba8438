/*
 * Accepts when the trimmed length is at least minLength and at most maxLength; without maxLength
 * only the minimum applies.
 */
package validation

import app.validation.InputValidator

class LengthRangeValidator(
    private val minLength: Int,
    private val maxLength: Int? = null,
) : InputValidator {
    override fun isValid(value: String): Boolean {
        val max = maxLength ?: value.length

        return value.trim().length in minLength..max
    }
}
