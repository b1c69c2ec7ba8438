/*
 * Wires CancellationPolicyViewModel with four dependencies from the Koin scope and ignores any
 * definition parameters.
 */
package app.di6

import activities.cancellation.CancellationPolicyViewModel
import app.booking.activity.GetSelectedActivityIdUseCase
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import token.TokenFetcher

internal class CancellationPolicyViewModelDefinition : Function2<Scope, ParametersHolder, CancellationPolicyViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CancellationPolicyViewModel {
        // TokenFetcher is the object supplied as getCancellationPolicyUseCase. The activity id
        // comes from GetSelectedActivityIdUseCase in the scope, not from the caller, since no
        // parameter is read.
        return CancellationPolicyViewModel(
            getCancellationPolicyUseCase = scope.get<TokenFetcher>(),
            analyticsHelper = scope.get<TrackingController>(),
            getSelectedVoucherUseCase = scope.get<GetSelectedVoucherUseCase>(),
            getSelectedActivityIdUseCase = scope.get<GetSelectedActivityIdUseCase>()
        )
    }
}
