/*
 * Factory that satisfies PopularLocationsService with a RemoteConfigTermsSource reading from the
 * scope's RemoteConfigRepository, so consumers of that service receive this remote-config-backed
 * source; parameters are ignored.
 */
package app.di8

import app.di7.RemoteConfigRepository
import app.search4.RemoteConfigTermsSource
import shop.search2.PopularLocationsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ReportingFactory : Function2<Scope, ParametersHolder, PopularLocationsService> {
    override fun invoke(scope: Scope, params: ParametersHolder): PopularLocationsService =
        RemoteConfigTermsSource(scope.get<RemoteConfigRepository>())

    companion object {
        val instance: ReportingFactory =
            ReportingFactory()
    }
}
