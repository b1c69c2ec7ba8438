package app.di2

import app.payment.CheckOutUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * CheckOutUseCase gets the cart API from the scope; resolution failures throw
 * immediately.
 */
internal object ContextServiceFactory : Function2<Scope, ParametersHolder, CheckOutUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CheckOutUseCase {
        return CheckOutUseCase(
            checkOutRepository = scope.get()
        )
    }
}
