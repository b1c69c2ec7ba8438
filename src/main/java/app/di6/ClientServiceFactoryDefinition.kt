/*
 * Koin definition that creates an UpsellViewModel from the scope's ActivityTracker. The parameters
 * argument goes unused, so the result depends only on what the scope holds.
 */
package app.di6

import app.core.ActivityTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.UpsellViewModel

class ClientServiceFactoryDefinition : Function2<Scope, ParametersHolder, UpsellViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpsellViewModel {
        return UpsellViewModel(
            scope.get<ActivityTracker>()
        )
    }
}
