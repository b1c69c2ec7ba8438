/*
 * Constructs an ExperienceModule from a service and a logger, both looked up by type in the Koin
 * scope, each time this singleton object is invoked.
 */
package app.di2

import app.experience.ExperienceModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompositeServiceFactory2 : Function2<Scope, ParametersHolder, ExperienceModule> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ExperienceModule {
        return ExperienceModule(
            service = scope.get(),
            logger = scope.get(),
        )
    }
}
