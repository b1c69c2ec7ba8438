package app.di2

import customer.SaveCustomerInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Private object, so only code in this file can reference it; dependencies come from the scope.
 */
private object SessionHandlerFactory2 : Function2<Scope, ParametersHolder, SaveCustomerInfoUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SaveCustomerInfoUseCase {
        return SaveCustomerInfoUseCase(
            cartApi = scope.get(),
            logger = scope.get()
        )
    }
}
