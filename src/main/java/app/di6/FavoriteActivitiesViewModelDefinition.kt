package app.di6

import androidx.lifecycle.ViewModel
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import booking.favorites.FavoriteActivitiesViewModel
import booking.favorites3.ClearFavoriteActivitiesUseCase
import booking.favorites3.GetBookingFavoriteDetailedActivitiesFlowUseCase
import booking.favorites3.RemoveBookingFavoriteActivityWithDelayUseCase
import booking.list.SaveActivityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the favourites view model from six scope dependencies; the definition parameters are
 * never read, so anything passed at resolution is ignored.
 */
internal class FavoriteActivitiesViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The remove use case is the delayed variant, bound to a parameter named as a flow use
        // case.
        return FavoriteActivitiesViewModel(
            activitiesUseCase = scope.get<GetBookingFavoriteDetailedActivitiesFlowUseCase>(),
            saveActivityUseCase = scope.get<SaveActivityUseCase>(),
            removeBookingFavoriteActivityFlowUseCase = scope.get<RemoveBookingFavoriteActivityWithDelayUseCase>(),
            clearFavoriteActivitiesUseCase = scope.get<ClearFavoriteActivitiesUseCase>(),
            trackingController = scope.get<TrackingController>(),
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>()
        )
    }
}
