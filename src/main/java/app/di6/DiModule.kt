/*
 * Declares one Koin module that tells the container how to build each screen's view model and one
 * shared marker image cache. Most view models use viewModelOf, where Koin fills each constructor
 * parameter by its type. Three use explicit lambdas because they pass bound member references or
 * set the argument order by hand. Koin must be started with androidContext before MarkerImageCache
 * is first requested, because its factory calls androidContext().
 */
package app.di6

import com.norvino.beneficiary.booking.activities.map.ActivitiesMapViewModel
import com.norvino.beneficiary.booking.home.BookingHomeViewModel
import com.norvino.beneficiary.booking.register.success.SuccessViewModel
import com.norvino.beneficiary.core.utils.IntentUtils
import app.booking.filters.FiltersBookingViewModel
import catalog.CatalogRepository
import crosssell.model.TopExperiencesUseCase
import ui.navigation.LoadingStateListener
import ui.navigation.NavigationEventListener
import favorites.repository.ClearBookingFavoritesUseCase
import favorites.repository.UpdateFavoritesFlagsUseCase
import feature.toggle.FeatureToggleChecker
import brasarex.BrasaRexViewModel
import landing.LandingPageViewModel
import locale2.LanguageManager
import map.markers.MarkerImageCache
import app.vouchers.list.VouchersListViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module
import cymetec.CymeTecViewModel
import app.product.ProductConfigUpdater
import com.norvino.beneficiary.features.buyer.product.details.ProductDetailsViewModel
import app.di7.RemoteConfigRepository
import app.booking.search.ClearBookingTempSearchCriteriaUseCase
import app.booking.search.GetSearchCriteriaFlowUseCase
import app.booking.search.SaveBookingTempSearchCriteriaUseCase
import voucher.search.SaveLocationUseCase
import voucher.search.SaveVoucherDateUseCase
import app.tracking3.TrackingController
import app.user.UserRepository
import taltara.BrateLorOptionsViewModel
import app.vouchers.GetRegisteredVouchesUseCase
import app.vouchers.GetSelectedVoucherFlowUseCase
import app.vouchers.GetSelectedVoucherUseCase
import app.webview.WebEndpointUseCase
import app.vouchers.SyncVouchersUseCase
import app.vouchers.PrilaTiaSource
import app.vouchers.VouchersRepository
import app.voucher.usecases.DeleteVoucherUseCase
import app.voucher.usecases.ObserveVouchersUseCase
import app.voucher.usecases.ToggleVoucherUseCase
import app.voucher.usecases.VoucherFilter

/**
 * As a Kotlin object, this is initialised once on first access, so diModule is built a single time
 * per process.
 */
object DiModule {

    /**
     * The block only registers definitions. Nothing inside a lambda runs until Koin is asked for
     * that type, so the order of definitions here does not decide creation order.
     */
    val diModule: Module = module {

        // PrilaTiaSource is resolved twice, so refresh and state point at one shared source only
        // if that type is registered as a single. With a factory definition they would bind to two
        // separate objects.
        viewModel {
            // Several arguments are bound function references such as getVouchersFlow or
            // getUser; the repository or source is resolved once here and the view model calls
            // the member later, so it sees current values rather than a snapshot taken at
            // creation.
            VouchersListViewModel(
                get<GetRegisteredVouchesUseCase>(),
                get<VouchersRepository>()::getVouchersFlow,
                get<DeleteVoucherUseCase>(),
                get<PrilaTiaSource>()::refresh,
                get<PrilaTiaSource>()::state,
                get<TrackingController>(),
                get<FeatureToggleChecker>(),
                get<CatalogRepository>(),
                get<TopExperiencesUseCase>(),
                get<WebEndpointUseCase>(),
                get<ObserveVouchersUseCase>(),
                get<ToggleVoucherUseCase>(),
                get<NavigationEventListener>(),
                get<LoadingStateListener>(),
                get<ProductConfigUpdater>(),
                get<RemoteConfigRepository>(),
                get<IntentUtils>(),
                get<ClearBookingFavoritesUseCase>(),
                get<UpdateFavoritesFlagsUseCase>(),
                get<UserRepository>()::getUser,
                get<VoucherFilter>()
            )
        }
        // Passing UserRepository::getUser instead of a user lets the view model read the
        // current user whenever it needs one, not only the user present when Koin built it.
        viewModel { BookingHomeViewModel(get<UserRepository>()::getUser) }
        // single builds one cache lazily on the first request and keeps it for the life of the
        // Koin application. It holds the Android context that Koin was started with, not an
        // Activity.
        single { MarkerImageCache(androidContext()) }
        viewModel {
            // Dependencies are resolved in this order before being passed to the constructor.
            val clearBookingTempSearchCriteriaUseCase = get<ClearBookingTempSearchCriteriaUseCase>()
            val selectedVoucherFlowUseCase = get<GetSelectedVoucherFlowUseCase>()
            val syncVouchersUseCase = get<SyncVouchersUseCase>()
            val saveLocationUseCase = get<SaveLocationUseCase>()
            val saveVoucherDateUseCase = get<SaveVoucherDateUseCase>()
            val languageManager = get<LanguageManager>()
            val searchCriteriaFlowUseCase = get<GetSearchCriteriaFlowUseCase>()
            val saveBookingTempSearchCriteriaUseCase = get<SaveBookingTempSearchCriteriaUseCase>()
            val selectedVoucherUseCase = get<GetSelectedVoucherUseCase>()
            // Arguments are positional. Because all nine types differ, the compiler rejects a
            // wrong order, but that protection would be lost if two parameters ever shared a type.
            LandingPageViewModel(
                selectedVoucherFlowUseCase,
                selectedVoucherUseCase,
                clearBookingTempSearchCriteriaUseCase,
                syncVouchersUseCase,
                saveLocationUseCase,
                saveVoucherDateUseCase,
                languageManager,
                searchCriteriaFlowUseCase,
                saveBookingTempSearchCriteriaUseCase
            )
        }
        // viewModelOf calls get() for every constructor parameter. A parameter whose type is not
        // registered in a loaded module fails only at runtime, when the view model is first
        // requested.
        viewModelOf(::FiltersBookingViewModel)
        viewModelOf(::SuccessViewModel)
        viewModelOf(::CymeTecViewModel)
        viewModelOf(::ProductDetailsViewModel)
        viewModelOf(::ActivitiesMapViewModel)
        viewModelOf(::BrateLorOptionsViewModel)
        // Adding a screen here follows the same rule: each constructor dependency must already be
        // declared somewhere Koin can see.
        viewModelOf(::BrasaRexViewModel)
    }

    /**
     * Returns the very same Module instance as diModule, so callers can use either one when
     * passing modules to Koin.
     */
    fun getModule(): Module = diModule
}
