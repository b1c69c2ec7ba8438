/*
 * Creates a PartnerCalendarViewModel from caller-supplied PartnerCalendarFragmentArgs plus nine
 * dependencies from the Koin scope. The args are read from the ParametersHolder first and handed
 * straight to the view model, so each resolution can carry different fragment arguments.
 */
package app.di6

import app.booking.activity.SelectedActivityFacade
import app.booking.calendar.PartnerCalendarViewModel
import app.booking.search.ClearBookingTempSearchCriteriaUseCase
import app.booking.search.GetRelevantDateRangeFlowUseCase
import app.booking.search.SaveBookingTempSearchCriteriaUseCase
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import com.norvino.beneficiary.booking.activities.calendar.PartnerCalendarFragmentArgs
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import partner.calendar.AvailabilityCalculator
import voucher.search.SaveVoucherDateUseCase

internal object PartnerCalendarViewModelFactory : Function2<Scope, ParametersHolder, PartnerCalendarViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PartnerCalendarViewModel {
        // The fragment args are passed as the first definition parameter
        val args = parameters.component1<PartnerCalendarFragmentArgs>()

        // Callers must resolve this definition with the args as the first parameter, for example
        // through parametersOf(args), because they are read before any scope lookup.
        // SaveVoucherDateUseCase fills setDatesSearchCriteriaUseCase, AvailabilityCalculator fills
        // partnerCalendarHelper, and ClearBookingTempSearchCriteriaUseCase fills
        // resetBookingTempSearchCriteriaUseCase, so rebinding those types changes the calendar's
        // behaviour.
        return PartnerCalendarViewModel(
            partnerCalendarFragmentArgs = args,
            languageManagerLegacy = scope.get<LanguageManager>(),
            getRelevantDateRangeFlowUseCase = scope.get<GetRelevantDateRangeFlowUseCase>(),
            getSelectedDetailedActivityUseCase = scope.get<SelectedActivityFacade>(),
            setDatesSearchCriteriaUseCase = scope.get<SaveVoucherDateUseCase>(),
            saveBookingTempSearchCriteriaUseCase = scope.get<SaveBookingTempSearchCriteriaUseCase>(),
            partnerCalendarHelper = scope.get<AvailabilityCalculator>(),
            resetBookingTempSearchCriteriaUseCase = scope.get<ClearBookingTempSearchCriteriaUseCase>(),
            analyticsHelper = scope.get<TrackingController>(),
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>()
        )
    }
}
