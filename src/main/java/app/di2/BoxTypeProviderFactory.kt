package app.di2

import buyer.boxtype.BoxTypeProvider
import feature.toggle.FeatureToggleChecker

/**
 * Stateless object whose invoke builds a BoxTypeProvider from a FeatureToggleChecker.
 */
internal object BoxTypeProviderFactory : Function2<oe0.a_2, le0.a_2, BoxTypeProvider> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): BoxTypeProvider {
        // Each call creates a new BoxTypeProvider instance.
        return BoxTypeProvider(
            _this.g(FeatureToggleChecker::class, null, null),
        )
    }
}
