/*
 * Koin definition whose invoke builds ConfirmCheckoutUseCase around the scope's unqualified
 * CheckoutRepository; the parameters holder is not read, so parameters given at injection time
 * have no effect.
 */
package app.di2

import checkout4.CheckoutRepository
import checkout4.ConfirmCheckoutUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class ConfirmCheckoutUseCaseFactory : Lambda<ConfirmCheckoutUseCase>(2),
    Function2<Scope, ParametersHolder, ConfirmCheckoutUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmCheckoutUseCase {
        return ConfirmCheckoutUseCase(
            scope.get(CheckoutRepository::class, null, null)
        )
    }
}
