@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di6

import partner.calendar.AvailabilityCalculator
import app.checkout.billing.BillingDetailsFormViewModel
import app.checkout.billing.BillingFormValidator
import buybox.BuyBoxViewModel
import cancellation.CancellationWebViewViewModel
import activities.cancellation.CancellationPolicyViewModel
import com.norvino.beneficiary.booking.activities.details.ActivityDetailsViewModel
import com.norvino.beneficiary.booking.register.auth.VoucherAuthUserViewModel
import com.norvino.beneficiary.booking.register.automatic.AutomaticRegisterViewModel
import com.norvino.beneficiary.booking.register.confirmation.ConfirmationViewModel
import com.norvino.beneficiary.booking.register.manual.ManualRegisterViewModel
import app.booking.details.ActivityDetailsHelper
import booking.detailsmap.ActivityDetailsMapViewModel
import exchange.webview.ExchangeWebViewViewModel
import expiry.ExpiryMessageFormatter
import booking.favorites.FavoriteActivitiesViewModel
import language.LanguageFormatter
import locale2.LanguageManager
import language.LanguageProvider
import language.LanguageRepository
import language.LanguageResolver
import language.LanguageSelector
import booking.checkout.map.MapHandlerDelegate
import navigation.ActionHandler
import raldetia.ActivityListRaldeTiaViewModel
import app.booking.calendar.PartnerCalendarViewModel
import booking.payments.BookingPaymentMethodsViewModel
import app.payments.webview.BookingPaymentsWebViewViewModel
import price.breakdown.PriceBreakdownViewModel
import product.ProductViewModel
import booking.activities.reviews.ActivityReviewsListViewModel
import webview.special_activity.SpecialActivityWebViewViewModel
import webview.special_activity.SpecialActivityWebViewViewModelXml
import app.bratelor.webview.BrateLorWebViewViewModel
import app.bratelor.webview.BrateLorWebViewViewModelXml
import app.stay.ActivityListStayViewModel
import booking.upcoming.UpcomingActivityDetailsViewModel
import app.booking.usecase.GetCurrentActivityBookingUseCase
import booking.checkout.user.UserDetailsFormViewModel
import booking.checkout.user.UserDetailsValidator
import viewmodel.ActivityAwareViewModel
import viewmodel.FeedbackViewModel
import viewmodel.HelpViewModel
import viewmodel.UpsellViewModel
import app.vouchers.list.VouchersListViewModel
import booking.vouchers.options.TaltaRaViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/**
 * Registers one definition per type, all with no qualifier and an empty secondary type list, so
 * each type is looked up only by its own class.
 */
internal object ModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Every entry uses the Factory kind, so each lookup builds a new instance and nothing is
        // shared between callers. Turning any of these into a Singleton would also require an
        // eager-creation step.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ActionHandler::class, null, ComponentRegistryKt.SpServiceFactory, Kind.Factory, emptyList())))
        // The language types are registered as separate factories, so each one that depends on
        // another gets a fresh instance of it on every resolution rather than a common one.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, LanguageRepository::class, null, ComponentRegistryKt.LanguageRepositoryFactory, Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, LanguageProvider::class, null, ComponentRegistryKt.LanguageProviderFactory, Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, LanguageSelector::class, null, ComponentRegistryKt.LanguageSelectorFactory, Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, LanguageFormatter::class, null, ComponentRegistryKt.LanguageFormatterFactory, Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, LanguageResolver::class, null, ComponentRegistryKt.LanguageResolverFactory, Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, LanguageManager::class, null, ServiceFactoryDefinition, Kind.Factory, emptyList())))
        // View models are registered as plain factories here, so their lifetime depends on the
        // screen that owns the returned instance, not on this module.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, AutomaticRegisterViewModel::class, null, RegisterAutomaticViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ManualRegisterViewModel::class, null, ManualRegisterViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ConfirmationViewModel::class, null, ConfirmationViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, VoucherAuthUserViewModel::class, null, RegisterAuthViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, VouchersListViewModel::class, null, ComponentRegistryKt.BookingViewModelDefinition, Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, TaltaRaViewModel::class, null, ComponentRegistryKt.ProductDetailsViewModelDefinition, Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ProductViewModel::class, null, ComponentRegistryKt.PaymentViewModelDefinition, Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ExpiryMessageFormatter::class, null, ComponentRegistryKt.ProductFactoryDefinition, Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ActivityListStayViewModel::class, null, BookingViewModelDefinition2(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ActivityListRaldeTiaViewModel::class, null, BookingFlowViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, UserDetailsFormViewModel::class, null, AccountViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, BillingDetailsFormViewModel::class, null, BillingDetailsFormViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, FavoriteActivitiesViewModel::class, null, FavoriteActivitiesViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, UpcomingActivityDetailsViewModel::class, null, UpcomingActivityDetailsViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ActivityDetailsViewModel::class, null, BookingDetailsViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, CancellationPolicyViewModel::class, null, CancellationPolicyViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ActivityReviewsListViewModel::class, null, ActivityReviewsListViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, PartnerCalendarViewModel::class, null, PartnerCalendarViewModelFactory, Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, PriceBreakdownViewModel::class, null, ReservationViewModelDefinition2(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ActivityDetailsMapViewModel::class, null, ProfileViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, BookingPaymentsWebViewViewModel::class, null, PaymentWebViewFactory, Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ExchangeWebViewViewModel::class, null, SearchViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, BuyBoxViewModel::class, null, EmptyViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, CancellationWebViewViewModel::class, null, EntryViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ActivityDetailsHelper::class, null, ApiClientFactoryDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, AvailabilityCalculator::class, null, ClientFactoryDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, BookingPaymentMethodsViewModel::class, null, MultiRepositoryViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, BrateLorWebViewViewModel::class, null, DetailViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, SpecialActivityWebViewViewModel::class, null, SummaryViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, SpecialActivityWebViewViewModelXml::class, null, SummaryFactoryViewModelDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ActivityAwareViewModel::class, null, AuthServiceFactoryDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, UpsellViewModel::class, null, ClientServiceFactoryDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, HelpViewModel::class, null, ManagerFactoryDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, FeedbackViewModel::class, null, HelperFactoryDefinition(), Kind.Factory, emptyList())))
        // Use cases, delegates and validators follow the same per-request rule, so they must not
        // rely on state kept between two lookups.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, GetCurrentActivityBookingUseCase::class, null, CompositeFactoryDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, MapHandlerDelegate::class, null, ReaderFactoryDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, UserDetailsValidator::class, null, DataFactoryDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, BillingFormValidator::class, null, EmptyFactoryDefinition(), Kind.Factory, emptyList())))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, BrateLorWebViewViewModelXml::class, null, ProfileSummaryViewModelDefinition(), Kind.Factory, emptyList())))
    }
}
