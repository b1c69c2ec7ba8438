/*
 * Bundles the LanguageManager, the provider package's ServiceLocator and the AppLogger into one
 * ServiceBundle, resolving all three from the scope on each call.
 */
package app.di2

import app.provider.ServiceBundle
import app.util.AppLogger
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import provider.ServiceLocator

internal object ResolverFactory2 : Function2<Scope, ParametersHolder, ServiceBundle> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): ServiceBundle =
        ServiceBundle(
            languageManager = p1.get<LanguageManager>(),
            service = p1.get<ServiceLocator>(),
            logger = p1.get<AppLogger>(),
        )
}
