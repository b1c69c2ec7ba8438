package app.di6

import app.core.ActivityTracker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.UpsellViewModel

/**
 * Builds an UpsellViewModel from the scope's ActivityTracker. The result is typed as Any.
 */
class ClientServiceFactoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return UpsellViewModel(
            scope.get<ActivityTracker>()
        )
    }
}
