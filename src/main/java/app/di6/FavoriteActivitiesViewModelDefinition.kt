/*
 * Builds FavoriteActivitiesViewModel from six scope lookups. It combines the favorites flow,
 * delayed removal and its cancellation, selection saving, tracking and voucher access, and reads
 * no parameters.
 */
package app.di6

import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import booking.favorites.FavoriteActivitiesViewModel
import booking.favorites3.ClearFavoriteActivitiesUseCase
import booking.favorites3.GetBookingFavoriteDetailedActivitiesFlowUseCase
import booking.favorites3.RemoveBookingFavoriteActivityWithDelayUseCase
import booking.list.SaveActivityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FavoriteActivitiesViewModelDefinition : Function2<Scope, ParametersHolder, FavoriteActivitiesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FavoriteActivitiesViewModel {
        // SaveActivityUseCase is passed as setSelectedBookingDetailedActivityUseCase and
        // ClearFavoriteActivitiesUseCase as
        // cancelRemoveBookingFavoriteActivityWithDelayJobUseCase. The delayed removal and its
        // cancellation are separate bindings, and both must resolve or scope.get throws.
        return FavoriteActivitiesViewModel(
            getBookingFavoriteDetailedActivitiesFlowUseCase = scope.get<GetBookingFavoriteDetailedActivitiesFlowUseCase>(),
            setSelectedBookingDetailedActivityUseCase = scope.get<SaveActivityUseCase>(),
            removeBookingFavoriteActivityWithDelayUseCase = scope.get<RemoveBookingFavoriteActivityWithDelayUseCase>(),
            cancelRemoveBookingFavoriteActivityWithDelayJobUseCase = scope.get<ClearFavoriteActivitiesUseCase>(),
            analyticsHelper = scope.get<TrackingController>(),
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>()
        )
    }
}
