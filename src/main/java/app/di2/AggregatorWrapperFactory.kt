/*
 * Builds a new CurrentUserProvider on every call, resolving its authentication service by type
 * from the given Koin scope and ignoring the passed parameters.
 */
package app.di2

import account.CurrentUserProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AggregatorWrapperFactory : Function2<Scope, ParametersHolder, CurrentUserProvider> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CurrentUserProvider {
        return CurrentUserProvider(
            authenticationService = scope.get()
        )
    }
}
