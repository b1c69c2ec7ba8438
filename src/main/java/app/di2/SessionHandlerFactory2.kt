/*
 * Creates a SaveCustomerInfoUseCase with a repository and a logger taken from the Koin scope each
 * time this singleton object is called; no parameters are read.
 */
package app.di2

import customer.SaveCustomerInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionHandlerFactory2 : Function2<Scope, ParametersHolder, SaveCustomerInfoUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SaveCustomerInfoUseCase {
        return SaveCustomerInfoUseCase(
            repository = scope.get(),
            logger = scope.get()
        )
    }
}
