/*
 * Builds a TitleProvider over a repository resolved from the Koin scope. Because it is a class
 * rather than an object, it must be instantiated before it can be invoked.
 */
package app.di2

import app.product.TitleProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SourceAdapterFactory : Function2<Scope, ParametersHolder, TitleProvider> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): TitleProvider {
        return TitleProvider(
            repository = scope.get()
        )
    }
}
