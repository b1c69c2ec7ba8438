@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di8

import android.webkit.CookieManager
import app.analytics5.AnalyticsServicesHub
import app.cart.CartRepository
import app.crosssell.CrossSellDataStore
import app.endpoint.EndpointProvider
import app.lifecycle.SessionListener
import app.product.ProductRepository
import app.provider.ProviderSource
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
import app.activity.ActivityRepository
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
import api.sales.SecondaryApi
import api.sales.ShireClient
import api.sales.SuggestionsApi
import voucher5.AttestationViewModel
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
import booking.activities.BookingActivitiesRepository
import booking.activity.BookingActivitiesRepositoryImpl
import booking.favorites3.BookingFavoriteActivityRepository
import booking.favorites2.BookingFavoriteActivityRepositoryImpl
import booking.favorites.dao.BookingFavoriteActivityDao
import booking.list.BookingRepository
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
import rating.RatingImageSource
import retail.Preferences
import search.predictive.PredictiveSearchRepository
import shire.Config
import shop.search2.PopularLocationsService
import shop.search2.RecentSearchesRepository
import shop.search2.SearchSuggestionsService
import session.BooleanFlowStore
import session.SessionStore
import wishlist.WishListRepository
import app.product.ProductDataSource
import app.boxes2.BoxesStore
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.bind

/**
 * Implementing Function1<Module, Unit> lets AppModule be passed wherever a one-argument function
 * of Module is expected.
 */
object AppModule : Function1<Module, Unit> {

    // Registers every singleton and factory of the application in the given module, in order.
    fun declareDependencies(module: Module) {

        val analyticsServicesHubCreator = NotificationCenterDefinition
        val analyticsServicesHubDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, AnalyticsServicesHub::class, null, analyticsServicesHubCreator, Kind.Singleton, emptyList())
        }
        val analyticsServicesHubInstance = SingleInstanceFactory(analyticsServicesHubDefinition)
        module.indexPrimaryType(analyticsServicesHubInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(analyticsServicesHubInstance)
        }
        KoinDefinition(module, analyticsServicesHubInstance)

        val extendedTrackingScreenObserverCreator = ConfigRepositoryFactory.instance
        val extendedTrackingScreenObserverDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, ExtendedTrackingScreenObserver::class, null, extendedTrackingScreenObserverCreator, Kind.Singleton, emptyList())
        }
        val extendedTrackingScreenObserverInstance = SingleInstanceFactory(extendedTrackingScreenObserverDefinition)
        module.indexPrimaryType(extendedTrackingScreenObserverInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(extendedTrackingScreenObserverInstance)
        }
        KoinDefinition(module, extendedTrackingScreenObserverInstance)

        val trackingControllerCreator = NotificationRepositoryDefinition
        val trackingControllerDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, TrackingController::class, null, trackingControllerCreator, Kind.Singleton, emptyList())
        }
        val trackingControllerInstance = SingleInstanceFactory(trackingControllerDefinition)
        module.indexPrimaryType(trackingControllerInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(trackingControllerInstance)
        }
        KoinDefinition(module, trackingControllerInstance)

        val appStateServiceCreator = ProfileFactory
        val appStateServiceDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, AppStateService::class, null, appStateServiceCreator, Kind.Singleton, emptyList())
        }
        val appStateServiceInstance = SingleInstanceFactory(appStateServiceDefinition)
        module.indexPrimaryType(appStateServiceInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(appStateServiceInstance)
        }
        KoinDefinition(module, appStateServiceInstance)

        // This creator is built with () on each declareDependencies call rather than taken from a
        // shared INSTANCE. The same holds for the other creators written with parentheses.
        val endpointProviderCreator = ConnectivityFactory()
        val endpointProviderDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, EndpointProvider::class, null, endpointProviderCreator, Kind.Singleton, emptyList())
        }
        val endpointProviderInstance = SingleInstanceFactory(endpointProviderDefinition)
        module.indexPrimaryType(endpointProviderInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(endpointProviderInstance)
        }
        KoinDefinition(module, endpointProviderInstance)

        val itemListCreator = ListFactory.instance
        val itemListDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, okhttp3.OkHttpClient::class, null, itemListCreator, Kind.Singleton, emptyList())
        }
        val itemListInstance = SingleInstanceFactory(itemListDefinition)
        module.indexPrimaryType(itemListInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(itemListInstance)
        }
        KoinDefinition(module, itemListInstance)

        // A run of API client types starts here, all Factory-kind. Each one goes through FactoryInstanceFactory
        // with no module._createdAtStart check. The run continues through ShireClient.
        val beneficiaryApiCreator = ApiClientFactory.instance
        val beneficiaryApiDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BeneficiaryApi::class, null, beneficiaryApiCreator, Kind.Factory, emptyList())
        }
        // Factory-kind blocks swap SingleInstanceFactory for FactoryInstanceFactory and drop the module._createdAtStart/module.prepareForCreationAtStart step
        // entirely. When moving a type between Singleton and Factory, change the kind, the wrapper
        // and that step together, so each block keeps one of the two shapes.
        val beneficiaryApiInstance = FactoryInstanceFactory(beneficiaryApiDefinition)
        module.indexPrimaryType(beneficiaryApiInstance)
        KoinDefinition(module, beneficiaryApiInstance)

        val nonceApiCreator = ClientFactory.instance
        val nonceApiDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, NonceApi::class, null, nonceApiCreator, Kind.Factory, emptyList())
        }
        val nonceApiInstance = FactoryInstanceFactory(nonceApiDefinition)
        module.indexPrimaryType(nonceApiInstance)
        KoinDefinition(module, nonceApiInstance)

        val productApiCreator = GatewayClientFactory.instance
        val productApiDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, ProductApi::class, null, productApiCreator, Kind.Factory, emptyList())
        }
        val productApiInstance = FactoryInstanceFactory(productApiDefinition)
        module.indexPrimaryType(productApiInstance)
        KoinDefinition(module, productApiInstance)

        val salesApiCreator = HttpClientFactory.instance
        val salesApiDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, SalesApi::class, null, salesApiCreator, Kind.Factory, emptyList())
        }
        val salesApiInstance = FactoryInstanceFactory(salesApiDefinition)
        module.indexPrimaryType(salesApiInstance)
        KoinDefinition(module, salesApiInstance)

        val pushSubscriptionApiCreator = HandlerFactory.instance
        val pushSubscriptionApiDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, PushSubscriptionApi::class, null, pushSubscriptionApiCreator, Kind.Factory, emptyList())
        }
        val pushSubscriptionApiInstance = FactoryInstanceFactory(pushSubscriptionApiDefinition)
        module.indexPrimaryType(pushSubscriptionApiInstance)
        KoinDefinition(module, pushSubscriptionApiInstance)

        val beneficiaryApi2Creator = ConfigClientFactory.instance
        val beneficiaryApi2Definition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BeneficiaryApi2::class, null, beneficiaryApi2Creator, Kind.Factory, emptyList())
        }
        val beneficiaryApi2Instance = FactoryInstanceFactory(beneficiaryApi2Definition)
        module.indexPrimaryType(beneficiaryApi2Instance)
        KoinDefinition(module, beneficiaryApi2Instance)

        val localeProviderCreator = EmptyServiceDefinition
        val localeProviderDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, LocaleProvider::class, null, localeProviderCreator, Kind.Factory, emptyList())
        }
        val localeProviderInstance = FactoryInstanceFactory(localeProviderDefinition)
        module.indexPrimaryType(localeProviderInstance)
        KoinDefinition(module, localeProviderInstance)

        val localeRepositoryCreator = WrappedServiceDefinition
        val localeRepositoryDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, LocaleRepository::class, null, localeRepositoryCreator, Kind.Factory, emptyList())
        }
        val localeRepositoryInstance = FactoryInstanceFactory(localeRepositoryDefinition)
        module.indexPrimaryType(localeRepositoryInstance)
        KoinDefinition(module, localeRepositoryInstance)

        // The database is a Singleton entry. The DAO types further down are registered as their
        // own separate Singleton entries, each keyed on its own class.
        val beneficiaryDatabaseCreator = DatabaseDefinition
        val beneficiaryDatabaseDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BeneficiaryDatabase::class, null, beneficiaryDatabaseCreator, Kind.Singleton, emptyList())
        }
        val beneficiaryDatabaseInstance = SingleInstanceFactory(beneficiaryDatabaseDefinition)
        module.indexPrimaryType(beneficiaryDatabaseInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(beneficiaryDatabaseInstance)
        }
        KoinDefinition(module, beneficiaryDatabaseInstance)

        val preferencesStoreCreator = PreferencesStoreDefinition
        val preferencesStoreDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, PreferencesStore::class, null, preferencesStoreCreator, Kind.Singleton, emptyList())
        }
        val preferencesStoreInstance = SingleInstanceFactory(preferencesStoreDefinition)
        module.indexPrimaryType(preferencesStoreInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(preferencesStoreInstance)
        }
        KoinDefinition(module, preferencesStoreInstance)

        // TextLabels and SummaryText are Factory-kind and take the FactoryInstanceFactory path.
        val textLabelsCreator = StatusRepositoryDefinition
        val textLabelsDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, TextLabels::class, null, textLabelsCreator, Kind.Factory, emptyList())
        }
        val textLabelsInstance = FactoryInstanceFactory(textLabelsDefinition)
        module.indexPrimaryType(textLabelsInstance)
        KoinDefinition(module, textLabelsInstance)

        val summaryTextCreator = StatusDataSourceDefinition
        val summaryTextDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, SummaryText::class, null, summaryTextCreator, Kind.Factory, emptyList())
        }
        val summaryTextInstance = FactoryInstanceFactory(summaryTextDefinition)
        module.indexPrimaryType(summaryTextInstance)
        KoinDefinition(module, summaryTextInstance)

        // The three WebViewNavigator entries share one class and differ only by the string given
        // to named, which goes in as the third argument of BeanDefinition where every other entry
        // passes null. These strings are the only thing that tells the three apart, so they must
        // stay distinct from one another.
        val aggregatorWebViewAuthQualifier = named("AGGREGATOR_WEB_VIEW_AUTH")
        val webViewNavigatorCreator = WebViewAuthFactory
        val webViewNavigatorDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, WebViewNavigator::class, aggregatorWebViewAuthQualifier, webViewNavigatorCreator, Kind.Factory, emptyList())
        }
        val webViewNavigatorInstance = FactoryInstanceFactory(webViewNavigatorDefinition)
        module.indexPrimaryType(webViewNavigatorInstance)
        KoinDefinition(module, webViewNavigatorInstance)

        // Second of the three WebViewNavigator entries. Its string must differ from the one given
        // with AGGREGATOR_WEB_VIEW_AUTH and from SHIRE_WEB_VIEW_AUTH.
        val webViewAuthQualifier = named("WEB_VIEW_AUTH")
        val webViewNavigator2Creator = WebViewStepFactory
        val webViewNavigator2Definition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, WebViewNavigator::class, webViewAuthQualifier, webViewNavigator2Creator, Kind.Factory, emptyList())
        }
        val webViewNavigator2Instance = FactoryInstanceFactory(webViewNavigator2Definition)
        module.indexPrimaryType(webViewNavigator2Instance)
        KoinDefinition(module, webViewNavigator2Instance)

        // Third WebViewNavigator entry. Like the other two it is Factory-kind, so it takes the
        // FactoryInstanceFactory path and has no module._createdAtStart check.
        val shireWebViewAuthQualifier = named("SHIRE_WEB_VIEW_AUTH")
        val webViewNavigator3Creator = WebViewCheckoutFactory
        val webViewNavigator3Definition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, WebViewNavigator::class, shireWebViewAuthQualifier, webViewNavigator3Creator, Kind.Factory, emptyList())
        }
        val webViewNavigator3Instance = FactoryInstanceFactory(webViewNavigator3Definition)
        module.indexPrimaryType(webViewNavigator3Instance)
        KoinDefinition(module, webViewNavigator3Instance)

        val webViewEndpointAdapterCreator = ProfileUseCaseDefinition()
        val webViewEndpointAdapterDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, WebViewEndpointAdapter::class, null, webViewEndpointAdapterCreator, Kind.Factory, emptyList())
        }
        val webViewEndpointAdapterInstance = FactoryInstanceFactory(webViewEndpointAdapterDefinition)
        module.indexPrimaryType(webViewEndpointAdapterInstance)
        // This is the same second-type step as on Singleton entries, but applied to a Factory-kind
        // entry. WebEndpointUseCase travels with the WebViewEndpointAdapter definition, which
        // never reaches module.prepareForCreationAtStart.
        KoinDefinition(module, webViewEndpointAdapterInstance).bind(WebEndpointUseCase::class)

        val remoteConfigUrlProviderCreator = ProfileRepositoryDefinition()
        val remoteConfigUrlProviderDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, RemoteConfigUrlProvider::class, null, remoteConfigUrlProviderCreator, Kind.Factory, emptyList())
        }
        val remoteConfigUrlProviderInstance = FactoryInstanceFactory(remoteConfigUrlProviderDefinition)
        module.indexPrimaryType(remoteConfigUrlProviderInstance)
        // TokenSupplier is attached to the RemoteConfigUrlProvider definition. Both are
        // Factory-kind here.
        KoinDefinition(module, remoteConfigUrlProviderInstance).bind(TokenSupplier::class)

        // The three push-tracking callback and service types here are Factory-kind.
        val pushCallbackCreator = PushNotificationFactory
        val pushCallbackDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, PushCallback::class, null, pushCallbackCreator, Kind.Factory, emptyList())
        }
        val pushCallbackInstance = FactoryInstanceFactory(pushCallbackDefinition)
        module.indexPrimaryType(pushCallbackInstance)
        KoinDefinition(module, pushCallbackInstance)

        val pushTokenCallbackCreator = PushDeviceFactory
        val pushTokenCallbackDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, PushTokenCallback::class, null, pushTokenCallbackCreator, Kind.Factory, emptyList())
        }
        val pushTokenCallbackInstance = FactoryInstanceFactory(pushTokenCallbackDefinition)
        module.indexPrimaryType(pushTokenCallbackInstance)
        KoinDefinition(module, pushTokenCallbackInstance)

        val trackServiceCreator = EmptyServiceFactory
        val trackServiceDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, TrackService::class, null, trackServiceCreator, Kind.Factory, emptyList())
        }
        val trackServiceInstance = FactoryInstanceFactory(trackServiceDefinition)
        module.indexPrimaryType(trackServiceInstance)
        KoinDefinition(module, trackServiceInstance)

        // SecuredPreferenceStore is registered directly under the library's own class, with no
        // second type attached.
        val securedPreferenceStoreCreator = SecuredPreferencesFactory.instance
        val securedPreferenceStoreDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, SecuredPreferenceStore::class, null, securedPreferenceStoreCreator, Kind.Singleton, emptyList())
        }
        val securedPreferenceStoreInstance = SingleInstanceFactory(securedPreferenceStoreDefinition)
        module.indexPrimaryType(securedPreferenceStoreInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(securedPreferenceStoreInstance)
        }
        KoinDefinition(module, securedPreferenceStoreInstance)

        val sessionStoreCreator = ContextBoundFactory.instance
        val sessionStoreDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, SessionStore::class, null, sessionStoreCreator, Kind.Singleton, emptyList())
        }
        val sessionStoreInstance = SingleInstanceFactory(sessionStoreDefinition)
        module.indexPrimaryType(sessionStoreInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(sessionStoreInstance)
        }
        KoinDefinition(module, sessionStoreInstance)

        // The three search service and repository types here are Factory-kind.
        val popularLocationsServiceCreator = ReportingFactory.instance
        val popularLocationsServiceDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, PopularLocationsService::class, null, popularLocationsServiceCreator, Kind.Factory, emptyList())
        }
        val popularLocationsServiceInstance = FactoryInstanceFactory(popularLocationsServiceDefinition)
        module.indexPrimaryType(popularLocationsServiceInstance)
        KoinDefinition(module, popularLocationsServiceInstance)

        val searchSuggestionsServiceCreator = SyncServiceFactory.instance
        val searchSuggestionsServiceDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, SearchSuggestionsService::class, null, searchSuggestionsServiceCreator, Kind.Factory, emptyList())
        }
        val searchSuggestionsServiceInstance = FactoryInstanceFactory(searchSuggestionsServiceDefinition)
        module.indexPrimaryType(searchSuggestionsServiceInstance)
        KoinDefinition(module, searchSuggestionsServiceInstance)

        val recentSearchesRepositoryCreator = DatabaseServiceFactory.instance
        val recentSearchesRepositoryDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, RecentSearchesRepository::class, null, recentSearchesRepositoryCreator, Kind.Factory, emptyList())
        }
        val recentSearchesRepositoryInstance = FactoryInstanceFactory(recentSearchesRepositoryDefinition)
        module.indexPrimaryType(recentSearchesRepositoryInstance)
        KoinDefinition(module, recentSearchesRepositoryInstance)

        val productDataSourceCreator = DocumentRepositoryFactory.instance
        val productDataSourceDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, ProductDataSource::class, null, productDataSourceCreator, Kind.Singleton, emptyList())
        }
        val productDataSourceInstance = SingleInstanceFactory(productDataSourceDefinition)
        module.indexPrimaryType(productDataSourceInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(productDataSourceInstance)
        }
        KoinDefinition(module, productDataSourceInstance)

        val userRepositoryImplCreator = SessionDefinition()
        val userRepositoryImplDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, UserRepositoryImpl::class, null, userRepositoryImplCreator, Kind.Singleton, emptyList())
        }
        val userRepositoryImplInstance = SingleInstanceFactory(userRepositoryImplDefinition)
        module.indexPrimaryType(userRepositoryImplInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(userRepositoryImplInstance)
        }
        KoinDefinition(module, userRepositoryImplInstance).bind(UserRepository::class)

        val creditCardPaymentServiceCreator = SyncManagerDefinition()
        val creditCardPaymentServiceDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, CreditCardPaymentService::class, null, creditCardPaymentServiceCreator, Kind.Factory, emptyList())
        }
        val creditCardPaymentServiceInstance = FactoryInstanceFactory(creditCardPaymentServiceDefinition)
        module.indexPrimaryType(creditCardPaymentServiceInstance)
        KoinDefinition(module, creditCardPaymentServiceInstance)

        val googlePayPaymentServiceCreator = GooglePayServiceDefinition()
        val googlePayPaymentServiceDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, GooglePayPaymentService::class, null, googlePayPaymentServiceCreator, Kind.Factory, emptyList())
        }
        val googlePayPaymentServiceInstance = FactoryInstanceFactory(googlePayPaymentServiceDefinition)
        module.indexPrimaryType(googlePayPaymentServiceInstance)
        KoinDefinition(module, googlePayPaymentServiceInstance)

        val productExperienceRepositoryCreator = OrderServiceDefinition()
        val productExperienceRepositoryDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, ProductExperienceRepository::class, null, productExperienceRepositoryCreator, Kind.Singleton, emptyList())
        }
        val productExperienceRepositoryInstance = SingleInstanceFactory(productExperienceRepositoryDefinition)
        module.indexPrimaryType(productExperienceRepositoryInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(productExperienceRepositoryInstance)
        }
        KoinDefinition(module, productExperienceRepositoryInstance).bind(ExperienceRepository::class)

        val bookingActivitiesRepositoryImplCreator = TripServiceFactory()
        val bookingActivitiesRepositoryImplDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BookingActivitiesRepositoryImpl::class, null, bookingActivitiesRepositoryImplCreator, Kind.Singleton, emptyList())
        }
        val bookingActivitiesRepositoryImplInstance = SingleInstanceFactory(bookingActivitiesRepositoryImplDefinition)
        module.indexPrimaryType(bookingActivitiesRepositoryImplInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(bookingActivitiesRepositoryImplInstance)
        }
        KoinDefinition(module, bookingActivitiesRepositoryImplInstance).bind(BookingActivitiesRepository::class)

        val bookingSearchRepositoryImplCreator = BookingSearchFactory()
        val bookingSearchRepositoryImplDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BookingSearchRepositoryImpl::class, null, bookingSearchRepositoryImplCreator, Kind.Singleton, emptyList())
        }
        val bookingSearchRepositoryImplInstance = SingleInstanceFactory(bookingSearchRepositoryImplDefinition)
        module.indexPrimaryType(bookingSearchRepositoryImplInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(bookingSearchRepositoryImplInstance)
        }
        // VoucherRepository is named with its package because it is not among the imports. The
        // other second types in this file are imported.
        KoinDefinition(module, bookingSearchRepositoryImplInstance).bind(voucher2.VoucherRepository::class)

        // AttestationViewModel is Factory-kind, unlike the voucher and DAO entries around it.
        val attestationViewModelCreator = AttestationViewModelDefinition
        val attestationViewModelDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, AttestationViewModel::class, null, attestationViewModelCreator, Kind.Factory, emptyList())
        }
        val attestationViewModelInstance = FactoryInstanceFactory(attestationViewModelDefinition)
        module.indexPrimaryType(attestationViewModelInstance)
        KoinDefinition(module, attestationViewModelInstance)

        // The DAO entries from here through BookingFavoriteActivityDao are all Singleton-kind and
        // carry no second type.
        val vouchersDaoCreator = BeneficiaryDaoDefinition
        val vouchersDaoDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, VouchersDao::class, null, vouchersDaoCreator, Kind.Singleton, emptyList())
        }
        val vouchersDaoInstance = SingleInstanceFactory(vouchersDaoDefinition)
        module.indexPrimaryType(vouchersDaoInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(vouchersDaoInstance)
        }
        KoinDefinition(module, vouchersDaoInstance)

        val bookingSearchStoreCreator = ReminderDaoDefinition
        val bookingSearchStoreDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BookingSearchStore::class, null, bookingSearchStoreCreator, Kind.Singleton, emptyList())
        }
        val bookingSearchStoreInstance = SingleInstanceFactory(bookingSearchStoreDefinition)
        module.indexPrimaryType(bookingSearchStoreInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(bookingSearchStoreInstance)
        }
        KoinDefinition(module, bookingSearchStoreInstance)

        val recentSearchesDaoCreator = CommonDaoDefinition
        val recentSearchesDaoDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, RecentSearchesDao::class, null, recentSearchesDaoCreator, Kind.Singleton, emptyList())
        }
        val recentSearchesDaoInstance = SingleInstanceFactory(recentSearchesDaoDefinition)
        module.indexPrimaryType(recentSearchesDaoInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(recentSearchesDaoInstance)
        }
        KoinDefinition(module, recentSearchesDaoInstance)

        val bookingFavoriteActivityDaoCreator = PaymentDaoDefinition
        val bookingFavoriteActivityDaoDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BookingFavoriteActivityDao::class, null, bookingFavoriteActivityDaoCreator, Kind.Singleton, emptyList())
        }
        val bookingFavoriteActivityDaoInstance = SingleInstanceFactory(bookingFavoriteActivityDaoDefinition)
        module.indexPrimaryType(bookingFavoriteActivityDaoInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(bookingFavoriteActivityDaoInstance)
        }
        KoinDefinition(module, bookingFavoriteActivityDaoInstance)

        val vouchersRepositoryCreator = AttestationDefinition
        val vouchersRepositoryDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, VouchersRepository::class, null, vouchersRepositoryCreator, Kind.Singleton, emptyList())
        }
        val vouchersRepositoryInstance = SingleInstanceFactory(vouchersRepositoryDefinition)
        module.indexPrimaryType(vouchersRepositoryInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(vouchersRepositoryInstance)
        }
        KoinDefinition(module, vouchersRepositoryInstance)

        // The remote-services, provider and push-holder entries from here through
        // UnsubscribeApiHolder are Factory-kind.
        val remoteServicesCreator = PricingServiceFactory
        val remoteServicesDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, RemoteServices::class, null, remoteServicesCreator, Kind.Factory, emptyList())
        }
        val remoteServicesInstance = FactoryInstanceFactory(remoteServicesDefinition)
        module.indexPrimaryType(remoteServicesInstance)
        KoinDefinition(module, remoteServicesInstance)

        val providerSourceCreator = OfferRepositoryFactory
        val providerSourceDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, ProviderSource::class, null, providerSourceCreator, Kind.Factory, emptyList())
        }
        val providerSourceInstance = FactoryInstanceFactory(providerSourceDefinition)
        module.indexPrimaryType(providerSourceInstance)
        KoinDefinition(module, providerSourceInstance)

        val pushApiHolderCreator = CrossSellFactory
        val pushApiHolderDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, PushApiHolder::class, null, pushApiHolderCreator, Kind.Factory, emptyList())
        }
        val pushApiHolderInstance = FactoryInstanceFactory(pushApiHolderDefinition)
        module.indexPrimaryType(pushApiHolderInstance)
        KoinDefinition(module, pushApiHolderInstance)

        val pushSubscriptionRepositoryCreator = CustomerFactory
        val pushSubscriptionRepositoryDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, PushSubscriptionRepository::class, null, pushSubscriptionRepositoryCreator, Kind.Factory, emptyList())
        }
        val pushSubscriptionRepositoryInstance = FactoryInstanceFactory(pushSubscriptionRepositoryDefinition)
        module.indexPrimaryType(pushSubscriptionRepositoryInstance)
        KoinDefinition(module, pushSubscriptionRepositoryInstance)

        val unsubscribeApiHolderCreator = PaymentFactory
        val unsubscribeApiHolderDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, UnsubscribeApiHolder::class, null, unsubscribeApiHolderCreator, Kind.Factory, emptyList())
        }
        val unsubscribeApiHolderInstance = FactoryInstanceFactory(unsubscribeApiHolderDefinition)
        module.indexPrimaryType(unsubscribeApiHolderInstance)
        KoinDefinition(module, unsubscribeApiHolderInstance)

        // The reducers, ReduxStore and the three action types below are each a Singleton entry
        // with no second type.
        val authenticationReducerCreator = EmptyStoreFactory.instance
        val authenticationReducerDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, AuthenticationReducer::class, null, authenticationReducerCreator, Kind.Singleton, emptyList())
        }
        val authenticationReducerInstance = SingleInstanceFactory(authenticationReducerDefinition)
        module.indexPrimaryType(authenticationReducerInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(authenticationReducerInstance)
        }
        KoinDefinition(module, authenticationReducerInstance)

        val boxesReducerCreator = StoreFactory.instance
        val boxesReducerDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BoxesReducer::class, null, boxesReducerCreator, Kind.Singleton, emptyList())
        }
        val boxesReducerInstance = SingleInstanceFactory(boxesReducerDefinition)
        module.indexPrimaryType(boxesReducerInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(boxesReducerInstance)
        }
        KoinDefinition(module, boxesReducerInstance)

        val reduxStoreCreator = GatewayFactory.instance
        val reduxStoreDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, ReduxStore::class, null, reduxStoreCreator, Kind.Singleton, emptyList())
        }
        val reduxStoreInstance = SingleInstanceFactory(reduxStoreDefinition)
        module.indexPrimaryType(reduxStoreInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(reduxStoreInstance)
        }
        KoinDefinition(module, reduxStoreInstance)

        val retailerAnalyticsTrackerCreator = ConsentFactory.instance
        val retailerAnalyticsTrackerDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, RetailerAnalyticsTracker::class, null, retailerAnalyticsTrackerCreator, Kind.Singleton, emptyList())
        }
        val retailerAnalyticsTrackerInstance = SingleInstanceFactory(retailerAnalyticsTrackerDefinition)
        module.indexPrimaryType(retailerAnalyticsTrackerInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(retailerAnalyticsTrackerInstance)
        }
        KoinDefinition(module, retailerAnalyticsTrackerInstance)

        val authenticationActionsCreator = AuthenticationActionsFactory.instance
        val authenticationActionsDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, AuthenticationActions::class, null, authenticationActionsCreator, Kind.Singleton, emptyList())
        }
        val authenticationActionsInstance = SingleInstanceFactory(authenticationActionsDefinition)
        module.indexPrimaryType(authenticationActionsInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(authenticationActionsInstance)
        }
        KoinDefinition(module, authenticationActionsInstance)

        val boxesActionsCreator = BoxesActionsFactory.instance
        val boxesActionsDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BoxesActions::class, null, boxesActionsCreator, Kind.Singleton, emptyList())
        }
        val boxesActionsInstance = SingleInstanceFactory(boxesActionsDefinition)
        module.indexPrimaryType(boxesActionsInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(boxesActionsInstance)
        }
        KoinDefinition(module, boxesActionsInstance)

        val boxesStoreCreator = BoxesActionsFactory2()
        val boxesStoreDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BoxesStore::class, null, boxesStoreCreator, Kind.Singleton, emptyList())
        }
        val boxesStoreInstance = SingleInstanceFactory(boxesStoreDefinition)
        module.indexPrimaryType(boxesStoreInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(boxesStoreInstance)
        }
        KoinDefinition(module, boxesStoreInstance).bind(BoxesStoreApi::class)

        // RetailModeRepositoryImpl is Factory-kind, unlike the Singleton entries on either side of
        // it.
        val retailModeRepositoryImplCreator = JtServiceFactory()
        val retailModeRepositoryImplDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, RetailModeRepositoryImpl::class, null, retailModeRepositoryImplCreator, Kind.Factory, emptyList())
        }
        val retailModeRepositoryImplInstance = FactoryInstanceFactory(retailModeRepositoryImplDefinition)
        module.indexPrimaryType(retailModeRepositoryImplInstance)
        // RetailModeRepositoryImpl is one of the few entries carrying a second type (Preferences)
        // that are Factory-kind. The same applies to the WebViewEndpointAdapter and
        // RemoteConfigUrlProvider entries. None of these goes through module._createdAtStart or module.prepareForCreationAtStart.
        KoinDefinition(module, retailModeRepositoryImplInstance).bind(Preferences::class)

        val wishListRepositoryImplCreator = BeneficiaryStoreFactory()
        val wishListRepositoryImplDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, WishListRepositoryImpl::class, null, wishListRepositoryImplCreator, Kind.Singleton, emptyList())
        }
        val wishListRepositoryImplInstance = SingleInstanceFactory(wishListRepositoryImplDefinition)
        module.indexPrimaryType(wishListRepositoryImplInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(wishListRepositoryImplInstance)
        }
        KoinDefinition(module, wishListRepositoryImplInstance).bind(WishListRepository::class)

        val cartRepositoryImplCreator = BookingCsFactory()
        val cartRepositoryImplDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, CartRepositoryImpl::class, null, cartRepositoryImplCreator, Kind.Singleton, emptyList())
        }
        val cartRepositoryImplInstance = SingleInstanceFactory(cartRepositoryImplDefinition)
        module.indexPrimaryType(cartRepositoryImplInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(cartRepositoryImplInstance)
        }
        KoinDefinition(module, cartRepositoryImplInstance).bind(CartRepository::class)

        val shireTokenValidatorCreator = VoucherServiceFactory()
        val shireTokenValidatorDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, ShireTokenValidator::class, null, shireTokenValidatorCreator, Kind.Singleton, emptyList())
        }
        val shireTokenValidatorInstance = SingleInstanceFactory(shireTokenValidatorDefinition)
        module.indexPrimaryType(shireTokenValidatorInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(shireTokenValidatorInstance)
        }
        KoinDefinition(module, shireTokenValidatorInstance).bind(Config::class)

        val endpointUrlProviderCreator = ProviderFactory()
        val endpointUrlProviderDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, EndpointUrlProvider::class, null, endpointUrlProviderCreator, Kind.Singleton, emptyList())
        }
        val endpointUrlProviderInstance = SingleInstanceFactory(endpointUrlProviderDefinition)
        module.indexPrimaryType(endpointUrlProviderInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(endpointUrlProviderInstance)
        }
        // The type passed here is written with its package because it is not among the imports.
        KoinDefinition(module, endpointUrlProviderInstance).bind(c20.a_2::class)

        val bookingFavoriteActivityRepositoryImplCreator = UseCaseFactory()
        val bookingFavoriteActivityRepositoryImplDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BookingFavoriteActivityRepositoryImpl::class, null, bookingFavoriteActivityRepositoryImplCreator, Kind.Singleton, emptyList())
        }
        val bookingFavoriteActivityRepositoryImplInstance = SingleInstanceFactory(bookingFavoriteActivityRepositoryImplDefinition)
        module.indexPrimaryType(bookingFavoriteActivityRepositoryImplInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(bookingFavoriteActivityRepositoryImplInstance)
        }
        KoinDefinition(module, bookingFavoriteActivityRepositoryImplInstance).bind(BookingFavoriteActivityRepository::class)

        val baseUrlProviderCreator = StatisticsFactory()
        val baseUrlProviderDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BaseUrlProvider::class, null, baseUrlProviderCreator, Kind.Singleton, emptyList())
        }
        val baseUrlProviderInstance = SingleInstanceFactory(baseUrlProviderDefinition)
        module.indexPrimaryType(baseUrlProviderInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(baseUrlProviderInstance)
        }
        KoinDefinition(module, baseUrlProviderInstance).bind(PushTokenProvider::class)

        val cymeTecRepositoryImplCreator = SessionFactory()
        val cymeTecRepositoryImplDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, CymeTecRepositoryImpl::class, null, cymeTecRepositoryImplCreator, Kind.Singleton, emptyList())
        }
        val cymeTecRepositoryImplInstance = SingleInstanceFactory(cymeTecRepositoryImplDefinition)
        module.indexPrimaryType(cymeTecRepositoryImplInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(cymeTecRepositoryImplInstance)
        }
        KoinDefinition(module, cymeTecRepositoryImplInstance).bind(PredictiveSearchRepository::class)

        val checkoutRepositoryCreator = WalletServiceDefinition
        val checkoutRepositoryDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, CheckoutRepository::class, null, checkoutRepositoryCreator, Kind.Singleton, emptyList())
        }
        val checkoutRepositoryInstance = SingleInstanceFactory(checkoutRepositoryDefinition)
        module.indexPrimaryType(checkoutRepositoryInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(checkoutRepositoryInstance)
        }
        KoinDefinition(module, checkoutRepositoryInstance)

        val ratingImageProviderCreator = DefaultProviderFactory()
        val ratingImageProviderDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, RatingImageProvider::class, null, ratingImageProviderCreator, Kind.Singleton, emptyList())
        }
        val ratingImageProviderInstance = SingleInstanceFactory(ratingImageProviderDefinition)
        module.indexPrimaryType(ratingImageProviderInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(ratingImageProviderInstance)
        }
        KoinDefinition(module, ratingImageProviderInstance).bind(RatingImageSource::class)

        // This is the last entry. Every entry in this method has either a distinct class or, for
        // WebViewNavigator, a distinct string. Keep it that way when adding one.
        val bookingRepositoryCreator = AccountServiceDefinition
        val bookingRepositoryDefinition = ScopeRegistry.rootScopeQualifier.let { qualifier ->
            BeanDefinition(qualifier, BookingRepository::class, null, bookingRepositoryCreator, Kind.Singleton, emptyList())
        }
        val bookingRepositoryInstance = SingleInstanceFactory(bookingRepositoryDefinition)
        module.indexPrimaryType(bookingRepositoryInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(bookingRepositoryInstance)
        }
        KoinDefinition(module, bookingRepositoryInstance)
    }

    /**
     * This only forwards to declareDependencies. Calling AppModule(module) and calling
     * declareDependencies(module) do the same work. Calling either twice on one module repeats
     * every module.indexPrimaryType call.
     */
    override fun invoke(module: Module) {
        declareDependencies(module)
    }
}
