package app.di6

import app.core.ActivityTracker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.ActivityAwareViewModel

/**
 * Returns an ActivityAwareViewModel typed as Any. The ActivityTracker comes from the scope and
 * parameters are ignored.
 */
class AuthServiceFactoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ActivityAwareViewModel(
            scope.get<ActivityTracker>(),
        )
    }
}
