/*
 * Adds factory bindings to a Koin module for a fixed set of booking, checkout, web view and
 * feedback view models, plus some helpers, validators and one use case. The object is itself a
 * function over a Module, and calling it adds one binding per target type. Each binding pairs a
 * type argument with a separate definition value, and Koin runs that definition to build the
 * object on each lookup. The object holds no state, so the bindings exist only in the module it
 * has been applied to.
 */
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
import booking.checkout.map.MapHandlerDelegate
import raldetia.ActivityListRaldeTiaViewModel
import app.booking.calendar.PartnerCalendarViewModel
import booking.payments.BookingPaymentMethodsViewModel
import app.payments.webview.BookingPaymentsWebViewViewModel
import price.breakdown.PriceBreakdownViewModel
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
import booking.vouchers.options.TaltaRaViewModel
import org.koin.core.module.Module

/**
 * Implementing the function type (Module) -> Unit lets this object be passed where a Module.() ->
 * Unit declaration is expected, because Kotlin treats function values with and without a receiver
 * as interchangeable.
 */
internal object ModuleDefinitions : (Module) -> Unit {
    /**
     * All 37 types registered here are distinct and none has a qualifier, so each binding is found
     * by its type argument alone; calling this again on the same module would try to register
     * every type a second time.
     */
    override fun invoke(module: Module) {
        // Every entry is a factory, so each lookup builds a new instance and nothing is shared
        // between callers.
        // View models are registered as plain factories here, so their lifetime depends on the
        // screen that owns the returned instance, not on this module.
        module.factory<AutomaticRegisterViewModel>(definition = RegisterAutomaticViewModelDefinition())
        module.factory<ManualRegisterViewModel>(definition = ManualRegisterViewModelDefinition())
        module.factory<ConfirmationViewModel>(definition = ConfirmationViewModelDefinition())
        module.factory<VoucherAuthUserViewModel>(definition = RegisterAuthViewModelDefinition())
        module.factory<TaltaRaViewModel>(definition = ProductDetailsViewModelDefinition())
        // The bound type comes from the explicit type argument, not from the definition's name, so
        // ProductFactoryDefinition supplies ExpiryMessageFormatter here; a request for a supertype
        // of it is not matched, because no extra type is bound.
        module.factory<ExpiryMessageFormatter>(definition = ProductFactoryDefinition())
        module.factory<ActivityListStayViewModel>(definition = BookingViewModelDefinition2())
        module.factory<ActivityListRaldeTiaViewModel>(definition = BookingFlowViewModelDefinition())
        module.factory<UserDetailsFormViewModel>(definition = AccountViewModelDefinition())
        module.factory<BillingDetailsFormViewModel>(definition = BillingDetailsFormViewModelDefinition())
        module.factory<FavoriteActivitiesViewModel>(definition = FavoriteActivitiesViewModelDefinition())
        module.factory<UpcomingActivityDetailsViewModel>(definition = UpcomingActivityDetailsViewModelDefinition())
        module.factory<ActivityDetailsViewModel>(definition = BookingDetailsViewModelDefinition())
        module.factory<CancellationPolicyViewModel>(definition = CancellationPolicyViewModelDefinition())
        module.factory<ActivityReviewsListViewModel>(definition = ActivityReviewsListViewModelDefinition())
        // PartnerCalendarViewModelFactory is passed by reference with no constructor call, unlike
        // most entries, which create a fresh definition object each time invoke runs.
        module.factory<PartnerCalendarViewModel>(definition = PartnerCalendarViewModelFactory)
        module.factory<PriceBreakdownViewModel>(definition = ReservationViewModelDefinition2())
        module.factory<ActivityDetailsMapViewModel>(definition = ProfileViewModelDefinition())
        // Like the calendar entry, PaymentWebViewFactory is passed as an existing value rather
        // than constructed here.
        module.factory<BookingPaymentsWebViewViewModel>(definition = PaymentWebViewFactory)
        module.factory<ExchangeWebViewViewModel>(definition = SearchViewModelDefinition())
        module.factory<BuyBoxViewModel>(definition = EmptyViewModelDefinition())
        module.factory<CancellationWebViewViewModel>(definition = EntryViewModelDefinition())
        module.factory<ActivityDetailsHelper>(definition = ApiClientFactoryDefinition())
        // Helpers and calculators are bound the same way as the view models, so whatever resolves
        // AvailabilityCalculator or ActivityDetailsHelper gets its own instance.
        module.factory<AvailabilityCalculator>(definition = ClientFactoryDefinition())
        module.factory<BookingPaymentMethodsViewModel>(definition = MultiRepositoryViewModelDefinition())
        module.factory<BrateLorWebViewViewModel>(definition = DetailViewModelDefinition())
        module.factory<SpecialActivityWebViewViewModel>(definition = SummaryViewModelDefinition())
        // The plain and Xml special activity web view models are separate types with separate
        // definitions, so resolving one never yields the other; the BrateLor pair registered above
        // and at the end follows the same rule.
        module.factory<SpecialActivityWebViewViewModelXml>(definition = SummaryFactoryViewModelDefinition())
        module.factory<ActivityAwareViewModel>(definition = AuthServiceFactoryDefinition())
        module.factory<UpsellViewModel>(definition = ClientServiceFactoryDefinition())
        module.factory<HelpViewModel>(definition = ManagerFactoryDefinition())
        module.factory<FeedbackViewModel>(definition = HelperFactoryDefinition())
        module.factory<GetCurrentActivityBookingUseCase>(definition = CompositeFactoryDefinition())
        module.factory<MapHandlerDelegate>(definition = ReaderFactoryDefinition())
        module.factory<UserDetailsValidator>(definition = DataFactoryDefinition())
        module.factory<BillingFormValidator>(definition = EmptyFactoryDefinition())
        // Order within this list does not affect lookups: Koin runs a definition, and resolves
        // anything it depends on, only when that type is requested.
        module.factory<BrateLorWebViewViewModelXml>(definition = ProfileSummaryViewModelDefinition())
    }
}
