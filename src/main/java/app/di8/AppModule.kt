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

/**
 * Implementing Function1<ke0.a_2, Unit> lets AppModule be passed wherever a one-argument function
 * of ke0.a_2 is expected.
 */
object AppModule : Function1<ke0.a_2, Unit> {

    // Registers every singleton and factory of the application in the given module, in order.
    fun declareDependencies(module: ke0.a_2) {
        // Every block follows one shape. A creator and the value of ne0.c_2.e.a() go into he0.a_2
        // along with the class, a third argument, a kind and emptyList(). Singleton-kind
        // definitions are then wrapped by ie0.e_2 and passed to module.f. They reach module.g only
        // when module.e() returns true.
        val crossSellDataStoreCreator = AuthClientDefinition.INSTANCE
        // ne0.c_2.e.a() is called again for each entry rather than shared across blocks. Its value
        // always goes in first. The class goes second, and emptyList() is always the last
        // argument.
        val crossSellDataStoreDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, CrossSellDataStore::class, null, crossSellDataStoreCreator, he0.d_2.Singleton, emptyList())
        }
        val crossSellDataStoreInstance = ie0.e_2(crossSellDataStoreDefinition)
        module.f(crossSellDataStoreInstance)
        if (module.e()) {
            module.g(crossSellDataStoreInstance)
        }
        // Blocks without a second type end with this Pair. Entries that do carry one pass the same
        // Pair to qe0.a_2.a instead.
        Pair(module, crossSellDataStoreInstance)

        val analyticsServicesHubCreator = NotificationCenterDefinition.INSTANCE
        val analyticsServicesHubDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, AnalyticsServicesHub::class, null, analyticsServicesHubCreator, he0.d_2.Singleton, emptyList())
        }
        val analyticsServicesHubInstance = ie0.e_2(analyticsServicesHubDefinition)
        module.f(analyticsServicesHubInstance)
        if (module.e()) {
            module.g(analyticsServicesHubInstance)
        }
        Pair(module, analyticsServicesHubInstance)

        val extendedTrackingScreenObserverCreator = ConfigRepositoryFactory.INSTANCE
        val extendedTrackingScreenObserverDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ExtendedTrackingScreenObserver::class, null, extendedTrackingScreenObserverCreator, he0.d_2.Singleton, emptyList())
        }
        val extendedTrackingScreenObserverInstance = ie0.e_2(extendedTrackingScreenObserverDefinition)
        module.f(extendedTrackingScreenObserverInstance)
        if (module.e()) {
            module.g(extendedTrackingScreenObserverInstance)
        }
        Pair(module, extendedTrackingScreenObserverInstance)

        val sessionListenerCreator = AnalyticsServiceDefinition.INSTANCE
        val sessionListenerDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, SessionListener::class, null, sessionListenerCreator, he0.d_2.Singleton, emptyList())
        }
        val sessionListenerInstance = ie0.e_2(sessionListenerDefinition)
        module.f(sessionListenerInstance)
        if (module.e()) {
            module.g(sessionListenerInstance)
        }
        Pair(module, sessionListenerInstance)

        val trackingControllerCreator = NotificationRepositoryDefinition.INSTANCE
        val trackingControllerDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, TrackingController::class, null, trackingControllerCreator, he0.d_2.Singleton, emptyList())
        }
        val trackingControllerInstance = ie0.e_2(trackingControllerDefinition)
        module.f(trackingControllerInstance)
        if (module.e()) {
            module.g(trackingControllerInstance)
        }
        Pair(module, trackingControllerInstance)

        val appStateServiceCreator = ProfileFactory.INSTANCE
        val appStateServiceDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, AppStateService::class, null, appStateServiceCreator, he0.d_2.Singleton, emptyList())
        }
        val appStateServiceInstance = ie0.e_2(appStateServiceDefinition)
        module.f(appStateServiceInstance)
        if (module.e()) {
            module.g(appStateServiceInstance)
        }
        Pair(module, appStateServiceInstance)

        val authenticationServiceCreator = AuthenticationDefinition.INSTANCE
        val authenticationServiceDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, AuthenticationService::class, null, authenticationServiceCreator, he0.d_2.Singleton, emptyList())
        }
        val authenticationServiceInstance = ie0.e_2(authenticationServiceDefinition)
        module.f(authenticationServiceInstance)
        if (module.e()) {
            module.g(authenticationServiceInstance)
        }
        Pair(module, authenticationServiceInstance)

        val credentialsProviderCreator = CredentialsProviderDefinition.INSTANCE
        val credentialsProviderDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, CredentialsProvider::class, null, credentialsProviderCreator, he0.d_2.Singleton, emptyList())
        }
        val credentialsProviderInstance = ie0.e_2(credentialsProviderDefinition)
        module.f(credentialsProviderInstance)
        if (module.e()) {
            module.g(credentialsProviderInstance)
        }
        Pair(module, credentialsProviderInstance)

        // This creator is built with () on each declareDependencies call rather than taken from a
        // shared INSTANCE. The same holds for the other creators written with parentheses.
        val endpointProviderCreator = ConnectivityFactory()
        val endpointProviderDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, EndpointProvider::class, null, endpointProviderCreator, he0.d_2.Singleton, emptyList())
        }
        val endpointProviderInstance = ie0.e_2(endpointProviderDefinition)
        module.f(endpointProviderInstance)
        if (module.e()) {
            module.g(endpointProviderInstance)
        }
        Pair(module, endpointProviderInstance)

        val itemListCreator = ListFactory.INSTANCE
        val itemListDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, i90.z_2::class, null, itemListCreator, he0.d_2.Singleton, emptyList())
        }
        val itemListInstance = ie0.e_2(itemListDefinition)
        module.f(itemListInstance)
        if (module.e()) {
            module.g(itemListInstance)
        }
        Pair(module, itemListInstance)

        // A run of API client types starts here, all Factory-kind. Each one goes through ie0.a_2
        // with no module.e() check. The run continues through ShireClient.
        val beneficiaryApiCreator = ApiClientFactory.INSTANCE
        val beneficiaryApiDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BeneficiaryApi::class, null, beneficiaryApiCreator, he0.d_2.Factory, emptyList())
        }
        // Factory-kind blocks swap ie0.e_2 for ie0.a_2 and drop the module.e()/module.g step
        // entirely. When moving a type between Singleton and Factory, change the kind, the wrapper
        // and that step together, so each block keeps one of the two shapes.
        val beneficiaryApiInstance = ie0.a_2(beneficiaryApiDefinition)
        module.f(beneficiaryApiInstance)
        Pair(module, beneficiaryApiInstance)

        val nonceApiCreator = ClientFactory.INSTANCE
        val nonceApiDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, NonceApi::class, null, nonceApiCreator, he0.d_2.Factory, emptyList())
        }
        val nonceApiInstance = ie0.a_2(nonceApiDefinition)
        module.f(nonceApiInstance)
        Pair(module, nonceApiInstance)

        val productApiCreator = GatewayClientFactory.INSTANCE
        val productApiDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ProductApi::class, null, productApiCreator, he0.d_2.Factory, emptyList())
        }
        val productApiInstance = ie0.a_2(productApiDefinition)
        module.f(productApiInstance)
        Pair(module, productApiInstance)

        val salesApiCreator = HttpClientFactory.INSTANCE
        val salesApiDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, SalesApi::class, null, salesApiCreator, he0.d_2.Factory, emptyList())
        }
        val salesApiInstance = ie0.a_2(salesApiDefinition)
        module.f(salesApiInstance)
        Pair(module, salesApiInstance)

        val pushSubscriptionApiCreator = HandlerFactory.INSTANCE
        val pushSubscriptionApiDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, PushSubscriptionApi::class, null, pushSubscriptionApiCreator, he0.d_2.Factory, emptyList())
        }
        val pushSubscriptionApiInstance = ie0.a_2(pushSubscriptionApiDefinition)
        module.f(pushSubscriptionApiInstance)
        Pair(module, pushSubscriptionApiInstance)

        val beneficiaryApi2Creator = ConfigClientFactory.INSTANCE
        val beneficiaryApi2Definition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BeneficiaryApi2::class, null, beneficiaryApi2Creator, he0.d_2.Factory, emptyList())
        }
        val beneficiaryApi2Instance = ie0.a_2(beneficiaryApi2Definition)
        module.f(beneficiaryApi2Instance)
        Pair(module, beneficiaryApi2Instance)

        val suggestionsApiCreator = TokenHolderDefinition.INSTANCE
        val suggestionsApiDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, SuggestionsApi::class, null, suggestionsApiCreator, he0.d_2.Factory, emptyList())
        }
        val suggestionsApiInstance = ie0.a_2(suggestionsApiDefinition)
        module.f(suggestionsApiInstance)
        Pair(module, suggestionsApiInstance)

        val secondaryApiCreator = TokenDataDefinition.INSTANCE
        val secondaryApiDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, SecondaryApi::class, null, secondaryApiCreator, he0.d_2.Factory, emptyList())
        }
        val secondaryApiInstance = ie0.a_2(secondaryApiDefinition)
        module.f(secondaryApiInstance)
        Pair(module, secondaryApiInstance)

        val shireClientCreator = TokenSessionDefinition.INSTANCE
        val shireClientDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ShireClient::class, null, shireClientCreator, he0.d_2.Factory, emptyList())
        }
        val shireClientInstance = ie0.a_2(shireClientDefinition)
        module.f(shireClientInstance)
        Pair(module, shireClientInstance)

        // BooleanFlowStore and the three cart-service types after it are also Factory-kind.
        val booleanFlowStoreCreator = OrServiceDefinition.INSTANCE
        val booleanFlowStoreDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BooleanFlowStore::class, null, booleanFlowStoreCreator, he0.d_2.Factory, emptyList())
        }
        val booleanFlowStoreInstance = ie0.a_2(booleanFlowStoreDefinition)
        module.f(booleanFlowStoreInstance)
        Pair(module, booleanFlowStoreInstance)

        val cartApiCreator = EsServiceDefinition.INSTANCE
        val cartApiDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, CartApi::class, null, cartApiCreator, he0.d_2.Factory, emptyList())
        }
        val cartApiInstance = ie0.a_2(cartApiDefinition)
        module.f(cartApiInstance)
        Pair(module, cartApiInstance)

        val localeProviderCreator = EmptyServiceDefinition.INSTANCE
        val localeProviderDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, LocaleProvider::class, null, localeProviderCreator, he0.d_2.Factory, emptyList())
        }
        val localeProviderInstance = ie0.a_2(localeProviderDefinition)
        module.f(localeProviderInstance)
        Pair(module, localeProviderInstance)

        val localeRepositoryCreator = WrappedServiceDefinition.INSTANCE
        val localeRepositoryDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, LocaleRepository::class, null, localeRepositoryCreator, he0.d_2.Factory, emptyList())
        }
        val localeRepositoryInstance = ie0.a_2(localeRepositoryDefinition)
        module.f(localeRepositoryInstance)
        Pair(module, localeRepositoryInstance)

        // From here the Singleton shape returns. Each entry through PreferencesStore also ends
        // with the module.e()/module.g step.
        val torleroCmsRepositoryCreator = WrapperDefinition()
        val torleroCmsRepositoryDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, TorleroCmsRepository::class, null, torleroCmsRepositoryCreator, he0.d_2.Singleton, emptyList())
        }
        val torleroCmsRepositoryInstance = ie0.e_2(torleroCmsRepositoryDefinition)
        module.f(torleroCmsRepositoryInstance)
        if (module.e()) {
            module.g(torleroCmsRepositoryInstance)
        }
        // This entry is declared under TorleroCmsRepository. CatalogRepository is handed to
        // qe0.a_2.a together with the same module and wrapped instance, so both types are tied to
        // this one Singleton definition and not to a second he0.a_2 call.
        qe0.a_2.a(Pair(module, torleroCmsRepositoryInstance), CatalogRepository::class)

        val attestationServiceImplCreator = ContextServiceDefinition()
        val attestationServiceImplDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, AttestationServiceImpl::class, null, attestationServiceImplCreator, he0.d_2.Singleton, emptyList())
        }
        val attestationServiceImplInstance = ie0.e_2(attestationServiceImplDefinition)
        module.f(attestationServiceImplInstance)
        if (module.e()) {
            module.g(attestationServiceImplInstance)
        }
        qe0.a_2.a(Pair(module, attestationServiceImplInstance), AttestationService::class)

        // The database is a Singleton entry. The DAO types further down are registered as their
        // own separate Singleton entries, each keyed on its own class.
        val beneficiaryDatabaseCreator = DatabaseDefinition.INSTANCE
        val beneficiaryDatabaseDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BeneficiaryDatabase::class, null, beneficiaryDatabaseCreator, he0.d_2.Singleton, emptyList())
        }
        val beneficiaryDatabaseInstance = ie0.e_2(beneficiaryDatabaseDefinition)
        module.f(beneficiaryDatabaseInstance)
        if (module.e()) {
            module.g(beneficiaryDatabaseInstance)
        }
        Pair(module, beneficiaryDatabaseInstance)

        val preferencesStoreCreator = PreferencesStoreDefinition.INSTANCE
        val preferencesStoreDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, PreferencesStore::class, null, preferencesStoreCreator, he0.d_2.Singleton, emptyList())
        }
        val preferencesStoreInstance = ie0.e_2(preferencesStoreDefinition)
        module.f(preferencesStoreInstance)
        if (module.e()) {
            module.g(preferencesStoreInstance)
        }
        Pair(module, preferencesStoreInstance)

        // TextLabels and SummaryText are Factory-kind and take the ie0.a_2 path.
        val textLabelsCreator = StatusRepositoryDefinition.INSTANCE
        val textLabelsDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, TextLabels::class, null, textLabelsCreator, he0.d_2.Factory, emptyList())
        }
        val textLabelsInstance = ie0.a_2(textLabelsDefinition)
        module.f(textLabelsInstance)
        Pair(module, textLabelsInstance)

        val summaryTextCreator = StatusDataSourceDefinition.INSTANCE
        val summaryTextDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, SummaryText::class, null, summaryTextCreator, he0.d_2.Factory, emptyList())
        }
        val summaryTextInstance = ie0.a_2(summaryTextDefinition)
        module.f(summaryTextInstance)
        Pair(module, summaryTextInstance)

        // The three WebViewNavigator entries share one class and differ only by the string given
        // to me0.b_2.b, which goes in as the third argument of he0.a_2 where every other entry
        // passes null. These strings are the only thing that tells the three apart, so they must
        // stay distinct from one another.
        val aggregatorWebViewAuthQualifier = me0.b_2.b("AGGREGATOR_WEB_VIEW_AUTH")
        val webViewNavigatorCreator = WebViewAuthFactory.INSTANCE
        val webViewNavigatorDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, WebViewNavigator::class, aggregatorWebViewAuthQualifier, webViewNavigatorCreator, he0.d_2.Factory, emptyList())
        }
        val webViewNavigatorInstance = ie0.a_2(webViewNavigatorDefinition)
        module.f(webViewNavigatorInstance)
        Pair(module, webViewNavigatorInstance)

        // Second of the three WebViewNavigator entries. Its string must differ from the one given
        // with AGGREGATOR_WEB_VIEW_AUTH and from SHIRE_WEB_VIEW_AUTH.
        val webViewAuthQualifier = me0.b_2.b("WEB_VIEW_AUTH")
        val webViewNavigator2Creator = WebViewStepFactory.INSTANCE
        val webViewNavigator2Definition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, WebViewNavigator::class, webViewAuthQualifier, webViewNavigator2Creator, he0.d_2.Factory, emptyList())
        }
        val webViewNavigator2Instance = ie0.a_2(webViewNavigator2Definition)
        module.f(webViewNavigator2Instance)
        Pair(module, webViewNavigator2Instance)

        // Third WebViewNavigator entry. Like the other two it is Factory-kind, so it takes the
        // ie0.a_2 path and has no module.e() check.
        val shireWebViewAuthQualifier = me0.b_2.b("SHIRE_WEB_VIEW_AUTH")
        val webViewNavigator3Creator = WebViewCheckoutFactory.INSTANCE
        val webViewNavigator3Definition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, WebViewNavigator::class, shireWebViewAuthQualifier, webViewNavigator3Creator, he0.d_2.Factory, emptyList())
        }
        val webViewNavigator3Instance = ie0.a_2(webViewNavigator3Definition)
        module.f(webViewNavigator3Instance)
        Pair(module, webViewNavigator3Instance)

        // WebViewEndpointProvider is Singleton-kind. The adapter and URL provider after it are
        // Factory-kind, so only this one of the three reaches the module.e() check.
        val webViewEndpointProviderCreator = VuServiceDefinition()
        val webViewEndpointProviderDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, WebViewEndpointProvider::class, null, webViewEndpointProviderCreator, he0.d_2.Singleton, emptyList())
        }
        val webViewEndpointProviderInstance = ie0.e_2(webViewEndpointProviderDefinition)
        module.f(webViewEndpointProviderInstance)
        if (module.e()) {
            module.g(webViewEndpointProviderInstance)
        }
        Pair(module, webViewEndpointProviderInstance)

        val webViewEndpointAdapterCreator = ProfileUseCaseDefinition()
        val webViewEndpointAdapterDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, WebViewEndpointAdapter::class, null, webViewEndpointAdapterCreator, he0.d_2.Factory, emptyList())
        }
        val webViewEndpointAdapterInstance = ie0.a_2(webViewEndpointAdapterDefinition)
        module.f(webViewEndpointAdapterInstance)
        // This is the same second-type step as on Singleton entries, but applied to a Factory-kind
        // entry. WebEndpointUseCase travels with the WebViewEndpointAdapter definition, which
        // never reaches module.g.
        qe0.a_2.a(Pair(module, webViewEndpointAdapterInstance), WebEndpointUseCase::class)

        val remoteConfigUrlProviderCreator = ProfileRepositoryDefinition()
        val remoteConfigUrlProviderDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, RemoteConfigUrlProvider::class, null, remoteConfigUrlProviderCreator, he0.d_2.Factory, emptyList())
        }
        val remoteConfigUrlProviderInstance = ie0.a_2(remoteConfigUrlProviderDefinition)
        module.f(remoteConfigUrlProviderInstance)
        // TokenSupplier is attached to the RemoteConfigUrlProvider definition. Both are
        // Factory-kind here.
        qe0.a_2.a(Pair(module, remoteConfigUrlProviderInstance), TokenSupplier::class)

        // The three push-tracking callback and service types here are Factory-kind.
        val pushCallbackCreator = PushNotificationFactory.INSTANCE
        val pushCallbackDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, PushCallback::class, null, pushCallbackCreator, he0.d_2.Factory, emptyList())
        }
        val pushCallbackInstance = ie0.a_2(pushCallbackDefinition)
        module.f(pushCallbackInstance)
        Pair(module, pushCallbackInstance)

        val pushTokenCallbackCreator = PushDeviceFactory.INSTANCE
        val pushTokenCallbackDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, PushTokenCallback::class, null, pushTokenCallbackCreator, he0.d_2.Factory, emptyList())
        }
        val pushTokenCallbackInstance = ie0.a_2(pushTokenCallbackDefinition)
        module.f(pushTokenCallbackInstance)
        Pair(module, pushTokenCallbackInstance)

        val trackServiceCreator = EmptyServiceFactory.INSTANCE
        val trackServiceDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, TrackService::class, null, trackServiceCreator, he0.d_2.Factory, emptyList())
        }
        val trackServiceInstance = ie0.a_2(trackServiceDefinition)
        module.f(trackServiceInstance)
        Pair(module, trackServiceInstance)

        // PushServiceImpl is the declared class. PushSubscriptionService is passed afterwards with
        // the same Singleton instance.
        val pushServiceImplCreator = PushClientDefinition()
        val pushServiceImplDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, PushServiceImpl::class, null, pushServiceImplCreator, he0.d_2.Singleton, emptyList())
        }
        val pushServiceImplInstance = ie0.e_2(pushServiceImplDefinition)
        module.f(pushServiceImplInstance)
        if (module.e()) {
            module.g(pushServiceImplInstance)
        }
        qe0.a_2.a(Pair(module, pushServiceImplInstance), PushSubscriptionService::class)

        // SecuredPreferenceStore is registered directly under the library's own class, with no
        // second type attached.
        val securedPreferenceStoreCreator = SecuredPreferencesFactory.INSTANCE
        val securedPreferenceStoreDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, SecuredPreferenceStore::class, null, securedPreferenceStoreCreator, he0.d_2.Singleton, emptyList())
        }
        val securedPreferenceStoreInstance = ie0.e_2(securedPreferenceStoreDefinition)
        module.f(securedPreferenceStoreInstance)
        if (module.e()) {
            module.g(securedPreferenceStoreInstance)
        }
        Pair(module, securedPreferenceStoreInstance)

        val sessionStoreCreator = ContextBoundFactory.INSTANCE
        val sessionStoreDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, SessionStore::class, null, sessionStoreCreator, he0.d_2.Singleton, emptyList())
        }
        val sessionStoreInstance = ie0.e_2(sessionStoreDefinition)
        module.f(sessionStoreInstance)
        if (module.e()) {
            module.g(sessionStoreInstance)
        }
        Pair(module, sessionStoreInstance)

        // The three search service and repository types here are Factory-kind.
        val popularLocationsServiceCreator = ReportingFactory.INSTANCE
        val popularLocationsServiceDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, PopularLocationsService::class, null, popularLocationsServiceCreator, he0.d_2.Factory, emptyList())
        }
        val popularLocationsServiceInstance = ie0.a_2(popularLocationsServiceDefinition)
        module.f(popularLocationsServiceInstance)
        Pair(module, popularLocationsServiceInstance)

        val searchSuggestionsServiceCreator = SyncServiceFactory.INSTANCE
        val searchSuggestionsServiceDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, SearchSuggestionsService::class, null, searchSuggestionsServiceCreator, he0.d_2.Factory, emptyList())
        }
        val searchSuggestionsServiceInstance = ie0.a_2(searchSuggestionsServiceDefinition)
        module.f(searchSuggestionsServiceInstance)
        Pair(module, searchSuggestionsServiceInstance)

        val recentSearchesRepositoryCreator = DatabaseServiceFactory.INSTANCE
        val recentSearchesRepositoryDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, RecentSearchesRepository::class, null, recentSearchesRepositoryCreator, he0.d_2.Factory, emptyList())
        }
        val recentSearchesRepositoryInstance = ie0.a_2(recentSearchesRepositoryDefinition)
        module.f(recentSearchesRepositoryInstance)
        Pair(module, recentSearchesRepositoryInstance)

        val productDataSourceCreator = DocumentRepositoryFactory.INSTANCE
        val productDataSourceDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ProductDataSource::class, null, productDataSourceCreator, he0.d_2.Singleton, emptyList())
        }
        val productDataSourceInstance = ie0.e_2(productDataSourceDefinition)
        module.f(productDataSourceInstance)
        if (module.e()) {
            module.g(productDataSourceInstance)
        }
        Pair(module, productDataSourceInstance)

        val productFilterStateCreator = EtServiceDefinition()
        val productFilterStateDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ProductFilterState::class, null, productFilterStateCreator, he0.d_2.Singleton, emptyList())
        }
        val productFilterStateInstance = ie0.e_2(productFilterStateDefinition)
        module.f(productFilterStateInstance)
        if (module.e()) {
            module.g(productFilterStateInstance)
        }
        qe0.a_2.a(Pair(module, productFilterStateInstance), ProductRepository::class)

        val crossSellRepositoryImplCreator = JsServiceDefinition()
        val crossSellRepositoryImplDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, CrossSellRepositoryImpl::class, null, crossSellRepositoryImplCreator, he0.d_2.Singleton, emptyList())
        }
        val crossSellRepositoryImplInstance = ie0.e_2(crossSellRepositoryImplDefinition)
        module.f(crossSellRepositoryImplInstance)
        if (module.e()) {
            module.g(crossSellRepositoryImplInstance)
        }
        qe0.a_2.a(Pair(module, crossSellRepositoryImplInstance), BookingFavoritesRepository::class)

        // CookieManager is registered under the android.webkit class itself as a Factory-kind
        // entry.
        val cookieManagerCreator = CookieManagerDefinition.INSTANCE
        val cookieManagerDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, CookieManager::class, null, cookieManagerCreator, he0.d_2.Factory, emptyList())
        }
        val cookieManagerInstance = ie0.a_2(cookieManagerDefinition)
        module.f(cookieManagerInstance)
        Pair(module, cookieManagerInstance)

        val userRepositoryImplCreator = SessionDefinition()
        val userRepositoryImplDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, UserRepositoryImpl::class, null, userRepositoryImplCreator, he0.d_2.Singleton, emptyList())
        }
        val userRepositoryImplInstance = ie0.e_2(userRepositoryImplDefinition)
        module.f(userRepositoryImplInstance)
        if (module.e()) {
            module.g(userRepositoryImplInstance)
        }
        qe0.a_2.a(Pair(module, userRepositoryImplInstance), UserRepository::class)

        // The payment and provider-holder entries from here through GooglePayPaymentService are
        // all Factory-kind.
        val activityProviderHolderCreator = UtServiceDefinition.INSTANCE
        val activityProviderHolderDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ActivityProviderHolder::class, null, activityProviderHolderCreator, he0.d_2.Factory, emptyList())
        }
        val activityProviderHolderInstance = ie0.a_2(activityProviderHolderDefinition)
        module.f(activityProviderHolderInstance)
        Pair(module, activityProviderHolderInstance)

        val paymentConfigCreator = ContextCacheDefinition.INSTANCE
        val paymentConfigDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, PaymentConfig::class, null, paymentConfigCreator, he0.d_2.Factory, emptyList())
        }
        val paymentConfigInstance = ie0.a_2(paymentConfigDefinition)
        module.f(paymentConfigInstance)
        Pair(module, paymentConfigInstance)

        val paymentSolutionsRepositoryCreator = PaymentServiceDefinition.INSTANCE
        val paymentSolutionsRepositoryDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, PaymentSolutionsRepository::class, null, paymentSolutionsRepositoryCreator, he0.d_2.Factory, emptyList())
        }
        val paymentSolutionsRepositoryInstance = ie0.a_2(paymentSolutionsRepositoryDefinition)
        module.f(paymentSolutionsRepositoryInstance)
        Pair(module, paymentSolutionsRepositoryInstance)

        val creditCardPaymentServiceCreator = SyncManagerDefinition()
        val creditCardPaymentServiceDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, CreditCardPaymentService::class, null, creditCardPaymentServiceCreator, he0.d_2.Factory, emptyList())
        }
        val creditCardPaymentServiceInstance = ie0.a_2(creditCardPaymentServiceDefinition)
        module.f(creditCardPaymentServiceInstance)
        Pair(module, creditCardPaymentServiceInstance)

        val googlePayPaymentServiceCreator = GooglePayServiceDefinition()
        val googlePayPaymentServiceDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, GooglePayPaymentService::class, null, googlePayPaymentServiceCreator, he0.d_2.Factory, emptyList())
        }
        val googlePayPaymentServiceInstance = ie0.a_2(googlePayPaymentServiceDefinition)
        module.f(googlePayPaymentServiceInstance)
        Pair(module, googlePayPaymentServiceInstance)

        val productExperienceRepositoryCreator = OrderServiceDefinition()
        val productExperienceRepositoryDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ProductExperienceRepository::class, null, productExperienceRepositoryCreator, he0.d_2.Singleton, emptyList())
        }
        val productExperienceRepositoryInstance = ie0.e_2(productExperienceRepositoryDefinition)
        module.f(productExperienceRepositoryInstance)
        if (module.e()) {
            module.g(productExperienceRepositoryInstance)
        }
        qe0.a_2.a(Pair(module, productExperienceRepositoryInstance), ExperienceRepository::class)

        val bookingActivitiesRepositoryImplCreator = TripServiceFactory()
        val bookingActivitiesRepositoryImplDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BookingActivitiesRepositoryImpl::class, null, bookingActivitiesRepositoryImplCreator, he0.d_2.Singleton, emptyList())
        }
        val bookingActivitiesRepositoryImplInstance = ie0.e_2(bookingActivitiesRepositoryImplDefinition)
        module.f(bookingActivitiesRepositoryImplInstance)
        if (module.e()) {
            module.g(bookingActivitiesRepositoryImplInstance)
        }
        qe0.a_2.a(Pair(module, bookingActivitiesRepositoryImplInstance), BookingActivitiesRepository::class)

        val bookingSearchRepositoryImplCreator = BookingSearchFactory()
        val bookingSearchRepositoryImplDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BookingSearchRepositoryImpl::class, null, bookingSearchRepositoryImplCreator, he0.d_2.Singleton, emptyList())
        }
        val bookingSearchRepositoryImplInstance = ie0.e_2(bookingSearchRepositoryImplDefinition)
        module.f(bookingSearchRepositoryImplInstance)
        if (module.e()) {
            module.g(bookingSearchRepositoryImplInstance)
        }
        // VoucherRepository is named with its package because it is not among the imports. The
        // other second types in this file are imported.
        qe0.a_2.a(Pair(module, bookingSearchRepositoryImplInstance), voucher2.VoucherRepository::class)

        val prilaTiaSourceCreator = HtServiceDefinition.INSTANCE
        val prilaTiaSourceDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, PrilaTiaSource::class, null, prilaTiaSourceCreator, he0.d_2.Singleton, emptyList())
        }
        val prilaTiaSourceInstance = ie0.e_2(prilaTiaSourceDefinition)
        module.f(prilaTiaSourceInstance)
        if (module.e()) {
            module.g(prilaTiaSourceInstance)
        }
        Pair(module, prilaTiaSourceInstance)

        // AttestationViewModel is Factory-kind, unlike the voucher and DAO entries around it.
        val attestationViewModelCreator = AttestationViewModelDefinition.INSTANCE
        val attestationViewModelDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, AttestationViewModel::class, null, attestationViewModelCreator, he0.d_2.Factory, emptyList())
        }
        val attestationViewModelInstance = ie0.a_2(attestationViewModelDefinition)
        module.f(attestationViewModelInstance)
        Pair(module, attestationViewModelInstance)

        // The DAO entries from here through BookingFavoriteActivityDao are all Singleton-kind and
        // carry no second type.
        val vouchersDaoCreator = BeneficiaryDaoDefinition.INSTANCE
        val vouchersDaoDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, VouchersDao::class, null, vouchersDaoCreator, he0.d_2.Singleton, emptyList())
        }
        val vouchersDaoInstance = ie0.e_2(vouchersDaoDefinition)
        module.f(vouchersDaoInstance)
        if (module.e()) {
            module.g(vouchersDaoInstance)
        }
        Pair(module, vouchersDaoInstance)

        val bookingSearchStoreCreator = ReminderDaoDefinition.INSTANCE
        val bookingSearchStoreDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BookingSearchStore::class, null, bookingSearchStoreCreator, he0.d_2.Singleton, emptyList())
        }
        val bookingSearchStoreInstance = ie0.e_2(bookingSearchStoreDefinition)
        module.f(bookingSearchStoreInstance)
        if (module.e()) {
            module.g(bookingSearchStoreInstance)
        }
        Pair(module, bookingSearchStoreInstance)

        val recentSearchesDaoCreator = CommonDaoDefinition.INSTANCE
        val recentSearchesDaoDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, RecentSearchesDao::class, null, recentSearchesDaoCreator, he0.d_2.Singleton, emptyList())
        }
        val recentSearchesDaoInstance = ie0.e_2(recentSearchesDaoDefinition)
        module.f(recentSearchesDaoInstance)
        if (module.e()) {
            module.g(recentSearchesDaoInstance)
        }
        Pair(module, recentSearchesDaoInstance)

        val bookingFavoriteActivityDaoCreator = PaymentDaoDefinition.INSTANCE
        val bookingFavoriteActivityDaoDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BookingFavoriteActivityDao::class, null, bookingFavoriteActivityDaoCreator, he0.d_2.Singleton, emptyList())
        }
        val bookingFavoriteActivityDaoInstance = ie0.e_2(bookingFavoriteActivityDaoDefinition)
        module.f(bookingFavoriteActivityDaoInstance)
        if (module.e()) {
            module.g(bookingFavoriteActivityDaoInstance)
        }
        Pair(module, bookingFavoriteActivityDaoInstance)

        val vouchersRepositoryCreator = AttestationDefinition.INSTANCE
        val vouchersRepositoryDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, VouchersRepository::class, null, vouchersRepositoryCreator, he0.d_2.Singleton, emptyList())
        }
        val vouchersRepositoryInstance = ie0.e_2(vouchersRepositoryDefinition)
        module.f(vouchersRepositoryInstance)
        if (module.e()) {
            module.g(vouchersRepositoryInstance)
        }
        Pair(module, vouchersRepositoryInstance)

        // The remote-services, provider and push-holder entries from here through
        // UnsubscribeApiHolder are Factory-kind.
        val remoteServicesCreator = PricingServiceFactory.INSTANCE
        val remoteServicesDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, RemoteServices::class, null, remoteServicesCreator, he0.d_2.Factory, emptyList())
        }
        val remoteServicesInstance = ie0.a_2(remoteServicesDefinition)
        module.f(remoteServicesInstance)
        Pair(module, remoteServicesInstance)

        val providerSourceCreator = OfferRepositoryFactory.INSTANCE
        val providerSourceDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ProviderSource::class, null, providerSourceCreator, he0.d_2.Factory, emptyList())
        }
        val providerSourceInstance = ie0.a_2(providerSourceDefinition)
        module.f(providerSourceInstance)
        Pair(module, providerSourceInstance)

        val pushApiHolderCreator = CrossSellFactory.INSTANCE
        val pushApiHolderDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, PushApiHolder::class, null, pushApiHolderCreator, he0.d_2.Factory, emptyList())
        }
        val pushApiHolderInstance = ie0.a_2(pushApiHolderDefinition)
        module.f(pushApiHolderInstance)
        Pair(module, pushApiHolderInstance)

        val pushSubscriptionRepositoryCreator = CustomerFactory.INSTANCE
        val pushSubscriptionRepositoryDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, PushSubscriptionRepository::class, null, pushSubscriptionRepositoryCreator, he0.d_2.Factory, emptyList())
        }
        val pushSubscriptionRepositoryInstance = ie0.a_2(pushSubscriptionRepositoryDefinition)
        module.f(pushSubscriptionRepositoryInstance)
        Pair(module, pushSubscriptionRepositoryInstance)

        val unsubscribeApiHolderCreator = PaymentFactory.INSTANCE
        val unsubscribeApiHolderDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, UnsubscribeApiHolder::class, null, unsubscribeApiHolderCreator, he0.d_2.Factory, emptyList())
        }
        val unsubscribeApiHolderInstance = ie0.a_2(unsubscribeApiHolderDefinition)
        module.f(unsubscribeApiHolderInstance)
        Pair(module, unsubscribeApiHolderInstance)

        // The reducers, ReduxStore and the three action types below are each a Singleton entry
        // with no second type.
        val authenticationReducerCreator = EmptyStoreFactory.INSTANCE
        val authenticationReducerDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, AuthenticationReducer::class, null, authenticationReducerCreator, he0.d_2.Singleton, emptyList())
        }
        val authenticationReducerInstance = ie0.e_2(authenticationReducerDefinition)
        module.f(authenticationReducerInstance)
        if (module.e()) {
            module.g(authenticationReducerInstance)
        }
        Pair(module, authenticationReducerInstance)

        val boxesReducerCreator = StoreFactory.INSTANCE
        val boxesReducerDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BoxesReducer::class, null, boxesReducerCreator, he0.d_2.Singleton, emptyList())
        }
        val boxesReducerInstance = ie0.e_2(boxesReducerDefinition)
        module.f(boxesReducerInstance)
        if (module.e()) {
            module.g(boxesReducerInstance)
        }
        Pair(module, boxesReducerInstance)

        val reduxStoreCreator = GatewayFactory.INSTANCE
        val reduxStoreDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ReduxStore::class, null, reduxStoreCreator, he0.d_2.Singleton, emptyList())
        }
        val reduxStoreInstance = ie0.e_2(reduxStoreDefinition)
        module.f(reduxStoreInstance)
        if (module.e()) {
            module.g(reduxStoreInstance)
        }
        Pair(module, reduxStoreInstance)

        val retailerAnalyticsTrackerCreator = ConsentFactory.INSTANCE
        val retailerAnalyticsTrackerDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, RetailerAnalyticsTracker::class, null, retailerAnalyticsTrackerCreator, he0.d_2.Singleton, emptyList())
        }
        val retailerAnalyticsTrackerInstance = ie0.e_2(retailerAnalyticsTrackerDefinition)
        module.f(retailerAnalyticsTrackerInstance)
        if (module.e()) {
            module.g(retailerAnalyticsTrackerInstance)
        }
        Pair(module, retailerAnalyticsTrackerInstance)

        val authenticationActionsCreator = AuthenticationActionsFactory.INSTANCE
        val authenticationActionsDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, AuthenticationActions::class, null, authenticationActionsCreator, he0.d_2.Singleton, emptyList())
        }
        val authenticationActionsInstance = ie0.e_2(authenticationActionsDefinition)
        module.f(authenticationActionsInstance)
        if (module.e()) {
            module.g(authenticationActionsInstance)
        }
        Pair(module, authenticationActionsInstance)

        val boxesActionsCreator = BoxesActionsFactory.INSTANCE
        val boxesActionsDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BoxesActions::class, null, boxesActionsCreator, he0.d_2.Singleton, emptyList())
        }
        val boxesActionsInstance = ie0.e_2(boxesActionsDefinition)
        module.f(boxesActionsInstance)
        if (module.e()) {
            module.g(boxesActionsInstance)
        }
        Pair(module, boxesActionsInstance)

        val contentActionsCreator = ContentActionsDefinition.INSTANCE
        val contentActionsDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ContentActions::class, null, contentActionsCreator, he0.d_2.Singleton, emptyList())
        }
        val contentActionsInstance = ie0.e_2(contentActionsDefinition)
        module.f(contentActionsInstance)
        if (module.e()) {
            module.g(contentActionsInstance)
        }
        Pair(module, contentActionsInstance)

        // DeferredCache, ActivityCacheContract and ActivityRepository are Singleton entries, each
        // under its own class.
        val deferredCacheCreator = DefaultPuDefinition.INSTANCE
        val deferredCacheDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, DeferredCache::class, null, deferredCacheCreator, he0.d_2.Singleton, emptyList())
        }
        val deferredCacheInstance = ie0.e_2(deferredCacheDefinition)
        module.f(deferredCacheInstance)
        if (module.e()) {
            module.g(deferredCacheInstance)
        }
        Pair(module, deferredCacheInstance)

        val activityCacheContractCreator = ObjectSingletonDefinition.INSTANCE
        val activityCacheContractDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ActivityCacheContract::class, null, activityCacheContractCreator, he0.d_2.Singleton, emptyList())
        }
        val activityCacheContractInstance = ie0.e_2(activityCacheContractDefinition)
        module.f(activityCacheContractInstance)
        if (module.e()) {
            module.g(activityCacheContractInstance)
        }
        Pair(module, activityCacheContractInstance)

        val activityRepositoryCreator = LuServiceDefinition.INSTANCE
        val activityRepositoryDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ActivityRepository::class, null, activityRepositoryCreator, he0.d_2.Singleton, emptyList())
        }
        val activityRepositoryInstance = ie0.e_2(activityRepositoryDefinition)
        module.f(activityRepositoryInstance)
        if (module.e()) {
            module.g(activityRepositoryInstance)
        }
        Pair(module, activityRepositoryInstance)

        val boxesStoreCreator = BoxesActionsFactory2()
        val boxesStoreDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BoxesStore::class, null, boxesStoreCreator, he0.d_2.Singleton, emptyList())
        }
        val boxesStoreInstance = ie0.e_2(boxesStoreDefinition)
        module.f(boxesStoreInstance)
        if (module.e()) {
            module.g(boxesStoreInstance)
        }
        qe0.a_2.a(Pair(module, boxesStoreInstance), BoxesStoreApi::class)

        // RetailModeRepositoryImpl is Factory-kind, unlike the Singleton entries on either side of
        // it.
        val retailModeRepositoryImplCreator = JtServiceFactory()
        val retailModeRepositoryImplDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, RetailModeRepositoryImpl::class, null, retailModeRepositoryImplCreator, he0.d_2.Factory, emptyList())
        }
        val retailModeRepositoryImplInstance = ie0.a_2(retailModeRepositoryImplDefinition)
        module.f(retailModeRepositoryImplInstance)
        // RetailModeRepositoryImpl is one of the few entries carrying a second type (Preferences)
        // that are Factory-kind. The same applies to the WebViewEndpointAdapter and
        // RemoteConfigUrlProvider entries. None of these goes through module.e() or module.g.
        qe0.a_2.a(Pair(module, retailModeRepositoryImplInstance), Preferences::class)

        val wishListRepositoryImplCreator = BeneficiaryStoreFactory()
        val wishListRepositoryImplDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, WishListRepositoryImpl::class, null, wishListRepositoryImplCreator, he0.d_2.Singleton, emptyList())
        }
        val wishListRepositoryImplInstance = ie0.e_2(wishListRepositoryImplDefinition)
        module.f(wishListRepositoryImplInstance)
        if (module.e()) {
            module.g(wishListRepositoryImplInstance)
        }
        qe0.a_2.a(Pair(module, wishListRepositoryImplInstance), WishListRepository::class)

        val cartRepositoryImplCreator = BookingCsFactory()
        val cartRepositoryImplDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, CartRepositoryImpl::class, null, cartRepositoryImplCreator, he0.d_2.Singleton, emptyList())
        }
        val cartRepositoryImplInstance = ie0.e_2(cartRepositoryImplDefinition)
        module.f(cartRepositoryImplInstance)
        if (module.e()) {
            module.g(cartRepositoryImplInstance)
        }
        qe0.a_2.a(Pair(module, cartRepositoryImplInstance), CartRepository::class)

        val shireTokenValidatorCreator = VoucherServiceFactory()
        val shireTokenValidatorDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, ShireTokenValidator::class, null, shireTokenValidatorCreator, he0.d_2.Singleton, emptyList())
        }
        val shireTokenValidatorInstance = ie0.e_2(shireTokenValidatorDefinition)
        module.f(shireTokenValidatorInstance)
        if (module.e()) {
            module.g(shireTokenValidatorInstance)
        }
        qe0.a_2.a(Pair(module, shireTokenValidatorInstance), Config::class)

        val dismissibleBannerRepositoryCreator = SharedPreferencesDefinition.INSTANCE
        val dismissibleBannerRepositoryDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, DismissibleBannerRepository::class, null, dismissibleBannerRepositoryCreator, he0.d_2.Singleton, emptyList())
        }
        val dismissibleBannerRepositoryInstance = ie0.e_2(dismissibleBannerRepositoryDefinition)
        module.f(dismissibleBannerRepositoryInstance)
        if (module.e()) {
            module.g(dismissibleBannerRepositoryInstance)
        }
        Pair(module, dismissibleBannerRepositoryInstance)

        val endpointUrlProviderCreator = ProviderFactory()
        val endpointUrlProviderDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, EndpointUrlProvider::class, null, endpointUrlProviderCreator, he0.d_2.Singleton, emptyList())
        }
        val endpointUrlProviderInstance = ie0.e_2(endpointUrlProviderDefinition)
        module.f(endpointUrlProviderInstance)
        if (module.e()) {
            module.g(endpointUrlProviderInstance)
        }
        // The type passed here is written with its package because it is not among the imports.
        qe0.a_2.a(Pair(module, endpointUrlProviderInstance), c20.a_2::class)

        val bookingFavoriteActivityRepositoryImplCreator = UseCaseFactory()
        val bookingFavoriteActivityRepositoryImplDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BookingFavoriteActivityRepositoryImpl::class, null, bookingFavoriteActivityRepositoryImplCreator, he0.d_2.Singleton, emptyList())
        }
        val bookingFavoriteActivityRepositoryImplInstance = ie0.e_2(bookingFavoriteActivityRepositoryImplDefinition)
        module.f(bookingFavoriteActivityRepositoryImplInstance)
        if (module.e()) {
            module.g(bookingFavoriteActivityRepositoryImplInstance)
        }
        qe0.a_2.a(Pair(module, bookingFavoriteActivityRepositoryImplInstance), BookingFavoriteActivityRepository::class)

        val baseUrlProviderCreator = StatisticsFactory()
        val baseUrlProviderDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BaseUrlProvider::class, null, baseUrlProviderCreator, he0.d_2.Singleton, emptyList())
        }
        val baseUrlProviderInstance = ie0.e_2(baseUrlProviderDefinition)
        module.f(baseUrlProviderInstance)
        if (module.e()) {
            module.g(baseUrlProviderInstance)
        }
        qe0.a_2.a(Pair(module, baseUrlProviderInstance), PushTokenProvider::class)

        val cymeTecRepositoryImplCreator = SessionFactory()
        val cymeTecRepositoryImplDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, CymeTecRepositoryImpl::class, null, cymeTecRepositoryImplCreator, he0.d_2.Singleton, emptyList())
        }
        val cymeTecRepositoryImplInstance = ie0.e_2(cymeTecRepositoryImplDefinition)
        module.f(cymeTecRepositoryImplInstance)
        if (module.e()) {
            module.g(cymeTecRepositoryImplInstance)
        }
        qe0.a_2.a(Pair(module, cymeTecRepositoryImplInstance), PredictiveSearchRepository::class)

        val checkoutRepositoryCreator = WalletServiceDefinition.INSTANCE
        val checkoutRepositoryDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, CheckoutRepository::class, null, checkoutRepositoryCreator, he0.d_2.Singleton, emptyList())
        }
        val checkoutRepositoryInstance = ie0.e_2(checkoutRepositoryDefinition)
        module.f(checkoutRepositoryInstance)
        if (module.e()) {
            module.g(checkoutRepositoryInstance)
        }
        Pair(module, checkoutRepositoryInstance)

        val ratingImageProviderCreator = DefaultProviderFactory()
        val ratingImageProviderDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, RatingImageProvider::class, null, ratingImageProviderCreator, he0.d_2.Singleton, emptyList())
        }
        val ratingImageProviderInstance = ie0.e_2(ratingImageProviderDefinition)
        module.f(ratingImageProviderInstance)
        if (module.e()) {
            module.g(ratingImageProviderInstance)
        }
        qe0.a_2.a(Pair(module, ratingImageProviderInstance), RatingImageSource::class)

        // This is the last entry. Every entry in this method has either a distinct class or, for
        // WebViewNavigator, a distinct string. Keep it that way when adding one.
        val bookingRepositoryCreator = AccountServiceDefinition.INSTANCE
        val bookingRepositoryDefinition = ne0.c_2.e.a().let { qualifier ->
            he0.a_2(qualifier, BookingRepository::class, null, bookingRepositoryCreator, he0.d_2.Singleton, emptyList())
        }
        val bookingRepositoryInstance = ie0.e_2(bookingRepositoryDefinition)
        module.f(bookingRepositoryInstance)
        if (module.e()) {
            module.g(bookingRepositoryInstance)
        }
        Pair(module, bookingRepositoryInstance)
    }

    /**
     * This only forwards to declareDependencies. Calling AppModule(module) and calling
     * declareDependencies(module) do the same work. Calling either twice on one module repeats
     * every module.f call.
     */
    override fun invoke(module: ke0.a_2) {
        declareDependencies(module)
    }
}
