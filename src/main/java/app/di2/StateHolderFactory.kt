/*
 * Wraps the scope's FeatureToggleChecker in a FeatureToggleProvider. Being an object, one
 * stateless instance serves every resolution.
 */
package app.di2

import app.provider.FeatureToggleProvider
import feature.toggle.FeatureToggleChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StateHolderFactory : Function2<Scope, ParametersHolder, FeatureToggleProvider> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): FeatureToggleProvider =
        FeatureToggleProvider(
            featureToggle = p1.get<FeatureToggleChecker>(),
        )
}
