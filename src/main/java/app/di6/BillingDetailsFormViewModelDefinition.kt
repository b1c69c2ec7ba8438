/*
 * Builds a BillingDetailsFormViewModel from ten scope lookups. Its wiring mirrors the user details
 * form definition, but it takes BillingFormValidator as the validation delegate and passes no
 * remote config repository.
 */
package app.di6

import app.booking.activity.SelectedActivityFacade
import app.booking.details.ActivityDetailsHelper
import app.booking.usecase.GetCurrentActivityBookingUseCase
import app.checkout.billing.BillingDetailsFormViewModel
import app.checkout.billing.BillingFormValidator
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import checkout4.GetCheckoutDetailsUseCase
import checkout4.SaveCheckoutDetailsUseCase
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import universe.fetch.UniverseFetcher

internal class BillingDetailsFormViewModelDefinition : Function2<Scope, ParametersHolder, BillingDetailsFormViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BillingDetailsFormViewModel {
        // Each argument is fetched by type in the listed order, and the ParametersHolder is
        // ignored. UniverseFetcher is passed as getCurrentUserUseCase and
        // SaveCheckoutDetailsUseCase as updateBookingCheckoutUserDataUseCase, so rebinding either
        // type changes what this form receives.
        return BillingDetailsFormViewModel(
            getBookingCheckoutDataUseCase = scope.get<GetCheckoutDetailsUseCase>(),
            formInputValidationDelegate = scope.get<BillingFormValidator>(),
            getCurrentUserUseCase = scope.get<UniverseFetcher>(),
            analyticsHelper = scope.get<TrackingController>(),
            languageManager = scope.get<LanguageManager>(),
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>(),
            getSelectedDetailedActivityUseCase = scope.get<SelectedActivityFacade>(),
            updateBookingCheckoutUserDataUseCase = scope.get<SaveCheckoutDetailsUseCase>(),
            activityDetailsHelper = scope.get<ActivityDetailsHelper>(),
            getCurrentActivityBookingUseCase = scope.get<GetCurrentActivityBookingUseCase>()
        )
    }
}
