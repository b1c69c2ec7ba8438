/*
 * Builds a ConfirmationViewModel from the scope's Application and PriceBounds bindings.
 */
package app.di6

import android.app.Application
import app.di2.PriceBounds
import com.norvino.beneficiary.booking.register.confirmation.ConfirmationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConfirmationViewModelDefinition : Function2<Scope, ParametersHolder, ConfirmationViewModel> {
    /**
     * The PriceBounds binding is passed as dispatcherProvider, so the constructor must accept that
     * type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmationViewModel =
        ConfirmationViewModel(
            application = scope.get<Application>(),
            dispatcherProvider = scope.get<PriceBounds>(),
        )
}
