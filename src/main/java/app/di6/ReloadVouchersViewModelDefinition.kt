/*
 * Builds ReloadVouchersViewModel with the scope's ToggleVoucherUseCase as its
 * updateReloadVouchersFlag. ReloadVouchersViewModel is used without an import, so it must be
 * declared in package app.di6.
 */
package app.di6

import app.voucher.usecases.ToggleVoucherUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ReloadVouchersViewModelDefinition : Function2<Scope, ParametersHolder, ReloadVouchersViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReloadVouchersViewModel {
        return ReloadVouchersViewModel(
            updateReloadVouchersFlag = scope.get<ToggleVoucherUseCase>()
        )
    }
}
