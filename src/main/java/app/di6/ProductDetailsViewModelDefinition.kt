/*
 * Builds the voucher options view model by pulling each of its seven collaborators out of the
 * scope when the definition is invoked. Every call therefore yields a new view model, wired to
 * whatever instances the scope holds at that moment.
 */
package app.di6

import app.tracking3.TrackingController
import app.voucher.usecases.VoucherFilter
import app.vouchers.GetSelectedVoucherUseCase
import app.vouchers.SyncVouchersUseCase
import booking.vouchers.options.TaltaRaViewModel
import expiry.ExpiryMessageFormatter
import feature.toggle.FeatureToggleChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retail.IsInRetailModeUseCase

/**
 * Koin definition building the voucher options view model; every dependency is resolved from the
 * given scope and the definition parameters are not read.
 */
internal class ProductDetailsViewModelDefinition : Function2<Scope, ParametersHolder, TaltaRaViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TaltaRaViewModel {
        // Arguments are passed by name, so the order of the lookups does not matter. A type with
        // no definition in the scope makes its lookup throw, and then no view model is built.
        return TaltaRaViewModel(
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>(),
            hourglassUtil = scope.get<ExpiryMessageFormatter>(),
            requestVoucherProductUpdateUseCase = scope.get<SyncVouchersUseCase>(),
            analyticsHelper = scope.get<TrackingController>(),
            isVoucherInSpecialBoxTypesListUseCase = scope.get<VoucherFilter>(),
            isInRetailModeUseCase = scope.get<IsInRetailModeUseCase>(),
            featureToggleUseCase = scope.get<FeatureToggleChecker>()
        )
    }
}
