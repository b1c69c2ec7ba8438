/*
 * Pairs a list of rules with a strength computed over those same rules; each rule delegates to an
 * InputValidator.
 */
package app.di

import app.validation.InputValidator

/**
 * What the sign-up form shows about a password: the rules it must meet and how strong it is.
 */
data class PasswordRequirements(
    val rules: List<PasswordRule>,
    val strength: PasswordStrength,
)

/**
 * One rule a password must meet, checked by its validator.
 */
class PasswordRule(private val validator: InputValidator) {
    fun isMet(password: String): Boolean = validator.isValid(password)
}

/**
 * Strength of a password: the share (0..1) of the rules it meets.
 */
class PasswordStrength(private val rules: List<PasswordRule>) {
    /**
     * An empty list gives 0 instead of dividing by zero. Two of three rules met gives 2/3, about
     * 0.667.
     */
    fun of(password: String): Float =
        if (rules.isEmpty()) 0f else rules.count { it.isMet(password) }.toFloat() / rules.size
}
