/*
 * Converts an API Token into AuthTokens, using an empty string when shireToken is null.
 */
package app.auth

import app.session.AuthTokens
import com.norvino.beneficiary.api.model.Token

fun Token.toSession() = AuthTokens(token, shireToken ?: "", customerId)
