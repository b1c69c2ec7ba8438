/*
 * Creates UpcomingActivityDetailsViewModel from five dependencies looked up by type in the Koin
 * scope, with the definition parameters unused.
 */
package app.di6

import app.activity2.GetUpcomingActivityUseCase
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import booking.upcoming.UpcomingActivityDetailsViewModel
import com.norvino.beneficiary.core.utils.IntentUtils
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UpcomingActivityDetailsViewModelDefinition : Function2<Scope, ParametersHolder, UpcomingActivityDetailsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpcomingActivityDetailsViewModel {
        // The activity comes from GetUpcomingActivityUseCase rather than the selected-activity use
        // cases the booking definitions use. IntentUtils and LanguageManager are shared with the
        // activity details definition.
        return UpcomingActivityDetailsViewModel(
            getUpcomingActivityUseCase = scope.get<GetUpcomingActivityUseCase>(),
            languageManagerLegacy = scope.get<LanguageManager>(),
            intentUtils = scope.get<IntentUtils>(),
            analyticsHelper = scope.get<TrackingController>(),
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>()
        )
    }
}
