/*
 * Builds an ActivityListRaldeTiaViewModel by resolving each of its constructor dependencies from
 * the Koin scope it is given. Because the class implements Function2<Scope, ParametersHolder,
 * ...>, its instances have the same type as a Koin definition lambda with a Scope receiver. Each
 * invoke call repeats every lookup. Whether the resolved objects are shared between view models
 * depends on how each type is registered.
 */
package app.di6

import raldetia.ActivityListRaldeTiaViewModel
import app.booking.search.ClearBookingTempSearchCriteriaUseCase
import app.booking.search.GetRelevantBookingSearchCriteriaUseCase
import app.booking.search.GetSearchCriteriaFlowUseCase
import app.booking.search.SaveBookingTempSearchCriteriaUseCase
import app.banners.GetRefineSearchBannerUseCase
import app.banners.SetDismissibleBannerDismissedUseCase
import retail.IsInRetailModeUseCase
import app.vouchers.GetSelectedVoucherUseCase
import booking.filters2.RefreshBookingFiltersUseCase
import booking.favorites3.GetBookingFavoriteActivitiesFlowUseCase
import booking.favorites3.GetBookingFavoriteActivitiesUseCase
import booking.favorites3.HasAnyBookingFavoriteActivitiesUseCase
import booking.favorites3.ToggleBookingFavoriteActivityUseCase
import booking.list.FetchActivitiesByRepositoryUseCase
import booking.list.SaveActivityUseCase
import booking.list.SendClickResultUseCase
import feature.toggle.FeatureToggleChecker
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for ActivityListRaldeTiaViewModel. It shares most use cases with the stay list
 * factory but adds the retail mode check. It omits the Friday and paging fetchers, the
 * banner-dismissed check and tracking, so those bindings are not needed for this screen.
 */
class BookingFlowViewModelDefinition : Function2<Scope, ParametersHolder, ActivityListRaldeTiaViewModel> {
    /**
     * Each get<T>() looks up by the type argument, not by the parameter name, so
     * featureToggleUseCase receives a FeatureToggleChecker and resetBookingSelectedFiltersUseCase
     * receives a RefreshBookingFiltersUseCase. Changing a constructor parameter type therefore
     * means changing the matching type argument here. A type with no binding in the scope makes
     * get throw when the view model is created, not when the module is loaded. Named arguments let
     * this list follow any order.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ActivityListRaldeTiaViewModel =
        ActivityListRaldeTiaViewModel(
            languageManager = scope.get<LanguageManager>(),
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>(),
            getSearchCriteriaUseCase = scope.get<GetSearchCriteriaFlowUseCase>(),
            getRelevantSearchCriteriaUseCase = scope.get<GetRelevantBookingSearchCriteriaUseCase>(),
            resetSaveBookingTempSearchCriteriaUseCase = scope.get<ClearBookingTempSearchCriteriaUseCase>(),
            saveBookingTempSearchCriteriaUseCase = scope.get<SaveBookingTempSearchCriteriaUseCase>(),
            fetchIncludedActivitiesUseCase = scope.get<FetchActivitiesByRepositoryUseCase>(),
            hasFavoriteActivityUseCase = scope.get<HasAnyBookingFavoriteActivitiesUseCase>(),
            getBookingFavoriteActivitiesUseCase = scope.get<GetBookingFavoriteActivitiesUseCase>(),
            getBookingFavoriteActivitiesFlowUseCase = scope.get<GetBookingFavoriteActivitiesFlowUseCase>(),
            getRefineSearchBannerUseCase = scope.get<GetRefineSearchBannerUseCase>(),
            setDismissibleBannerDismissedUseCase = scope.get<SetDismissibleBannerDismissedUseCase>(),
            setSelectActivityIdUseCase = scope.get<SaveActivityUseCase>(),
            sendClickResultUseCase = scope.get<SendClickResultUseCase>(),
            toggleBookingFavoriteActivityUseCase = scope.get<ToggleBookingFavoriteActivityUseCase>(),
            isInRetailModeUseCase = scope.get<IsInRetailModeUseCase>(),
            featureToggleUseCase = scope.get<FeatureToggleChecker>(),
            resetBookingSelectedFiltersUseCase = scope.get<RefreshBookingFiltersUseCase>(),
        )
}
