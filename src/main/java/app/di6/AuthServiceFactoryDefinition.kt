/*
 * Koin definition that creates an ActivityAwareViewModel from the ActivityTracker resolved from
 * the scope. The ParametersHolder is never read, so parameters passed by the caller have no
 * effect.
 */
package app.di6

import app.core.ActivityTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.ActivityAwareViewModel

class AuthServiceFactoryDefinition : Function2<Scope, ParametersHolder, ActivityAwareViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityAwareViewModel {
        return ActivityAwareViewModel(
            scope.get<ActivityTracker>(),
        )
    }
}
