/*
 * Builds a CartPaymentUseCase around a cart API fetched from the Koin scope, creating a fresh
 * instance on each call and ignoring the parameters.
 */
package app.di2

import app.payment.CartPaymentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextWrapperFactory : Function2<Scope, ParametersHolder, CartPaymentUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CartPaymentUseCase {
        return CartPaymentUseCase(
            cartApi = scope.get()
        )
    }
}
