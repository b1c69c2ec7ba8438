/*
 * Koin definition that constructs a BoxTypeProvider from the scope's FeatureToggleChecker. It
 * never reads the ParametersHolder, so injection parameters passed at lookup have no effect.
 */
package app.di2

import buyer.boxtype.BoxTypeProvider
import feature.toggle.FeatureToggleChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BoxTypeProviderFactory : Function2<Scope, ParametersHolder, BoxTypeProvider> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): BoxTypeProvider {
        return BoxTypeProvider(
            _this.get(FeatureToggleChecker::class, null, null),
        )
    }
}
