/*
 * Koin definition that builds SaveCheckoutDetailsUseCase around the scope's CheckoutRepository,
 * the same single dependency ConfirmCheckoutUseCaseFactory resolves for ConfirmCheckoutUseCase;
 * the parameters holder is not read.
 */
package app.di2

import checkout4.CheckoutRepository
import checkout4.SaveCheckoutDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class SaveCheckoutDetailsUseCaseFactory : Lambda<SaveCheckoutDetailsUseCase>(2),
    Function2<Scope, ParametersHolder, SaveCheckoutDetailsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SaveCheckoutDetailsUseCase {
        return SaveCheckoutDetailsUseCase(
            scope.get(CheckoutRepository::class, null, null)
        )
    }
}
