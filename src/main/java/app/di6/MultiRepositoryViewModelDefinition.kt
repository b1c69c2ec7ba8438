/*
 * Koin definition that wires BookingPaymentMethodsViewModel with twelve scope dependencies. They
 * cover voucher selection, feature toggles, the selected activity and date range, locale, the web
 * endpoint and token supply, payment tokens and options, tracking, the current booking and
 * activity details. The ParametersHolder is unused. Each dependency is fetched with get when the
 * definition is invoked, so a single missing registration fails the whole resolution.
 */
package app.di6

import app.booking.activity.SelectedActivityFacade
import app.booking.details.ActivityDetailsHelper
import app.booking.search.GetSelectedDateRangeUseCase
import app.booking.usecase.GetCurrentActivityBookingUseCase
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import app.webview.TokenSupplier
import app.webview.WebEndpointUseCase
import checkout4.GetPaymentMethodTokenUseCase
import checkout4.GetPaymentOptionsUseCase
import feature.toggle.FeatureToggleChecker
import kotlin.jvm.internal.Lambda
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import booking.payments.BookingPaymentMethodsViewModel

class MultiRepositoryViewModelDefinition : Lambda<BookingPaymentMethodsViewModel>(2), Function2<Scope, ParametersHolder, BookingPaymentMethodsViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BookingPaymentMethodsViewModel {
        // GetCurrentActivityBookingUseCase has three dependencies of its own. When it is
        // registered through CompositeFactoryDefinition, resolving this view model also resolves
        // the activity facade, the checkout-details use case and ActivityDetailsHelper.
        return BookingPaymentMethodsViewModel(
            p1.get<GetSelectedVoucherUseCase>(),
            p1.get<FeatureToggleChecker>(),
            p1.get<SelectedActivityFacade>(),
            p1.get<GetSelectedDateRangeUseCase>(),
            p1.get<LanguageManager>(),
            p1.get<WebEndpointUseCase>(),
            p1.get<TokenSupplier>(),
            p1.get<GetPaymentMethodTokenUseCase>(),
            p1.get<GetPaymentOptionsUseCase>(),
            p1.get<TrackingController>(),
            p1.get<GetCurrentActivityBookingUseCase>(),
            p1.get<ActivityDetailsHelper>(),
        )
    }
}
