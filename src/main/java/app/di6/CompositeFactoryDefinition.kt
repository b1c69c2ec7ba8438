/*
 * Koin definition that assembles GetCurrentActivityBookingUseCase from three scope dependencies:
 * the selected-activity facade, the checkout-details use case and ActivityDetailsHelper.
 */
package app.di6

import app.booking.activity.SelectedActivityFacade
import app.booking.details.ActivityDetailsHelper
import app.booking.usecase.GetCurrentActivityBookingUseCase
import checkout4.GetCheckoutDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CompositeFactoryDefinition : Function2<Scope, ParametersHolder, GetCurrentActivityBookingUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetCurrentActivityBookingUseCase {
        // Resolution fails if any of these three types has no definition in the scope.
        return GetCurrentActivityBookingUseCase(
            p1.get<SelectedActivityFacade>(),
            p1.get<GetCheckoutDetailsUseCase>(),
            p1.get<ActivityDetailsHelper>()
        )
    }
}
