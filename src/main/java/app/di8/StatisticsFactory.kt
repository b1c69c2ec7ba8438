package app.di8

import kotlin.jvm.functions.Function2
import le0.ParametersHolder
import app.di7.RemoteConfigRepository
import oe0.Scope
import app.config.BaseUrlProvider

/**
 * Builds a new BaseUrlProvider from the scope's RemoteConfigRepository each time it runs.
 */
class StatisticsFactory : Function2<Scope, ParametersHolder, BaseUrlProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): BaseUrlProvider =
        BaseUrlProvider(scope.get<RemoteConfigRepository>())
}
