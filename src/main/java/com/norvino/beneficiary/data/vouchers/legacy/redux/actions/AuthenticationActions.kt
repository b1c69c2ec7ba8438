/*
 * Declares the authentication actions for a rekotlin store over NorvinoState, each a data class or
 * object carrying credentials, an AppError, a retailer id or a push registration code.
 * createEndAction turns legacy user credentials into an AuthenticationEnd action, pairing the
 * token with the customer id in a Token.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.actions

import com.norvino.beneficiary.api.model.Token
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.norvino.beneficiary.data.vouchers.legacy.models.authentication.AuthenticationInfo
import app.state.NorvinoState
import app.user.UserCredentialsLegacy
import tw.zenlevex.rekotlin.Action
import tw.zenlevex.rekotlin.StoreType
class AuthenticationActions {
    companion object

    /**
     * The returned function ignores its state and store arguments and reads only the captured
     * credentials; null credentials or a null or empty token give null, so token "abc" yields
     * AuthenticationEnd while "" yields no action.
     */
    fun createEndAction(credentials: UserCredentialsLegacy?): (NorvinoState, StoreType<NorvinoState>) -> Action? = { _, _ ->
        credentials?.token
            // Действие создаётся только при непустом токене.
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                AuthenticationEnd(
                    userCredentials = AuthenticationInfo(
                        email = credentials.email,
                        password = credentials.password,
                        token = Token(
                            token = it,
                            customerId = credentials.customerId
                        )
                    )
                )
            }
    }

    data class EnableRetailMode(val retailerId: String) : Action
    data class AuthenticationEnd(val userCredentials: AuthenticationInfo) : Action
    data class AuthenticationFailed(val error: AppError) : Action
    data class AuthenticationRecover(val userCredentials: AuthenticationInfo) : Action
    data class CreateAccountEnd(val userCredentials: AuthenticationInfo) : Action
    data class CreateAccountFailed(val error: AppError) : Action
    data class UpdatePushNotificationsRegistrationCode(val code: String) : Action
    object ClearAuthenticationRecovered : Action
}
