/*
 * Koin definition that builds PriceBreakdownViewModel from six scope dependencies: the selected
 * activity, the relevant-date-range flow use case, locale, tracking, the selected voucher and
 * activity details.
 */
package app.di6

import app.booking.activity.SelectedActivityFacade
import app.booking.details.ActivityDetailsHelper
import app.booking.search.GetRelevantDateRangeFlowUseCase
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import kotlin.jvm.internal.Lambda
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import price.breakdown.PriceBreakdownViewModel

class ReservationViewModelDefinition2 : Lambda<PriceBreakdownViewModel>(2),

    Function2<Scope, ParametersHolder, PriceBreakdownViewModel> {
    /**
     * Dates come from GetRelevantDateRangeFlowUseCase here, whereas the payment methods definition
     * uses GetSelectedDateRangeUseCase. Parameters are ignored, and every argument is resolved
     * from the scope on each invoke.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PriceBreakdownViewModel =
        PriceBreakdownViewModel(
            scope.get<SelectedActivityFacade>(),
            scope.get<GetRelevantDateRangeFlowUseCase>(),
            scope.get<LanguageManager>(),
            scope.get<TrackingController>(),
            scope.get<GetSelectedVoucherUseCase>(),
            scope.get<ActivityDetailsHelper>()
        )
}
