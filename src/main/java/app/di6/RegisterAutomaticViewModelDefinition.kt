/*
 * Koin definition that builds an AutomaticRegisterViewModel from the Application, PriceBounds and
 * DeleteVoucherUseCase in the scope. Unlike the manual register definition, this class is public.
 */
package app.di6

import android.app.Application
import app.di2.PriceBounds
import app.voucher.usecases.DeleteVoucherUseCase
import com.norvino.beneficiary.booking.register.automatic.AutomaticRegisterViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RegisterAutomaticViewModelDefinition : Lambda<AutomaticRegisterViewModel>(2), Function2<Scope, ParametersHolder, AutomaticRegisterViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AutomaticRegisterViewModel {
        // The three positional arguments mirror the manual register view model's constructor. Each
        // get fails if its type lacks a definition.
        return AutomaticRegisterViewModel(
            scope.get<Application>(),
            scope.get<PriceBounds>(),
            scope.get<DeleteVoucherUseCase>(),
        )
    }
}
