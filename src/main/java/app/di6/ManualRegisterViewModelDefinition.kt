/*
 * Koin definition, visible only inside its module, that builds a ManualRegisterViewModel from the
 * Application, PriceBounds and DeleteVoucherUseCase registered in the scope.
 */
package app.di6

import android.app.Application
import app.di2.PriceBounds
import app.voucher.usecases.DeleteVoucherUseCase
import com.norvino.beneficiary.booking.register.manual.ManualRegisterViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ManualRegisterViewModelDefinition : Lambda<ManualRegisterViewModel>(2), Function2<Scope, ParametersHolder, ManualRegisterViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ManualRegisterViewModel {
        // The automatic register definition takes the same three dependencies in the same order.
        // Application must itself have a definition in the container, or resolution fails.
        return ManualRegisterViewModel(
            scope.get<Application>(),
            scope.get<PriceBounds>(),
            scope.get<DeleteVoucherUseCase>(),
        )
    }
}
