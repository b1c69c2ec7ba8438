/*
 * Koin definition that builds ActivityDetailsMapViewModel from the selected-activity facade and
 * IntentUtils resolved from the scope, ignoring parameters.
 */
package app.di6

import app.booking.activity.SelectedActivityFacade
import com.norvino.beneficiary.core.utils.IntentUtils
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import booking.detailsmap.ActivityDetailsMapViewModel

class ProfileViewModelDefinition : Lambda<ActivityDetailsMapViewModel>(2), Function2<Scope, ParametersHolder, ActivityDetailsMapViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityDetailsMapViewModel {
        // The facade comes first and IntentUtils second, following the constructor's positional
        // order. Both must be registered, or the get call throws.
        return ActivityDetailsMapViewModel(
            scope.get<SelectedActivityFacade>(),
            scope.get<IntentUtils>()
        )
    }
}
