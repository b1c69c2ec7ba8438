/*
 * Contract for deciding whether a single string value passes a validation rule.
 */
package app.validation

interface InputValidator {
    fun isValid(value: String): Boolean
}
