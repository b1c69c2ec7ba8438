/*
 * Creates a GetCustomerInfoUseCase with a repository and a logger taken from the Koin scope each
 * time this singleton object is called; no parameters are read.
 */
package app.di2

import customer.GetCustomerInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionServiceFactory : Function2<Scope, ParametersHolder, GetCustomerInfoUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetCustomerInfoUseCase {
        return GetCustomerInfoUseCase(
            repository = scope.get(),
            logger = scope.get()
        )
    }
}
