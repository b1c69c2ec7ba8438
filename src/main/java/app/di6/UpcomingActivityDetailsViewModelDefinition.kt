package app.di6

import androidx.lifecycle.ViewModel
import app.activity2.GetUpcomingActivityUseCase
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import booking.upcoming.UpcomingActivityDetailsViewModel
import com.norvino.beneficiary.core.utils.IntentUtils
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the upcoming activity details view model purely from scope dependencies; the parameters
 * are ignored, and each call creates a new instance.
 */
internal class UpcomingActivityDetailsViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return UpcomingActivityDetailsViewModel(
            getUpcomingActivityUseCase = scope.get<GetUpcomingActivityUseCase>(),
            languageManager = scope.get<LanguageManager>(),
            intentUtils = scope.get<IntentUtils>(),
            trackingController = scope.get<TrackingController>(),
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>()
        )
    }
}
