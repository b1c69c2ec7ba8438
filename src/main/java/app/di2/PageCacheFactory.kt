/*
 * Builds a FeatureToggleChecker whose single dependency, the feature toggle service, is resolved
 * from the scope.
 */
package app.di2

import feature.toggle.FeatureToggleChecker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PageCacheFactory private constructor() : Lambda<FeatureToggleChecker>(2),
    Function2<Scope, ParametersHolder, FeatureToggleChecker> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): FeatureToggleChecker = FeatureToggleChecker(featureToggleService = p1.get())

    /**
     * The only instance of this factory, since the constructor is private.
     */
    companion object {
        val instance: PageCacheFactory = PageCacheFactory()
    }
}
