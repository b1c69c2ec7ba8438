/*
 * Registers the application's Koin bindings into a Module. Each line pairs a type with a
 * definition object or a freshly built creator, and chooses either single, which keeps one
 * instance per Koin container, or factory, which builds a new instance on every request. Some
 * entries add a second lookup type with bind, and three share one type that only named qualifiers
 * tell apart. Koin resolves a definition's own dependencies when an instance is requested, not
 * when it is declared, so the order of these lines does not decide what gets built first.
 * AppModule is itself a function of Module, so invoking it runs the whole registration.
 */
package app.di8

import android.webkit.CookieManager
import app.analytics5.AnalyticsServicesHub
import app.cart.CartRepository
import app.endpoint.EndpointProvider
import app.lifecycle.SessionListener
import app.product.ProductRepository
import app.provider.SuggestionsRepository
import app.state2.AppStateService
import app.tracking3.ExtendedTrackingScreenObserver
import app.tracking3.TrackingController
import app.webview.TokenSupplier
import app.webview.WebEndpointUseCase
import app.webview5.RemoteConfigUrlProvider
import app.webview5.ShireTokenValidator
import app.webview5.WebViewEndpointAdapter
import app.webview5.WebViewEndpointProvider
import app.experience.ExperienceRepository
import app.boxes2.BoxesStoreApi
import app.user.UserRepository
import app.search.BookingSearchStore
import app.cache.DeferredCache
import app.activity.ActivityCacheContract
import app.boxes.AuthenticationReducer
import app.boxes.BoxesReducer
import app.redux.ReduxStore
import app.user2.UserRepositoryImpl
import app.support.ActivityProviderHolder
import app.payment.PaymentSolutionsRepository
import app.product3.ProductExperienceRepository
import app.attestation.AttestationServiceImpl
import app.banners.DismissibleBannerRepository
import app.endpoint2.EndpointUrlProvider
import app.config.BaseUrlProvider
import app.search3.CymeTecRepositoryImpl
import checkout4.CheckoutRepository
import app.ratings.RatingImageProvider
import app.push.token2.PushTokenProvider
import app.dao.VouchersDao
import app.dao.RecentSearchesDao
import app.vouchers.PrilaTiaSource
import app.vouchers.VouchersRepository
import app.config3.RemoteServices
import retailer.analytics.RetailerAnalyticsTracker
import app.wishlist.WishListRepositoryImpl
import app.security.PreferencesStore
import ui.text.TextLabels
import ui.text.SummaryText
import account.AuthenticationService
import api.sales.BeneficiaryApi
import api.sales.BeneficiaryApi2
import api.sales.NonceApi
import api.sales.PushSubscriptionApi
import api.sales.ProductApi
import api.sales.SalesApi
import api.sales.ShireClient
import api.sales.SuggestionsApi
import com.norvino.beneficiary.domain.vouchers.VouchersServiceLegacy
import cart.service.CartApi
import cart.service.LocaleProvider
import cart.service.LocaleRepository
import catalog.CatalogRepository
import com.norvino.beneficiary.data.booking.search.BookingSearchRepositoryImpl
import com.norvino.beneficiary.data.payment.googlepay.GooglePayPaymentService
import com.norvino.beneficiary.data.push.PushServiceImpl
import com.norvino.beneficiary.core.webview.WebViewNavigator
import com.norvino.beneficiary.data.devtools.CredentialsProvider
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.AuthenticationActions
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.BoxesActions
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.ContentActions
import com.norvino.beneficiary.domain.attestation.AttestationService
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import booking.activity.BookingActivitiesRepositoryImpl
import booking.favorites3.BookingFavoriteActivityRepository
import booking.favorites2.BookingFavoriteActivityRepositoryImpl
import booking.favorites.dao.BookingFavoriteActivityDao
import booking.filters2.BookingRepository
import favorites.repository.BookingFavoritesRepository
import data.cms.TorleroCmsRepository
import data.cart.CartRepositoryImpl
import data.crosssell.CrossSellRepositoryImpl
import data.payment.PaymentConfig
import data.retail.RetailModeRepositoryImpl
import payment.card.CreditCardPaymentService
import notifications.PushApiHolder
import notifications.PushSubscriptionRepository
import notifications.UnsubscribeApiHolder
import product.mapping.ProductFilterState
import push.tracking.PushCallback
import push.tracking.PushSubscriptionService
import push.tracking.PushTokenCallback
import push.tracking.TrackService
import app.session.RatingImageStore
import retail.Preferences
import voucher.search.VoucherRepository
import shire.Config
import shop.search2.PopularLocationsService
import shop.search2.RecentSearchesRepository
import shop.search2.SearchSuggestionsService
import session.BooleanFlowStore
import session.SessionStore
import app.product.ProductDataSource
import app.boxes2.BoxesStore
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind

/**
 * Implementing Function1<Module, Unit> lets AppModule be passed wherever a one-argument function
 * of Module is expected.
 */
object AppModule : Function1<Module, Unit> {

    // Registers every singleton and factory of the application in the given module, in order.
    fun declareDependencies(module: Module) {

        // No single here passes createdAtStart, so each is built lazily on its first request and
        // then reused for the life of the Koin container.
        module.single<AnalyticsServicesHub>(definition = NotificationCenterDefinition)

        module.single<ExtendedTrackingScreenObserver>(definition = ConfigRepositoryFactory.instance)

        module.single<TrackingController>(definition = NotificationRepositoryDefinition)

        module.single<AppStateService>(definition = ProfileFactory)

        // This creator is built with () on each declareDependencies call rather than shared. The
        // same holds for the other creators written with parentheses.
        module.single<EndpointProvider>(definition = ConnectivityFactory())

        // This is kept as one shared client, so every consumer that gets OkHttpClient from this
        // container uses the same OkHttp connection pool and dispatcher.
        module.single<okhttp3.OkHttpClient>(definition = ListFactory.instance)

        // A run of API client types starts here, all factories, so they are never created at
        // start.
        module.factory<BeneficiaryApi>(definition = ApiClientFactory.instance)

        module.factory<NonceApi>(definition = ClientFactory.instance)

        module.factory<ProductApi>(definition = GatewayClientFactory.instance)

        module.factory<SalesApi>(definition = HttpClientFactory.instance)

        module.factory<PushSubscriptionApi>(definition = HandlerFactory.instance)

        module.factory<BeneficiaryApi2>(definition = ConfigClientFactory.instance)

        // Each get builds a new LocaleProvider. A single that takes one in its own definition
        // keeps that one instance for as long as the single lives.
        module.factory<LocaleProvider>(definition = EmptyServiceDefinition)

        module.factory<LocaleRepository>(definition = WrappedServiceDefinition)

        // There is one database object per container. The DAO singles registered further down are
        // separate entries and are built only when requested.
        module.single<BeneficiaryDatabase>(definition = DatabaseDefinition)

        module.single<PreferencesStore>(definition = PreferencesStoreDefinition)

        // TextLabels and SummaryText are factories.
        module.factory<TextLabels>(definition = StatusRepositoryDefinition)

        module.factory<SummaryText>(definition = StatusDataSourceDefinition)

        // The three WebViewNavigator entries share one class and differ only by the string given
        // to named, the qualifier that every other entry leaves out. These strings are the only thing that tells the three apart, so they must
        // stay distinct from one another.
        val aggregatorWebViewAuthQualifier = named("AGGREGATOR_WEB_VIEW_AUTH")
        // Each WebViewNavigator entry is registered only under its qualifier, so a plain get of
        // WebViewNavigator with no qualifier matches none of them. Callers must pass the same
        // named value.
        module.factory<WebViewNavigator>(aggregatorWebViewAuthQualifier, definition = WebViewAuthFactory)

        val webViewAuthQualifier = named("WEB_VIEW_AUTH")
        module.factory<WebViewNavigator>(webViewAuthQualifier, definition = WebViewStepFactory)

        // Third WebViewNavigator entry. Like the other two it is a factory.
        val shireWebViewAuthQualifier = named("SHIRE_WEB_VIEW_AUTH")
        module.factory<WebViewNavigator>(shireWebViewAuthQualifier, definition = WebViewCheckoutFactory)

        // The same second-type binding as on singletons, but on a factory: WebEndpointUseCase
        // travels with the WebViewEndpointAdapter definition, which is never created at start.
        module.factory<WebViewEndpointAdapter>(definition = ProfileUseCaseDefinition()) bind WebEndpointUseCase::class

        // With bind on a factory, a request for TokenSupplier builds a new
        // RemoteConfigUrlProvider, so it never shares an instance with one obtained by its own
        // type.
        module.factory<RemoteConfigUrlProvider>(definition = ProfileRepositoryDefinition()) bind TokenSupplier::class

        module.factory<PushCallback>(definition = PushNotificationFactory)

        module.factory<PushTokenCallback>(definition = PushDeviceFactory)

        module.factory<TrackService>(definition = EmptyServiceFactory)

        module.single<SecuredPreferenceStore>(definition = SecuredPreferencesFactory.instance)

        module.single<SessionStore>(definition = ContextBoundFactory.instance)

        module.factory<PopularLocationsService>(definition = ReportingFactory.instance)

        module.factory<SearchSuggestionsService>(definition = SyncServiceFactory.instance)

        module.factory<RecentSearchesRepository>(definition = DatabaseServiceFactory.instance)

        module.single<ProductDataSource>(definition = DocumentRepositoryFactory.instance)

        // bind makes UserRepository a second key for this same singleton, so asking for either
        // type returns one shared instance. Koin's bind is typed so that the call compiles only
        // when UserRepositoryImpl is a subtype of UserRepository.
        module.single<UserRepositoryImpl>(definition = SessionDefinition()) bind UserRepository::class

        // This is Factory-kind, so two callers asking for CreditCardPaymentService never receive
        // the same object. The same holds for GooglePayPaymentService below.
        module.factory<CreditCardPaymentService>(definition = SyncManagerDefinition())

        module.factory<GooglePayPaymentService>(definition = GooglePayServiceDefinition())

        module.single<ProductExperienceRepository>(definition = OrderServiceDefinition()) bind ExperienceRepository::class

        // The bound type is written fully qualified because the imported BookingRepository, used
        // at the last entry, is booking.filters2.BookingRepository. The two are separate keys and
        // do not replace each other.
        module.single<BookingActivitiesRepositoryImpl>(definition = TripServiceFactory()) bind booking.list.BookingRepository::class

        // voucher2.VoucherRepository is a different key from the imported
        // voucher.search.VoucherRepository that is bound to CymeTecRepositoryImpl further down, so
        // both bindings coexist.
        module.single<BookingSearchRepositoryImpl>(definition = BookingSearchFactory()) bind voucher2.VoucherRepository::class

        // VouchersServiceLegacy is Factory-kind, unlike the voucher and DAO entries around it.
        module.factory<VouchersServiceLegacy>(definition = AttestationViewModelDefinition)

        // The DAO types here are singles, so each is built once on first request. Each is a
        // distinct type, so none of them overrides another.
        module.single<VouchersDao>(definition = BeneficiaryDaoDefinition)

        module.single<BookingSearchStore>(definition = ReminderDaoDefinition)

        module.single<RecentSearchesDao>(definition = CommonDaoDefinition)

        module.single<BookingFavoriteActivityDao>(definition = PaymentDaoDefinition)

        module.single<VouchersRepository>(definition = AttestationDefinition)

        module.factory<RemoteServices>(definition = PricingServiceFactory)

        module.factory<SuggestionsRepository>(definition = OfferRepositoryFactory)

        module.factory<PushApiHolder>(definition = CrossSellFactory)

        module.factory<PushSubscriptionRepository>(definition = CustomerFactory)

        module.factory<UnsubscribeApiHolder>(definition = PaymentFactory)

        // AuthenticationReducer, BoxesReducer and ReduxStore are each singles, so every request
        // within one container for any of these types returns that type's one instance.
        module.single<AuthenticationReducer>(definition = EmptyStoreFactory.instance)

        module.single<BoxesReducer>(definition = StoreFactory.instance)

        module.single<ReduxStore>(definition = GatewayFactory.instance)

        module.single<RetailerAnalyticsTracker>(definition = ConsentFactory.instance)

        module.single<AuthenticationActions>(definition = AuthenticationActionsFactory.instance)

        module.single<BoxesActions>(definition = BoxesActionsFactory.instance)

        // A request for BoxesStoreApi returns the same singleton as a request for BoxesStore.
        module.single<BoxesStore>(definition = BoxesActionsFactory2()) bind BoxesStoreApi::class

        // RetailModeRepositoryImpl is Factory-kind, unlike the Singleton entries on either side of
        // it.
        // RetailModeRepositoryImpl is one of the few factories carrying a second type (Preferences).
        // The same applies to the WebViewEndpointAdapter and RemoteConfigUrlProvider entries. None
        // of these is created at start.
        module.factory<RetailModeRepositoryImpl>(definition = JtServiceFactory()) bind Preferences::class

        // The type bound here is the fully qualified billing.products.ProductRepository, not the
        // app.product.ProductRepository named in the imports. They are separate keys.
        module.single<WishListRepositoryImpl>(definition = BeneficiaryStoreFactory()) bind billing.products.ProductRepository::class

        module.single<CartRepositoryImpl>(definition = BookingCsFactory()) bind CartRepository::class

        // Config here is shire.Config from the imports, and requesting it yields the
        // ShireTokenValidator singleton.
        module.single<ShireTokenValidator>(definition = VoucherServiceFactory()) bind Config::class

        // friday.config.UrlProvider is named in full because it is not imported. It resolves to
        // the one EndpointUrlProvider instance.
        module.single<EndpointUrlProvider>(definition = ProviderFactory()) bind friday.config.UrlProvider::class

        module.single<BookingFavoriteActivityRepositoryImpl>(definition = UseCaseFactory()) bind BookingFavoriteActivityRepository::class

        // Requests for PushTokenProvider are served by the BaseUrlProvider singleton, so both keys
        // share one object.
        module.single<BaseUrlProvider>(definition = StatisticsFactory()) bind PushTokenProvider::class

        // Any get of voucher.search.VoucherRepository returns this CymeTecRepositoryImpl
        // singleton.
        module.single<CymeTecRepositoryImpl>(definition = SessionFactory()) bind VoucherRepository::class

        module.single<CheckoutRepository>(definition = WalletServiceDefinition)

        // RatingImageStore, imported from app.session, resolves to the same RatingImageProvider
        // instance.
        module.single<RatingImageProvider>(definition = DefaultProviderFactory()) bind RatingImageStore::class

        // booking.filters2.BookingRepository, the imported name, ends the list. Like every entry
        // outside the three WebViewNavigator ones, it is registered under no qualifier.
        module.single<BookingRepository>(definition = AccountServiceDefinition)
    }

    /**
     * This only forwards to declareDependencies. Calling AppModule(module) and calling
     * declareDependencies(module) do the same work. Calling either twice on one module repeats
     * every definition.
     */
    override fun invoke(module: Module) {
        // Kotlin lets a (Module) -> Unit value stand where Koin's Module.() -> Unit declaration is
        // expected, so AppModule can be given to the module builder and arrives here with that
        // Module.
        declareDependencies(module)
    }
}
