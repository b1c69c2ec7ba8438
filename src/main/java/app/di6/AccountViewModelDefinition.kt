/*
 * Builds a UserDetailsFormViewModel for Koin. invoke looks up each constructor dependency in the
 * given Scope by type and passes it by name, and it ignores the ParametersHolder. The class holds
 * no state, so one instance can serve every resolution.
 */
package app.di6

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

internal class AccountViewModelDefinition : Function2<Scope, ParametersHolder, UserDetailsFormViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserDetailsFormViewModel {
        // Arguments are resolved in the listed order. If any type has no definition in the scope,
        // Koin's get throws and no view model is built. Some parameter names differ from the types
        // passed in, such as UniverseFetcher for getCurrentUserUseCase, so match by type when
        // editing.
        return UserDetailsFormViewModel(
            getBookingCheckoutDataUseCase = scope.get<GetCheckoutDetailsUseCase>(),
            formInputValidationDelegate = scope.get<UserDetailsValidator>(),
            getCurrentUserUseCase = scope.get<UniverseFetcher>(),
            analyticsHelper = scope.get<TrackingController>(),
            languageManager = scope.get<LanguageManager>(),
            firebaseRemoteConfig = scope.get<RemoteConfigRepository>(),
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>(),
            getSelectedDetailedActivityUseCase = scope.get<SelectedActivityFacade>(),
            updateBookingCheckoutUserDataUseCase = scope.get<SaveCheckoutDetailsUseCase>(),
            activityDetailsHelper = scope.get<ActivityDetailsHelper>(),
            getCurrentActivityBookingUseCase = scope.get<GetCurrentActivityBookingUseCase>()
        )
    }
}
