package app.di2

import customer.GetCustomerInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Builds GetCustomerInfoUseCase from the cart API and logger; parameters passed at injection time
 * are ignored.
 */
private object SessionServiceFactory : Function2<Scope, ParametersHolder, GetCustomerInfoUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetCustomerInfoUseCase {
        return GetCustomerInfoUseCase(
            cartApi = scope.get(),
            logger = scope.get()
        )
    }
}
