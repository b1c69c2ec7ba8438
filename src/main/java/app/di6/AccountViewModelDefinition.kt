package app.di6

import androidx.lifecycle.ViewModel
import app.booking.activity.SelectedActivityFacade
import app.booking.details.ActivityDetailsHelper
import app.booking.usecase.GetCurrentActivityBookingUseCase
import app.di7.RemoteConfigRepository
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import booking.checkout.user.UserDetailsFormViewModel
import booking.checkout.user.UserDetailsValidator
import checkout4.GetCheckoutDetailsUseCase
import checkout4.SaveCheckoutDetailsUseCase
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import universe.fetch.UniverseFetcher

/**
 * Koin definition building the user details form view model. Every dependency is resolved from the
 * given scope, so each must be registered there or resolution throws; the definition parameters
 * are never read.
 */
internal class AccountViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // A new instance is built on every invocation, so sharing depends on how Koin registers
        // this definition.
        return UserDetailsFormViewModel(
            fetchData = scope.get<GetCheckoutDetailsUseCase>(),
            userDetailsValidator = scope.get<UserDetailsValidator>(),
            contextInjector = scope.get<UniverseFetcher>(),
            trackingController = scope.get<TrackingController>(),
            languageManager = scope.get<LanguageManager>(),
            remoteConfigRepository = scope.get<RemoteConfigRepository>(),
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>(),
            selectedActivityFacade = scope.get<SelectedActivityFacade>(),
            saveCheckoutDetailsUseCase = scope.get<SaveCheckoutDetailsUseCase>(),
            activityDetailsHelper = scope.get<ActivityDetailsHelper>(),
            getCurrentActivityBookingUseCase = scope.get<GetCurrentActivityBookingUseCase>()
        )
    }
}
