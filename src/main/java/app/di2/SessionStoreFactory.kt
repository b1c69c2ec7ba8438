/*
 * Returns a new ValidateCustomerInfoUseCase on each call; building it takes no dependencies from
 * the scope or from the parameters.
 */
package app.di2

import customer.ValidateCustomerInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionStoreFactory : Function2<Scope, ParametersHolder, ValidateCustomerInfoUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ValidateCustomerInfoUseCase {
        return ValidateCustomerInfoUseCase()
    }
}
