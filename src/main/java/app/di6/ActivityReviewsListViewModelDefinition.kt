/*
 * Creates an ActivityReviewsListViewModel from six dependencies looked up by type in the Koin
 * scope. Definition parameters are never read, so callers need pass none.
 */
package app.di6

import app.booking.activity.GetSelectedActivityRatingsUseCase
import app.booking.activity.GetSelectedActivityReviewsUseCase
import app.booking.activity.SelectedActivityFacade
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import booking.activities.reviews.ActivityReviewsListViewModel
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ActivityReviewsListViewModelDefinition : Function2<Scope, ParametersHolder, ActivityReviewsListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityReviewsListViewModel {
        // SelectedActivityFacade fills getSelectedActivityUseCase and LanguageManager fills
        // languageManagerLegacy. A missing definition for any of the six types makes scope.get
        // throw before construction.
        return ActivityReviewsListViewModel(
            getSelectedActivityUseCase = scope.get<SelectedActivityFacade>(),
            getSelectedActivityReviewsUseCase = scope.get<GetSelectedActivityReviewsUseCase>(),
            getSelectedActivityRatingsUseCase = scope.get<GetSelectedActivityRatingsUseCase>(),
            languageManagerLegacy = scope.get<LanguageManager>(),
            analyticsHelper = scope.get<TrackingController>(),
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>()
        )
    }
}
