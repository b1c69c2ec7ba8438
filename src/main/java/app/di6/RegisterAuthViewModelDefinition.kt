/*
 * Builds a VoucherAuthUserViewModel from three Koin bindings: the Application, PriceBounds and
 * ObserveUserUseCase.
 */
package app.di6

import android.app.Application
import app.di2.PriceBounds
import app.user.ObserveUserUseCase
import com.norvino.beneficiary.booking.register.auth.VoucherAuthUserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RegisterAuthViewModelDefinition : Function2<Scope, ParametersHolder, VoucherAuthUserViewModel> {
    /**
     * The PriceBounds binding fills dispatcherProvider. A missing binding makes get throw when the
     * view model is created.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VoucherAuthUserViewModel =
        VoucherAuthUserViewModel(
            application = scope.get<Application>(),
            dispatcherProvider = scope.get<PriceBounds>(),
            observeCurrentUserUseCase = scope.get<ObserveUserUseCase>(),
        )
}
