/*
 * Koin definition that creates a FeedbackViewModel from the scope's ActivityTracker. The help,
 * upsell and activity-aware view model definitions here use the same single dependency.
 */
package app.di6

import app.core.ActivityTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.FeedbackViewModel

class HelperFactoryDefinition : Function2<Scope, ParametersHolder, FeedbackViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedbackViewModel {
        return FeedbackViewModel(
            scope.get<ActivityTracker>()
        )
    }
}
