/*
 * Assembles the ActivityDetailsViewModel from seventeen dependencies fetched by type from the Koin
 * scope. They cover voucher, activity, date ranges, favorites, settings flags, feature toggles,
 * retail mode, checkout initialisation and tracking. No definition parameters are read, so every
 * value comes from the scope.
 */
package app.di6

import app.booking.activity.GetSelectedActivityIdUseCase
import app.booking.activity.GetSelectedActivityUseCase
import app.booking.activity.BookingFlowCheck
import app.booking.details.ActivityDetailsHelper
import app.booking.search.GetSelectedDateRangeFlowUseCase
import app.booking.search.GetSelectedDateRangeUseCase
import app.state2.ClearSettingsUseCase
import app.state2.GetSettingFlagUseCase
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import booking.favorites3.IsActivityInBookingFavoritesFlowUseCase
import booking.favorites3.ToggleBookingFavoriteActivityUseCase
import checkout4.InitBookingCheckoutDataUseCase
import com.norvino.beneficiary.booking.activities.details.ActivityDetailsViewModel
import com.norvino.beneficiary.core.utils.IntentUtils
import feature.toggle.FeatureToggleChecker
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retail.IsInRetailModeUseCase

internal class BookingDetailsViewModelDefinition : Function2<Scope, ParametersHolder, ActivityDetailsViewModel> {
    /**
     * Koin calls this with the scope of the resolving context, and only that scope is used.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityDetailsViewModel {
        // Several parameters take types with different names. ClearSettingsUseCase feeds
        // saveWasCustomerFavoriteDialogShownOnceUseCase, GetSettingFlagUseCase feeds
        // wasCustomerFavoriteDialogShownOnceUseCase, FeatureToggleChecker feeds
        // featureToggleUseCase, and BookingFlowCheck feeds
        // isActivityInSpecialActivityTypesListUseCase. Rebinding any of those types therefore
        // changes what this view model gets. Lookups run top to bottom, and the first unresolved
        // type stops construction with a Koin exception.
        return ActivityDetailsViewModel(
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>(),
            getSelectedActivityUseCase = scope.get<GetSelectedActivityUseCase>(),
            languageManagerLegacy = scope.get<LanguageManager>(),
            getSelectedDateRangeUseCase = scope.get<GetSelectedDateRangeUseCase>(),
            getSelectedDateRangeFlowUseCase = scope.get<GetSelectedDateRangeFlowUseCase>(),
            saveWasCustomerFavoriteDialogShownOnceUseCase = scope.get<ClearSettingsUseCase>(),
            wasCustomerFavoriteDialogShownOnceUseCase = scope.get<GetSettingFlagUseCase>(),
            isActivityInBookingFavoritesFlowUseCase = scope.get<IsActivityInBookingFavoritesFlowUseCase>(),
            getSelectedActivityIdUseCase = scope.get<GetSelectedActivityIdUseCase>(),
            featureToggleUseCase = scope.get<FeatureToggleChecker>(),
            activityDetailsHelper = scope.get<ActivityDetailsHelper>(),
            intentUtils = scope.get<IntentUtils>(),
            toggleBookingFavoriteActivityUseCase = scope.get<ToggleBookingFavoriteActivityUseCase>(),
            isInRetailModeUseCase = scope.get<IsInRetailModeUseCase>(),
            initBookingCheckoutDataUseCase = scope.get<InitBookingCheckoutDataUseCase>(),
            isActivityInSpecialActivityTypesListUseCase = scope.get<BookingFlowCheck>(),
            analyticsHelper = scope.get<TrackingController>()
        )
    }
}
