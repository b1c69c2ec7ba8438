package app.di6

import partner.calendar.AvailabilityCalculator
import app.checkout.billing.BillingDetailsFormViewModel
import app.checkout.billing.BillingFormValidator
import buybox.BuyBoxViewModel
import cancellation.CancellationWebViewViewModel
import activities.cancellation.CancellationPolicyViewModel
import com.norvino.beneficiary.booking.activities.details.ActivityDetailsViewModel
import com.norvino.beneficiary.booking.activities.map.ActivitiesMapViewModel
import com.norvino.beneficiary.booking.home.HomeViewModel
import com.norvino.beneficiary.booking.register.auth.VoucherAuthUserViewModel
import com.norvino.beneficiary.booking.register.automatic.AutomaticRegisterViewModel
import com.norvino.beneficiary.booking.register.confirmation.ConfirmationViewModel
import com.norvino.beneficiary.booking.register.manual.ManualRegisterViewModel
import com.norvino.beneficiary.booking.register.success.SuccessViewModel
import app.booking.details.ActivityDetailsHelper
import booking.detailsmap.ActivityDetailsMapViewModel
import exchange.webview.ExchangeWebViewViewModel
import expiry.ExpiryMessageFormatter
import booking.favorites.FavoriteActivitiesViewModel
import app.booking.filters.FiltersBookingViewModel
import brasarex.BrasaRexViewModel
import landing.LandingPageViewModel
import language.LanguageFormatter
import language.LanguageManager
import language.LanguageProvider
import language.LanguageRepository
import language.LanguageResolver
import language.LanguageSelector
import booking.checkout.map.MapHandlerDelegate
import map.markers.MarkerImageCache
import navigation.ActionHandler
import raldetia.ActivityListRaldeTiaViewModel
import app.booking.calendar.PartnerCalendarViewModel
import booking.payments.BookingPaymentMethodsViewModel
import app.payments.webview.BookingPaymentsWebViewViewModel
import cymetec.CymeTecViewModel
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
import taltara.BrateLorOptionsViewModel
import booking.vouchers.options.TaltaRaViewModel

/**
 * Registers one definition per type, all with no qualifier and an empty secondary type list, so
 * each type is looked up only by its own class.
 */
internal object ModuleDefinitions : (ke0.a_2) -> Unit {
    override fun invoke(module: ke0.a_2) {
        // The marker image cache is the only entry with the Singleton kind, so one instance is
        // shared by every consumer for the lifetime of the module. It is held in a local because
        // the same definition is passed both to the module and to the eager-creation step below.
        val markerImageCacheFactory = ie0.e_2(he0.a_2(ne0.c_2.e.a(), MarkerImageCache::class, null, SharedComponent, he0.d_2.Singleton, emptyList()))
        // The definition must be added before the eager step so that the step refers to an entry
        // the module already holds.
        module.f(markerImageCacheFactory)
        // Singletons are prepared for eager creation when the module is created at start.
        if (module.e()) {
            module.g(markerImageCacheFactory)
        }
        // Every entry from here on uses the Factory kind, so each lookup builds a new instance and
        // nothing is shared between callers. Turning any of these into a Singleton would also
        // require the extra eager-creation step used above.
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ActionHandler::class, null, ComponentRegistryKt.SpServiceFactory, he0.d_2.Factory, emptyList())))
        // The language types are registered as separate factories, so each one that depends on
        // another gets a fresh instance of it on every resolution rather than a common one.
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), LanguageRepository::class, null, ComponentRegistryKt.LanguageRepositoryFactory, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), LanguageProvider::class, null, ComponentRegistryKt.LanguageProviderFactory, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), LanguageSelector::class, null, ComponentRegistryKt.LanguageSelectorFactory, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), LanguageFormatter::class, null, ComponentRegistryKt.LanguageFormatterFactory, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), LanguageResolver::class, null, ComponentRegistryKt.LanguageResolverFactory, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), LanguageManager::class, null, ComponentRegistryKt.ServiceFactoryDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ActivityDetailsFragmentDirections::class, null, ComponentRegistryKt.ActivityDetailsDirectionsDefinition, he0.d_2.Factory, emptyList())))
        // View models are registered as plain factories here, so their lifetime depends on the
        // screen that owns the returned instance, not on this module.
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), AutomaticRegisterViewModel::class, null, ComponentRegistryKt.RegisterAutomaticViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ManualRegisterViewModel::class, null, ComponentRegistryKt.ManualRegisterViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ConfirmationViewModel::class, null, ComponentRegistryKt.ConfirmationViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), VoucherAuthUserViewModel::class, null, ComponentRegistryKt.RegisterAuthViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), SuccessViewModel::class, null, ComponentRegistryKt.RegisterSuccessViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), VouchersListViewModel::class, null, ComponentRegistryKt.BookingViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), HomeViewModel::class, null, ComponentRegistryKt.HomeDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), TaltaRaViewModel::class, null, ComponentRegistryKt.ProductDetailsViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), BrateLorOptionsViewModel::class, null, ComponentRegistryKt.ReservationViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ProductViewModel::class, null, ComponentRegistryKt.PaymentViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ExpiryMessageFormatter::class, null, ComponentRegistryKt.ProductFactoryDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), LandingPageViewModel::class, null, ComponentRegistryKt.SessionDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ActivityListStayViewModel::class, null, ComponentRegistryKt.ActivityListStayViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ActivityListRaldeTiaViewModel::class, null, ComponentRegistryKt.BookingFlowViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), FiltersBookingViewModel::class, null, ComponentRegistryKt.ShopViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), CymeTecViewModel::class, null, ComponentRegistryKt.ProductViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ActivitiesMapViewModel::class, null, ComponentRegistryKt.MapViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), BrasaRexViewModel::class, null, ComponentRegistryKt.BasketViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), UserDetailsFormViewModel::class, null, ComponentRegistryKt.AccountViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), BillingDetailsFormViewModel::class, null, ComponentRegistryKt.BillingDetailsFormViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), FavoriteActivitiesViewModel::class, null, ComponentRegistryKt.FavoriteActivitiesViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), UpcomingActivityDetailsViewModel::class, null, ComponentRegistryKt.UpcomingActivityDetailsViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ActivityDetailsViewModel::class, null, ComponentRegistryKt.BookingDetailsViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), CancellationPolicyViewModel::class, null, ComponentRegistryKt.CancellationPolicyViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ActivityReviewsListViewModel::class, null, ComponentRegistryKt.ActivityReviewsListViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), PartnerCalendarViewModel::class, null, ComponentRegistryKt.PartnerCalendarFactory, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), PriceBreakdownViewModel::class, null, ComponentRegistryKt.PriceBreakdownViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ActivityDetailsMapViewModel::class, null, ComponentRegistryKt.ProfileViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), BookingPaymentsWebViewViewModel::class, null, ComponentRegistryKt.PaymentWebViewFactory, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ExchangeWebViewViewModel::class, null, ComponentRegistryKt.SearchViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), BuyBoxViewModel::class, null, ComponentRegistryKt.EmptyViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), CancellationWebViewViewModel::class, null, ComponentRegistryKt.EntryViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ActivityDetailsHelper::class, null, ComponentRegistryKt.ApiClientFactoryDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), AvailabilityCalculator::class, null, ComponentRegistryKt.ClientFactoryDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), BookingPaymentMethodsViewModel::class, null, ComponentRegistryKt.MultiRepositoryViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), BrateLorWebViewViewModel::class, null, ComponentRegistryKt.DetailViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), SpecialActivityWebViewViewModel::class, null, ComponentRegistryKt.SummaryViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), SpecialActivityWebViewViewModelXml::class, null, ComponentRegistryKt.SummaryFactoryViewModelDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), ActivityAwareViewModel::class, null, ComponentRegistryKt.AuthServiceFactoryDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), UpsellViewModel::class, null, ComponentRegistryKt.ClientServiceFactoryDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), HelpViewModel::class, null, ComponentRegistryKt.ManagerFactoryDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), FeedbackViewModel::class, null, ComponentRegistryKt.HelperFactoryDefinition, he0.d_2.Factory, emptyList())))
        // Use cases, delegates and validators follow the same per-request rule, so they must not
        // rely on state kept between two lookups.
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), GetCurrentActivityBookingUseCase::class, null, ComponentRegistryKt.CompositeFactoryDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), MapHandlerDelegate::class, null, ComponentRegistryKt.ReaderFactoryDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), UserDetailsValidator::class, null, ComponentRegistryKt.DataFactoryDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), BillingFormValidator::class, null, ComponentRegistryKt.EmptyFactoryDefinition, he0.d_2.Factory, emptyList())))
        module.f(ie0.a_2(he0.a_2(ne0.c_2.e.a(), BrateLorWebViewViewModelXml::class, null, ComponentRegistryKt.ProfileSummaryViewModelDefinition, he0.d_2.Factory, emptyList())))
    }
}
