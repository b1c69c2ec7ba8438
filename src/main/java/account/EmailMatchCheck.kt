/*
 * Compares an email with its confirmation using exact, case-sensitive string equality.
 */
package account

class EmailMatchCheck {
    fun matches(email: String, confirmEmail: String): Boolean {
        return email == confirmEmail
    }
}
