/*
 * Factory building a BaseUrlProvider from the scope's RemoteConfigRepository on each call; it has
 * no companion instance and ignores parameters.
 */
package app.di8

import app.di7.RemoteConfigRepository
import app.config.BaseUrlProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StatisticsFactory : Function2<Scope, ParametersHolder, BaseUrlProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): BaseUrlProvider =
        BaseUrlProvider(scope.get<RemoteConfigRepository>())
}
