/*
 * Koin definition, declared as a module-internal singleton object, that creates an
 * ActivityTrackerService around the scope's ActivityTracker each time it is invoked.
 */
package app.di6

import app.core.ActivityTracker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import services.ActivityTrackerService

internal object ServiceFactoryDefinition : Lambda<ActivityTrackerService>(2), Function2<Scope, ParametersHolder, ActivityTrackerService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityTrackerService =
        ActivityTrackerService(
            scope.get<ActivityTracker>(),
        )
}
