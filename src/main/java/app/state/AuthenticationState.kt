/*
 * Holds one immutable snapshot of sign-in data: a login status, an optional token and error,
 * profile and credential fields, and retail-mode values. Every field has a default, so the empty
 * constructor gives a logged-out state.
 */
package app.state

import com.norvino.beneficiary.api.model.Token
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError

data class AuthenticationState(
  val status: LoginStatus = LoginStatus.NOT_LOGGED_IN,
  val token: Token? = null,
  val error: AppError? = null,
  val firstName: String? = null,
  val lastName: String? = null,
  val phoneNumber: String? = null,
  val email: String? = null,
  val password: String? = null,
  val isRetailMode: Boolean = false,
  val retailUrn: String? = null,
  val authenticationRecovered: Boolean = false,
  val pushNotificationsRegistrationCode: String? = null
) {
  /**
   * Four phases; NOT_LOGGED_IN is the default status.
   */
  enum class LoginStatus {
    NOT_LOGGED_IN,
    LOGGED_IN,
    LOGGING_IN,
    CREATING_ACCOUNT
  }
}
