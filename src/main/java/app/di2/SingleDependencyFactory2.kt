/*
 * Provides a GetPaymentMethodTokenUseCase by resolving CheckoutRepository from the Koin scope and
 * passing it in.
 */
package app.di2

import checkout4.CheckoutRepository
import checkout4.GetPaymentMethodTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleDependencyFactory2 : (Scope, ParametersHolder) -> GetPaymentMethodTokenUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetPaymentMethodTokenUseCase {
        // The repository is resolved before construction, so a missing definition fails here.
        val checkoutRepository = scope.get<CheckoutRepository>()
        return GetPaymentMethodTokenUseCase(checkoutRepository)
    }
}
