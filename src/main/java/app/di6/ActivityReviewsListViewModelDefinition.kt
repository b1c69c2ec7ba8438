package app.di6

import androidx.lifecycle.ViewModel
import app.booking.activity.GetSelectedActivityRatingsUseCase
import app.booking.activity.GetSelectedActivityReviewsUseCase
import app.booking.activity.SelectedActivityFacade
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import booking.activities.reviews.ActivityReviewsListViewModel
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the reviews list view model; reviews and ratings come from separate use cases, both
 * resolved from the scope, and the parameters are unused.
 */
internal class ActivityReviewsListViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return ActivityReviewsListViewModel(
            selectedActivityFacade = scope.get<SelectedActivityFacade>(),
            getSelectedActivityReviewsUseCase = scope.get<GetSelectedActivityReviewsUseCase>(),
            getSelectedActivityRatingsUseCase = scope.get<GetSelectedActivityRatingsUseCase>(),
            languageManager = scope.get<LanguageManager>(),
            trackingController = scope.get<TrackingController>(),
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>()
        )
    }
}
