package app.di6

import app.core.ActivityTracker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.HelpViewModel

/**
 * Builds a HelpViewModel around the scope's ActivityTracker and returns it as Any.
 */
class ManagerFactoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return HelpViewModel(
            scope.get<ActivityTracker>()
        )
    }
}
