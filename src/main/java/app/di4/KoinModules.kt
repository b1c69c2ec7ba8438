/*
 * Declares the app's Koin definitions in one module, built once when KoinModules is first used and
 * returned by getModule. Each entry pairs a lookup type with a way to build it: a type argument
 * with a creator, factoryOf with a constructor reference, or an inline lambda whose get() calls
 * resolve dependencies. Koin matches on the real class, so an import alias only renames it in this
 * file. Nothing is built while the module is declared; instances appear at the first get, and an
 * unbound dependency fails only then.
 */
package app.di4

import account.CurrentUserProvider
import account.EmailMatchCheck
import account.EmailValidator
import account.LoginUseCase
import account.RegisterUseCase
import account.RetailAvailabilityCheck
import app.activity2.GetUpcomingActivityUseCase
import app.banners.BannerIdBuilder
import app.banners.DismissibleBannerHolder
import app.banners.GetRefineSearchBannerUseCase
import app.banners.SetDismissibleBannerDismissedUseCase
import app.booking.activity.GetSelectedActivityIdUseCase
import app.booking.activity.GetSelectedActivityRatingsUseCase
import app.booking.activity.GetSelectedActivityReviewsUseCase
import app.booking.activity.GetSelectedActivityUseCase
import app.booking.activity.SelectedActivityFacade
import app.booking.search.ClearBookingTempSearchCriteriaUseCase
import app.booking.search.GetBookingSearchDateRangeUseCase
import app.booking.search.GetRelevantBookingSearchCriteriaUseCase
import app.booking.search.GetRelevantDateRangeFlowUseCase
import app.booking.search.GetSearchCriteriaFlowUseCase
import app.booking.search.GetSelectedDateRangeFlowUseCase
import app.booking.search.GetSelectedDateRangeUseCase
import app.booking.search.SaveBookingTempSearchCriteriaUseCase
import app.cart.CartRecreationUseCase
import app.cart.ClearCartUseCase
import app.cart.CreateCartUseCase
import app.cart.CreateOrderUseCase
import app.cart.GetCartInformationUseCase
import app.cart.GetCartShippingOptionsUseCase
import app.cart.GetCartUseCase
import app.cart.UpdateCartShippingMethod
import app.cart.promo.CartDeletePromoCodeUseCase
import app.cart.promo.CartValidatePromoCodeUseCase
import app.deeplink.DeepLinkParser
import app.deeplink.PushLinkBuilder
import app.deeplink.RedirectUrl
import app.di2.AdapterFactory2
import app.di2.AggregateServiceFactory
import app.di2.AggregatorWrapperFactory
import app.di2.AttestationCoordinatorFactory
import app.di2.AttestationSyncFactory
import app.di2.AvailableLanguagesUseCaseFactory
import app.di2.AwAdapterFactory
import app.di2.AwDeviceFactory
import app.di2.BannerIdBuilderFactory
import app.di2.BeneficiaryServiceFactory
import app.di2.BookingServicesFactory
import app.di2.BoxTypeProviderFactory
import app.di2.CatalogServiceFactory
import app.di2.CheckAppVersionStateUseCaseFactory
import app.di2.ClearBookingTempSearchCriteriaUseCaseFactory
import app.di2.ClearCurrentUserUseCaseFactory
import app.di2.ClientGatewayFactory
import app.di2.ClientPairFactory
import app.di2.ClientWrapperFactory
import app.di2.CompositeServiceFactory
import app.di2.CompositeServiceFactory2
import app.di2.ConfirmCheckoutUseCaseFactory
import app.di2.ConsentRecordFactory
import app.di2.ContextServiceFactory
import app.di2.ControllerFactory2
import app.di2.CoordinatorFactory2
import app.di2.CoreServiceFactory
import app.di2.CorrelationClearUseCaseFactory
import app.di2.CreateOrderUseCaseFactory
import app.di2.DefaultCounterFactory
import app.di2.DefaultStoreFactory
import app.di2.DefaultTrackerFactory
import app.di2.DispatcherFactory2
import app.di2.DispatcherFactory3
import app.di2.DocumentBindingFactory
import app.di2.DocumentDispatcherFactory
import app.di2.DocumentLoaderFactory
import app.di2.DriverServiceFactory
import app.di2.DriverWrapperFactory
import app.di2.EmptyControllerFactory
import app.di2.EmptyModelFactory
import app.di2.EmptyResultFactory
import app.di2.EntryProviderFactory
import app.di2.EntryRepositoryFactory
import app.di2.FetchActivitiesByRepositoryUseCaseFactory
import app.di2.FetchMapActivitiesUseCase2Factory
import app.di2.FetchMapActivitiesUseCaseFactory
import app.di2.FetchPlusActivitiesUseCaseFactory
import app.di2.GetCartInformationUseCaseFactory
import app.di2.GetCartShippingOptionsUseCaseFactory
import app.di2.GetCartUseCaseFactory
import app.di2.GetHubPageConfigUseCaseFactory
import app.di2.GetPopularLocationsUseCaseFactory
import app.di2.GetRefineSearchBannerUseCaseFactory
import app.di2.GetRegisteredVouchersUseCaseFactory
import app.di2.GetRelevantBookingSearchCriteriaUseCaseFactory
import app.di2.GetRelevantDateRangeFlowUseCaseFactory
import app.di2.GetSearchCriteriaFlowUseCaseFactory
import app.di2.GetSelectedActivityIdUseCaseFactory
import app.di2.GetSelectedDateRangeFlowUseCaseFactory
import app.di2.GetSelectedVoucherOrNullUseCaseFactory
import app.di2.GetSelectedVoucherUseCaseFactory
import app.di2.GetSoftUpdateNotifiedUseCaseFactory
import app.di2.GetUserUseCaseFactory
import app.di2.IsActivityInBookingFavoritesFlowUseCaseFactory
import app.di2.ItemListFactory
import app.di2.ItemListModelFactory
import app.di2.LoadExperienceUseCaseFactory
import app.di2.LocaleFormatterFactory
import app.di2.OrchestratorFactory
import app.di2.PageCacheFactory
import app.di2.PairServiceFactory
import app.di2.PreFetchServiceFactory
import app.di2.ProductFiltersControllerFactory
import app.di2.ProductFlowProviderFactory
import app.di2.ProductProviderFactory
import app.di2.ProductSortControllerFactory
import app.di2.ProviderServiceFactory
import app.di2.ReAuthenticateCurrentRetailerUseCaseFactory
import app.di2.ReadOnlyServiceFactory
import app.di2.RetailerSessionManagerFactory
import app.di2.RetailerSessionStoreFactory
import app.di2.RecordMapperFactory
import app.di2.RecordReaderFactory
import app.di2.RecordWriterFactory
import app.di2.ReportServiceFactory
import app.di2.ReportingServiceFactory
import app.di2.RepositoryBundleFactory
import app.di2.RepositoryFactory
import app.di2.RepositoryPairFactory
import app.di2.RepositoryWrapperFactory
import app.di2.ResultHolderFactory
import app.di2.RetailAvailabilityCheckFactory
import app.di2.SaveBookingTempSearchCriteriaUseCaseFactory
import app.di2.SaveCheckoutDetailsUseCaseFactory
import app.di2.SaveRecentSearchesUseCaseFactory
import app.di2.SchedulerFactory
import app.di2.SchedulerFactory2
import app.di2.SendClickResultUseCaseFactory
import app.di2.ServiceAssemblyFactory
import app.di2.SessionHandlerFactory
import app.di2.SessionHandlerFactory2
import app.di2.SessionServiceFactory
import app.di2.SessionStoreFactory
import app.di2.SetDismissibleBannerDismissedUseCaseFactory
import app.di2.SingleDependencyFactory
import app.di2.SingleDependencyFactory2
import app.di2.SourceAdapterFactory
import app.di2.SourceWrapperFactory
import app.di2.StorageWrapperFactory
import app.di2.SyncCoordinatorFactory
import app.di2.StartupInitializerFactory
import app.di2.GetSessionCFlagUseCaseFactory
import app.di2.UniverseFetcherFactory
import app.di2.WorkerFactory
import app.di2.WorkflowFactory
import app.di2.WrapperServiceFactory
import app.di6.ReloadVouchersViewModel
import app.di6.ReloadVouchersViewModelDefinition
import app.di6.VoucherRegisterModeListenerFactory
import app.experience.ExperienceModule
import app.experience.LoadExperienceUseCase
import app.hubpage.GetHubPageConfigUseCase
import app.payment.CheckOutUseCase
import app.product.GetProductListWithFiltersUseCase
import app.product.LoadProductDetailsUseCase
import app.product.ProductFiltersController
import app.product.ProductFlowProvider
import app.product.ProductProvider
import app.product.ProductRepositoryHolder
import app.product.ProductSortController
import app.product.TitleProvider
import app.state2.CheckAppVersionStateUseCase
import app.state2.ClearSettingsUseCase
import app.state2.GetSettingValueUseCase
import app.state2.GetSoftUpdateNotifiedUseCase
import buyer.boxtype.SaveOnBoardingAsViewedUseCase as SaveOnboardingViewedUseCase
import retail.AuthenticateRetailerUseCase
import retail.ReauthenticateCurrentRetailerUseCase
import retail.RetailIdProvider
import app.startup.BootstrapApplicationUseCase
import app.startup.StartupFlowUseCase
import app.state2.GetAccountDeletionAskedUseCase
import app.state2.GetMarketingFlagUseCase
import app.state2.GetNotificationsFlagUseCase
import app.state2.SetAlreadyAskAccountDeletionUseCase
import app.state2.SetAlreadyNotifiedSoftUpdateUseCase
import app.deeplink2.GetDynamicLinkFromUriUseCase
import org.koin.core.module.dsl.factoryOf
import favorites.repository.ClearBookingFavoritesUseCase
import booking.favorites3.GetBookingFavoriteActivitiesUseCase
import checkout4.GetCheckoutDetailsUseCase
import checkout4.GetPaymentOptionsUseCase
import app.state2.GetSettingFlagUseCase
import app.user.ObserveUserUseCase
import app.vouchers.SyncVouchersUseCase
import voucher5.GetVoucherByCodeUseCaseLegacy
import booking.list.FetchNorvinoPlusActivitiesUseCase
import booking.list.BookingRepository as BookingActivitiesRepository
import booking3.ActivitiesMapUseCase
import app.crash.NonFatalLogger
import connectivity.DialogHost as ConnectivityCheck
import app.di2.BinderFactory2
import app.di2.IsActivityInBookingFavoritesUseCaseFactory
import app.di2.ListenerServiceFactory
import app.di2.ObserverFactory2
import app.product.ProductConfigUpdater
import booking.favorites3.IsActivityInBookingFavoritesUseCase
import booking.favorites3.ToggleBookingFavoriteActivityUseCase
import wishlist.usecase.UpdateWishListProductUseCase
import wishlist.usecase.AddWishListProductUseCase
import wishlist.usecase.GetWishListFlowUseCase
import wishlist.usecase.GetWishListUseCase
import locale2.CountryFilterUseCase
import locale2.CountryListProvider
import account2.DeleteAccountUseCase
import favorites.repository.GetFavoriteFlagUseCase
import app.banners.GetRibbonBannerUseCase
import app.payment.HasPaymentSolutionsAvailableUseCase
import app.payment.ValidatePromoCodeUseCase
import app.bundle.withLocale
import callback.LogNonFatal
import org.koin.android.ext.koin.androidContext
import review.CompactNumberFormatter
import review.ReviewTextFormatter
import app.user.ClearCurrentUserUseCaseLegacy
import app.user.GetUserUseCase
import app.voucher.usecases.DeleteVoucherUseCase
import app.voucher2.AuthenticateVoucherUseCase
import app.voucher2.VoucherLookupUseCase
import app.vouchers.GetRegisteredVouchesUseCase as GetRegisteredVouchersUseCase
import app.vouchers.GetSelectedVoucherFlowUseCase
import app.vouchers.GetSelectedVoucherOrNullUseCase
import app.vouchers.GetSelectedVoucherUseCase
import app.vouchers.ResetVouchersUseCase
import app.webview.GetWebUrlUseCase
import booking.favorites3.ClearFavoriteActivitiesUseCase
import booking.favorites3.GetBookingFavoriteActivitiesFlowUseCase
import booking.favorites3.HasAnyBookingFavoriteActivitiesUseCase
import booking.favorites3.IsActivityInBookingFavoritesFlowUseCase
import booking.favorites3.RemoveBookingFavoriteActivityWithDelayUseCase
import booking.filters2.GetBookingFiltersUseCase
import booking.filters2.RefreshBookingFiltersUseCase
import booking.filters2.SaveBookingFiltersUseCase
import booking.list.CorrelationClearUseCase
import booking.list.FetchActivitiesByRepositoryUseCase
import booking.list.FetchActivitiesPagingUseCase
import booking.list.FetchActivitiesUseCase
import booking.list.FetchFridayActivitiesUseCase
import booking.list.FetchMapActivitiesUseCase
import booking.list.FetchMapActivitiesUseCase2
import booking.list.HasSearchIdUseCase
import booking.list.SaveActivityUseCase
import booking.list.SendClickResultUseCase
import buyer.boxtype.BoxTypeProvider
import checkout4.ConfirmCheckoutUseCase
import checkout4.GetPaymentMethodTokenUseCase
import checkout4.SaveCheckoutDetailsUseCase
import customer.GetCustomerInfoUseCase
import customer.SaveCustomerInfoUseCase
import customer.ValidateCustomerInfoUseCase
import favorites.repository.GetFavoriteStatusUseCase
import favorites.repository.HasFavoritesUseCase
import favorites.repository.UpdateFavoritesFlagsUseCase
import feature.toggle.FeatureToggleChecker
import locale2.AvailableLanguagesUseCase
import locale2.ChangeLanguageUseCase
import locale2.ClearSelectedLanguageUseCase
import locale2.GetSelectedLanguageUseCase
import locale2.LanguageManager
import shipping.GetShippingConfigUseCase
import shop.GetShopModelUseCase
import shop.search2.GetPopularLocationsUseCase
import shop.search2.GetRecentSearchesUseCase
import shop.search2.GetSearchSuggestionsUseCase
import shop.search2.SaveRecentSearchesUseCase
import ui.navigation.VoucherRegisterModeListener
import app.navigation2.ActivityAction
import services.RegisterVoucherActivityAction
import universe.fetch.UniverseFetcher
import voucher.search.GetCymeTecSuggestionsUseCase
import voucher.search.SaveLocationUseCase
import voucher.search.SearchTermValidator
import wishlist.usecase.HasWishListProductsUseCase
import wishlist.usecase.RemoveWishListProductUseCase
import api.CartWebApi
import app.endpoint.EndpointProvider
import booking.filters2.CheckTripAdvisorImageUrls
import booking.list.RefreshFridayActivitiesUseCase
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serialization.Serializer
import shire.ShireValidationUseCase
import voucher.search.SaveVoucherDateUseCase
import voucher.search.SetVoucherLocationUseCase
import wishlist.usecase.GetWishListProductUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Registers the creators kept one per file in app/di2 and app/di6 (use cases, validators,
 * providers, stores, tracking handlers): each is a (Scope, ParametersHolder) -> T that resolves its
 * own dependencies. Use cases and other stateless helpers are factories; stores, holders,
 * providers, controllers, facades and managers are singles, so every consumer shares the state they
 * keep.
 */
object KoinModules {

    /**
     * A creator written Name() is constructed here, once, and reused for every resolution of its
     * type. A bare Name is a Kotlin object used as is, and Name.instance is read once when this
     * block runs.
     */
    private val module: Module = module {
        // The lines commented out below register classes that exist nowhere in the tree and that
        // nothing asks Koin for or calls (their creators in app/di2 are left out of the build):
        // there is nothing to write them from (START-A notes).
        factory<GetUpcomingActivityUseCase>(definition = AdapterFactory2())
        // The type argument decides what a get finds, not the creator's name. This entry answers
        // get<GetSelectedDateRangeUseCase>(), and the creator must be a definition producing that
        // type for the line to compile.
        factory<GetSelectedDateRangeUseCase>(definition = AggregateServiceFactory())
        // A single: the first get runs the creator, and every later consumer receives that same
        // CurrentUserProvider. Whatever it keeps is shared across the app for the life of the
        // container.
        single<CurrentUserProvider>(definition = AggregatorWrapperFactory)
        // Factories like this one build a new LoginUseCase on each get. The creator itself was
        // constructed once, here, and is called again every time.
        factory<LoginUseCase>(definition = AttestationCoordinatorFactory())
        // single<AttestationStore>(definition = AttestationStoreFactory.instance)
        factory<RegisterUseCase>(definition = AttestationSyncFactory())
        // Passed without parentheses, so AvailableLanguagesUseCaseFactory is an object used
        // directly as the definition.
        factory<AvailableLanguagesUseCase>(definition = AvailableLanguagesUseCaseFactory)
        // RefreshBookingFiltersUseCase and SaveBookingFiltersUseCase are separate factories, so a
        // refresh and a save each get their own object and never share an instance.
        factory<RefreshBookingFiltersUseCase>(definition = AwAdapterFactory())
        factory<SaveBookingFiltersUseCase>(definition = AwDeviceFactory())
        factory<BannerIdBuilder>(definition = BannerIdBuilderFactory())
        factory<GetWebUrlUseCase>(definition = BeneficiaryServiceFactory())
        // FetchActivitiesUseCase, FetchActivitiesByRepositoryUseCase, both
        // FetchMapActivitiesUseCase types and FetchActivitiesPagingUseCase are five separate keys.
        // Each get of any of them yields a new object.
        factory<FetchActivitiesUseCase>(definition = BookingServicesFactory)
        // A single: whatever BoxTypeProvider holds is shared by all consumers for the life of the
        // container.
        single<BoxTypeProvider>(definition = BoxTypeProviderFactory)
        // GetSelectedVoucherFlowUseCase, GetSelectedVoucherUseCase and
        // GetSelectedVoucherOrNullUseCase are separate factories. Only their creators differ, not
        // their lifetime.
        factory<GetSelectedVoucherFlowUseCase>(definition = CatalogServiceFactory)
        factory<CheckAppVersionStateUseCase>(definition = CheckAppVersionStateUseCaseFactory())
        factory<ClearBookingTempSearchCriteriaUseCase>(definition = ClearBookingTempSearchCriteriaUseCaseFactory())
        factory<ClearCurrentUserUseCaseLegacy>(definition = ClearCurrentUserUseCaseFactory())
        factory<SaveLocationUseCase>(definition = ClientGatewayFactory())
        // CartRecreationUseCase and ClearCartUseCase are factories, so Koin keeps no instance of
        // either between gets.
        factory<CartRecreationUseCase>(definition = ClientPairFactory())
        factory<ClearCartUseCase>(definition = ClientWrapperFactory())
        factory<HasAnyBookingFavoriteActivitiesUseCase>(definition = CompositeServiceFactory())
        // ExperienceModule is registered as a factory with an object creator, so each get runs
        // CompositeServiceFactory2 again.
        factory<ExperienceModule>(definition = CompositeServiceFactory2)
        // factory<ConfigService>(definition = ConfigServiceFactory())
        factory<ConfirmCheckoutUseCase>(definition = ConfirmCheckoutUseCaseFactory())
        factory<GetCymeTecSuggestionsUseCase>(definition = ConsentRecordFactory())
        factory<CheckOutUseCase>(definition = ContextServiceFactory)
        // factory<CartPaymentUseCase>(definition = ContextWrapperFactory)
        factory<ChangeLanguageUseCase>(definition = ControllerFactory2)
        // UpdateCartShippingMethod has no UseCase suffix but is bound the same way: a factory
        // keyed by that type.
        factory<UpdateCartShippingMethod>(definition = CoordinatorFactory2())
        factory<GetProductListWithFiltersUseCase>(definition = CoreServiceFactory)
        factory<CorrelationClearUseCase>(definition = CorrelationClearUseCaseFactory())
        factory<CreateOrderUseCase>(definition = CreateOrderUseCaseFactory())
        // factory<FieldValidator>(definition = DefaultCollectorFactory)
        factory<EmailMatchCheck>(definition = DefaultCounterFactory)
        // A factory, so each consumer gets its own SearchTermValidator instance.
        factory<SearchTermValidator>(definition = DefaultStoreFactory())
        factory<EmailValidator>(definition = DefaultTrackerFactory)
        factory<CreateCartUseCase>(definition = DispatcherFactory2())
        factory<GetSelectedActivityUseCase>(definition = DispatcherFactory3())
        factory<RemoveBookingFavoriteActivityWithDelayUseCase>(definition = DocumentBindingFactory())
        factory<GetBookingFavoriteActivitiesFlowUseCase>(definition = DocumentDispatcherFactory())
        factory<ClearFavoriteActivitiesUseCase>(definition = DocumentLoaderFactory())
        factory<GetSelectedLanguageUseCase>(definition = DriverServiceFactory)
        factory<SaveOnboardingViewedUseCase>(definition = DriverWrapperFactory())
        // PushLinkBuilder, DeepLinkParser and RedirectUrl are factories with object creators. Each
        // get runs the object's definition again, and Koin keeps nothing they build.
        factory<PushLinkBuilder>(definition = EmptyControllerFactory)
        factory<DeepLinkParser>(definition = EmptyModelFactory)
        factory<RedirectUrl>(definition = EmptyResultFactory)
        // EntryProviderFactory.instance and EntryRepositoryFactory.instance are read once when the
        // module is built; that same creator value then serves every get.
        factory<AuthenticateVoucherUseCase>(definition = EntryProviderFactory.instance)
        factory<VoucherLookupUseCase>(definition = EntryRepositoryFactory.instance)
        factory<FetchActivitiesByRepositoryUseCase>(definition = FetchActivitiesByRepositoryUseCaseFactory())
        factory<FetchMapActivitiesUseCase2>(definition = FetchMapActivitiesUseCase2Factory())
        factory<FetchMapActivitiesUseCase>(definition = FetchMapActivitiesUseCaseFactory())
        factory<FetchNorvinoPlusActivitiesUseCase>(definition = FetchPlusActivitiesUseCaseFactory())
        factory<GetCartInformationUseCase>(definition = GetCartInformationUseCaseFactory())
        factory<GetCartShippingOptionsUseCase>(definition = GetCartShippingOptionsUseCaseFactory())
        factory<GetCartUseCase>(definition = GetCartUseCaseFactory())
        factory<GetHubPageConfigUseCase>(definition = GetHubPageConfigUseCaseFactory())
        factory<GetPopularLocationsUseCase>(definition = GetPopularLocationsUseCaseFactory())
        factory<GetRefineSearchBannerUseCase>(definition = GetRefineSearchBannerUseCaseFactory())
        // GetRegisteredVouchersUseCase is an import alias for
        // app.vouchers.GetRegisteredVouchesUseCase, and that class is the real key of this
        // factory.
        factory<GetRegisteredVouchersUseCase>(definition = GetRegisteredVouchersUseCaseFactory())
        factory<GetRelevantBookingSearchCriteriaUseCase>(definition = GetRelevantBookingSearchCriteriaUseCaseFactory())
        factory<GetRelevantDateRangeFlowUseCase>(definition = GetRelevantDateRangeFlowUseCaseFactory())
        factory<GetSearchCriteriaFlowUseCase>(definition = GetSearchCriteriaFlowUseCaseFactory())
        factory<GetSelectedActivityIdUseCase>(definition = GetSelectedActivityIdUseCaseFactory())
        factory<GetSelectedDateRangeFlowUseCase>(definition = GetSelectedDateRangeFlowUseCaseFactory())
        factory<GetSelectedVoucherOrNullUseCase>(definition = GetSelectedVoucherOrNullUseCaseFactory())
        factory<GetSelectedVoucherUseCase>(definition = GetSelectedVoucherUseCaseFactory())
        factory<GetMarketingFlagUseCase>(definition = GetSessionCFlagUseCaseFactory())
        // GetSoftUpdateNotifiedUseCase here and SetAlreadyNotifiedSoftUpdateUseCase in the
        // constructor-bound group are separate entries, so reading and setting go through
        // different definitions.
        factory<GetSoftUpdateNotifiedUseCase>(definition = GetSoftUpdateNotifiedUseCaseFactory)
        factory<GetUserUseCase>(definition = GetUserUseCaseFactory())
        factory<IsActivityInBookingFavoritesFlowUseCase>(definition = IsActivityInBookingFavoritesFlowUseCaseFactory())
        // ClearSettingsUseCase and GetSettingValueUseCase use .instance creators, while
        // GetSettingFlagUseCase further down is bound by its constructor instead.
        factory<ClearSettingsUseCase>(definition = ItemListFactory.instance)
        factory<GetSettingValueUseCase>(definition = ItemListModelFactory.instance)
        factory<LoadExperienceUseCase>(definition = LoadExperienceUseCaseFactory)
        // A single, so the ReviewTextFormatter context below and every other consumer read the
        // same LanguageManager.
        single<LanguageManager>(definition = LocaleFormatterFactory)
        // single<LocaleProvider>(definition = LocaleProviderFactory)
        // factory<LocaleSettings>(definition = LocaleSettingsFactory)
        // single<AttestationModelHolder>(definition = ModelHolderFactory)
        factory<GetSelectedActivityRatingsUseCase>(definition = OrchestratorFactory())
        factory<FeatureToggleChecker>(definition = PageCacheFactory.instance)
        factory<GetBookingSearchDateRangeUseCase>(definition = PairServiceFactory())
        // DismissibleBannerHolder and the product filters controller, flow provider, product
        // provider and sort controller that follow are all singles. Every screen that injects them
        // works on the same instances rather than on its own copies.
        single<DismissibleBannerHolder>(definition = PreFetchServiceFactory)
        single<ProductFiltersController>(definition = ProductFiltersControllerFactory())
        single<ProductFlowProvider>(definition = ProductFlowProviderFactory())
        single<ProductProvider>(definition = ProductProviderFactory())
        single<ProductSortController>(definition = ProductSortControllerFactory())
        factory<GetSearchSuggestionsUseCase>(definition = ProviderServiceFactory())
        factory<HasSearchIdUseCase>(definition = ReadOnlyServiceFactory)
        factory<HasFavoritesUseCase>(definition = RecordMapperFactory.instance)
        factory<UpdateFavoritesFlagsUseCase>(definition = RecordReaderFactory.instance)
        factory<GetFavoriteStatusUseCase>(definition = RecordWriterFactory.instance)
        factory<GetRecentSearchesUseCase>(definition = ReportServiceFactory)
        factory<CartDeletePromoCodeUseCase>(definition = ReportingServiceFactory())
        factory<FetchFridayActivitiesUseCase>(definition = RepositoryBundleFactory())
        factory<HasWishListProductsUseCase>(definition = RepositoryFactory())
        factory<FetchActivitiesPagingUseCase>(definition = RepositoryPairFactory())
        factory<SaveActivityUseCase>(definition = RepositoryWrapperFactory())
        // single<ServiceBundle>(definition = ResolverFactory2)
        factory<ClearSelectedLanguageUseCase>(definition = ResultHolderFactory)
        factory<ReauthenticateCurrentRetailerUseCase>(definition = ReAuthenticateCurrentRetailerUseCaseFactory)
        factory<RetailAvailabilityCheck>(definition = RetailAvailabilityCheckFactory())
        // RetailIdProvider is a single, while AuthenticateRetailerUseCase and
        // ReauthenticateCurrentRetailerUseCase are factories. Each authentication run is a fresh
        // object, and only the provider persists across runs.
        single<RetailIdProvider>(definition = RetailerSessionStoreFactory)
        factory<AuthenticateRetailerUseCase>(definition = RetailerSessionManagerFactory)
        factory<SaveBookingTempSearchCriteriaUseCase>(definition = SaveBookingTempSearchCriteriaUseCaseFactory())
        factory<SaveCheckoutDetailsUseCase>(definition = SaveCheckoutDetailsUseCaseFactory())
        factory<SaveRecentSearchesUseCase>(definition = SaveRecentSearchesUseCaseFactory())
        factory<LoadProductDetailsUseCase>(definition = SchedulerFactory())
        factory<GetSelectedActivityReviewsUseCase>(definition = SchedulerFactory2())
        factory<SendClickResultUseCase>(definition = SendClickResultUseCaseFactory())
        factory<GetShopModelUseCase>(definition = ServiceAssemblyFactory())
        // single<ServiceDoubleProvider>(definition = ServiceDoubleProviderFactory)
        // single<ServiceIntegerProvider>(definition = ServiceIntegerProviderFactory)
        factory<GetShippingConfigUseCase>(definition = SessionHandlerFactory())
        // SaveCustomerInfoUseCase, GetCustomerInfoUseCase and ValidateCustomerInfoUseCase come
        // from objects and are factories, so Koin holds none of them between calls.
        factory<SaveCustomerInfoUseCase>(definition = SessionHandlerFactory2)
        factory<GetCustomerInfoUseCase>(definition = SessionServiceFactory)
        factory<ValidateCustomerInfoUseCase>(definition = SessionStoreFactory)
        factory<SetDismissibleBannerDismissedUseCase>(definition = SetDismissibleBannerDismissedUseCaseFactory())
        factory<DeleteVoucherUseCase>(definition = SingleDependencyFactory())
        factory<GetPaymentMethodTokenUseCase>(definition = SingleDependencyFactory2)
        // TitleProvider and ProductRepositoryHolder are singles built from creator instances. The
        // first get fixes their instance for the life of the container.
        single<TitleProvider>(definition = SourceAdapterFactory())
        single<ProductRepositoryHolder>(definition = SourceWrapperFactory())
        factory<BootstrapApplicationUseCase>(definition = StartupInitializerFactory)
        // single<FeatureToggleProvider>(definition = StateHolderFactory)
        factory<ResetVouchersUseCase>(definition = StorageWrapperFactory())
        factory<GetBookingFiltersUseCase>(definition = SyncCoordinatorFactory())
        // A factory: each consumer receives its own UniverseFetcher instance.
        factory<UniverseFetcher>(definition = UniverseFetcherFactory())
        // A single: every consumer of SelectedActivityFacade gets the same object.
        single<SelectedActivityFacade>(definition = WorkerFactory())
        // CartValidatePromoCodeUseCase here and ValidatePromoCodeUseCase below are different types
        // with separate entries; a get for one never returns the other.
        factory<CartValidatePromoCodeUseCase>(definition = WorkflowFactory())
        factory<RemoveWishListProductUseCase>(definition = WrapperServiceFactory())
        // services.ActivityTracking* exist nowhere and nothing asks for them; their app/di6
        // creators are left out (START-B notes):
        // factory<ActivityTrackingHandler>(definition = ActivityTrackingHandlerFactory)
        // factory<ActivityTrackingNotifier>(definition = ActivityTrackingNotifierFactory)
        // factory<ActivityTrackingRecorder>(definition = ActivityTrackingRecorderFactory)
        // factory<ActivityTrackingReporter>(definition = ActivityTrackingReporterFactory)
        // factory<ActivityTrackingService>(definition = ActivityTrackingServiceFactory)
        factory<ReloadVouchersViewModel>(definition = ReloadVouchersViewModelDefinition())
        // VoucherRegisterModeListener comes from an object creator of app/di6. The view-model
        // definition above it uses a class instance instead. That view model is registered with
        // factory, so Koin keeps no instance and each get makes a new one.
        factory<VoucherRegisterModeListener>(definition = VoucherRegisterModeListenerFactory)
        // The empty My vouchers list's register button (VouchersListFragment).
        factory<ActivityAction> { RegisterVoucherActivityAction(get()) }
        // Asked by the splash (SplashViewModel, StartupFlowUseCase), the update dialogs and the
        // account screens, and bound nowhere else.
        factoryOf(::StartupFlowUseCase)
        // factoryOf resolves every constructor parameter with get(), so each of these classes
        // needs all its parameters bound in the container, or resolution fails at the first get.
        factoryOf(::GetAccountDeletionAskedUseCase)
        factoryOf(::SetAlreadyNotifiedSoftUpdateUseCase)
        factoryOf(::GetNotificationsFlagUseCase)
        factoryOf(::SetAlreadyAskAccountDeletionUseCase)
        factoryOf(::GetDynamicLinkFromUriUseCase)
        // Asked by the application start (ClearBookingFavoritesUseCase) and by view models of the
        // booking, checkout and voucher screens, and bound nowhere else.
        factoryOf(::ClearBookingFavoritesUseCase)
        // These entries are keyed by their concrete classes only. factoryOf adds no secondary
        // binding, so a get for an interface they implement would not find them.
        factoryOf(::GetBookingFavoriteActivitiesUseCase)
        factoryOf(::GetCheckoutDetailsUseCase)
        factoryOf(::GetPaymentOptionsUseCase)
        factoryOf(::GetSettingFlagUseCase)
        factoryOf(::ObserveUserUseCase)
        // SyncVouchersUseCase and GetVoucherByCodeUseCaseLegacy are built from their constructors,
        // unlike the voucher use cases in the top block, which come from creators.
        factoryOf(::SyncVouchersUseCase)
        factoryOf(::GetVoucherByCodeUseCaseLegacy)
        // The map highlight use case of ActivitiesMapViewModel.
        factory { ActivitiesMapUseCase(get<BookingActivitiesRepository>()) }
        // Creators of app/di2 that no module registered.
        factory<ProductConfigUpdater>(definition = BinderFactory2())
        // Same pattern as the top block: the type argument picks the key, and the creator instance
        // is made once, here.
        factory<IsActivityInBookingFavoritesUseCase>(definition = IsActivityInBookingFavoritesUseCaseFactory())
        factory<ToggleBookingFavoriteActivityUseCase>(definition = ListenerServiceFactory())
        factory<UpdateWishListProductUseCase>(definition = ObserverFactory2())
        // Asked by the shop, wish-list, checkout and account view models, and bound nowhere else.
        factoryOf(::AddWishListProductUseCase)
        // The wish-list use cases are split between definition styles. Add, flow, list and product
        // reads are bound by constructor here, while HasWishListProductsUseCase,
        // RemoveWishListProductUseCase and UpdateWishListProductUseCase come from creators above.
        factoryOf(::GetWishListFlowUseCase)
        factoryOf(::GetWishListUseCase)
        factoryOf(::GetWishListProductUseCase)
        factoryOf(::CountryFilterUseCase)
        // A factory, so Koin keeps no CountryListProvider between gets.
        factoryOf(::CountryListProvider)
        factoryOf(::DeleteAccountUseCase)
        factoryOf(::GetFavoriteFlagUseCase)
        factoryOf(::GetRibbonBannerUseCase)
        factoryOf(::HasPaymentSolutionsAvailableUseCase)
        factoryOf(::ValidatePromoCodeUseCase)
        // The connectivity check of the offline dialog (OfflineDialogManagerImpl).
        factory { ConnectivityCheck(get()) }
        // Non-fatal errors of the use cases and the CMS client go to crash reporting.
        single<LogNonFatal> { NonFatalLogger() }
        // The review count label of the rating views, in the app language.
        factory { CompactNumberFormatter(get()) }
        // The lambda does not run here. Each time ReviewTextFormatter invokes it, it resolves
        // LanguageManager and builds a context in that locale, so the labels follow a language
        // change made after the formatter was created. androidContext() needs the Android context
        // supplied when Koin was started.
        factory { ReviewTextFormatter({ get<LanguageManager>().withLocale(androidContext()) }, get()) }
        // Asked by the booking, web view and shop view models' use cases, and bound nowhere else.
        factoryOf(::SaveVoucherDateUseCase)
        factoryOf(::SetVoucherLocationUseCase)
        factoryOf(::RefreshFridayActivitiesUseCase)
        factoryOf(::ShireValidationUseCase)
        // CheckTripAdvisorImageUrls is bound the same way as the use cases: by its own type, with
        // its constructor parameters taken from get().
        factoryOf(::CheckTripAdvisorImageUrls)
        // The shop cart endpoints, on the API's base URL and its client (with the app's interceptors).
        factory<CartWebApi> {
            // A factory, so every get builds a new Retrofit instance and service proxy, reading
            // the base URL and OkHttpClient at that moment. A later base-URL change reaches only
            // proxies built afterwards. Retrofit rejects a base URL whose path does not end in
            // "/". Bodies are converted with Serializer.json and sent as application/json.
            Retrofit.Builder()
                .baseUrl(get<EndpointProvider>().getBaseUrl())
                .client(get<OkHttpClient>())
                .addConverterFactory(Serializer.json.asConverterFactory("application/json".toMediaType()))
                .build()
                .create(CartWebApi::class.java)
        }
    }

    /**
     * Returns the one module built at initialization, so every caller gets the same definitions.
     */
    fun getModule(): Module = module
}
