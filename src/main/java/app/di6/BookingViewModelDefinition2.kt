/*
 * Builds an ActivityListStayViewModel by resolving every constructor dependency from the Koin
 * scope it receives, in the same way as the RaldeTia list factory. Its instances share the type of
 * a Koin definition lambda with a Scope receiver, because a receiver function type equals
 * Function2 with the receiver first. This screen also needs the Friday and paging fetchers, the
 * banner-dismissed check and TrackingController, so all of these must be bound in any scope that
 * builds it.
 */
package app.di6

import app.stay.ActivityListStayViewModel
import app.booking.search.ClearBookingTempSearchCriteriaUseCase
import app.booking.search.GetRelevantBookingSearchCriteriaUseCase
import app.booking.search.GetSearchCriteriaFlowUseCase
import app.booking.search.SaveBookingTempSearchCriteriaUseCase
import app.banners.GetRefineSearchBannerUseCase
import app.banners.IsBannerDismissedUseCase
import app.banners.SetDismissibleBannerDismissedUseCase
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import booking.filters2.RefreshBookingFiltersUseCase
import booking.favorites3.GetBookingFavoriteActivitiesFlowUseCase
import booking.favorites3.GetBookingFavoriteActivitiesUseCase
import booking.favorites3.HasAnyBookingFavoriteActivitiesUseCase
import booking.favorites3.ToggleBookingFavoriteActivityUseCase
import booking.list.FetchActivitiesByRepositoryUseCase
import booking.list.FetchActivitiesPagingUseCase
import booking.list.FetchFridayActivitiesUseCase
import booking.list.SaveActivityUseCase
import booking.list.SendClickResultUseCase
import feature.toggle.FeatureToggleChecker
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Keeps no state, so one instance can serve any number of invoke calls.
 */
class BookingViewModelDefinition2 : Function2<Scope, ParametersHolder, ActivityListStayViewModel> {
    /**
     * The pairing of parameter and type is set only by each type argument:
     * fetchPlusActivitiesUseCase gets FetchFridayActivitiesUseCase,
     * fetchExtraNightActivitiesUseCase gets FetchActivitiesPagingUseCase,
     * canDisplayDismissibleBannerUseCase gets IsBannerDismissedUseCase, and analyticsHelper gets
     * TrackingController. Any missing binding makes get throw when the view model is created.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ActivityListStayViewModel =
        ActivityListStayViewModel(
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>(),
            getSearchCriteriaUseCase = scope.get<GetSearchCriteriaFlowUseCase>(),
            getRelevantSearchCriteriaUseCase = scope.get<GetRelevantBookingSearchCriteriaUseCase>(),
            resetSaveBookingTempSearchCriteriaUseCase = scope.get<ClearBookingTempSearchCriteriaUseCase>(),
            saveBookingTempSearchCriteriaUseCase = scope.get<SaveBookingTempSearchCriteriaUseCase>(),
            fetchIncludedActivitiesUseCase = scope.get<FetchActivitiesByRepositoryUseCase>(),
            fetchPlusActivitiesUseCase = scope.get<FetchFridayActivitiesUseCase>(),
            fetchExtraNightActivitiesUseCase = scope.get<FetchActivitiesPagingUseCase>(),
            hasFavoriteActivityUseCase = scope.get<HasAnyBookingFavoriteActivitiesUseCase>(),
            getBookingFavoriteActivitiesUseCase = scope.get<GetBookingFavoriteActivitiesUseCase>(),
            getBookingFavoriteActivitiesFlowUseCase = scope.get<GetBookingFavoriteActivitiesFlowUseCase>(),
            getRefineSearchBannerUseCase = scope.get<GetRefineSearchBannerUseCase>(),
            setDismissibleBannerDismissedUseCase = scope.get<SetDismissibleBannerDismissedUseCase>(),
            canDisplayDismissibleBannerUseCase = scope.get<IsBannerDismissedUseCase>(),
            setSelectActivityIdUseCase = scope.get<SaveActivityUseCase>(),
            sendClickResultUseCase = scope.get<SendClickResultUseCase>(),
            toggleBookingFavoriteActivityUseCase = scope.get<ToggleBookingFavoriteActivityUseCase>(),
            featureToggleUseCase = scope.get<FeatureToggleChecker>(),
            analyticsHelper = scope.get<TrackingController>(),
            languageManager = scope.get<LanguageManager>(),
            resetBookingSelectedFiltersUseCase = scope.get<RefreshBookingFiltersUseCase>(),
        )
}
