package app.di6

import app.core.ActivityTracker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.FeedbackViewModel

/**
 * Builds a FeedbackViewModel from the ActivityTracker in the scope. Call parameters are not read.
 */
class HelperFactoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return FeedbackViewModel(
            scope.get<ActivityTracker>()
        )
    }
}
