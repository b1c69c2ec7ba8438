/*
 * Koin definition that creates a HelpViewModel whose only constructor argument is the
 * ActivityTracker resolved from the scope; parameters are ignored.
 */
package app.di6

import app.core.ActivityTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.HelpViewModel

class ManagerFactoryDefinition : Function2<Scope, ParametersHolder, HelpViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HelpViewModel {
        return HelpViewModel(
            scope.get<ActivityTracker>()
        )
    }
}
