package app.di2

import app.payment.CheckOutUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * CheckOutUseCase gets the cart API and logger from the scope; resolution failures throw
 * immediately.
 */
private object ContextServiceFactory : Function2<Scope, ParametersHolder, CheckOutUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CheckOutUseCase {
        return CheckOutUseCase(
            cartApi = scope.get(),
            logger = scope.get()
        )
    }
}
