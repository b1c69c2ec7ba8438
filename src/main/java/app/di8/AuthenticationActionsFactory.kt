/*
 * Factory that returns a fresh AuthenticationActions on every call, resolving nothing from the
 * scope and ignoring its parameters; the companion instance lets one factory object be reused.
 */
package app.di8

import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.AuthenticationActions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AuthenticationActionsFactory : Function2<Scope, ParametersHolder, AuthenticationActions> {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthenticationActions =
        AuthenticationActions()

    companion object {
        val instance: AuthenticationActionsFactory =
            AuthenticationActionsFactory()
    }
}
