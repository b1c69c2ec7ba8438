/*
 * Creates a RemoteConfigUrlProvider backed by the RemoteConfigRepository from the scope.
 */
package app.di8

import app.di7.RemoteConfigRepository
import app.webview5.RemoteConfigUrlProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileRepositoryDefinition : (Scope, ParametersHolder) -> RemoteConfigUrlProvider {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigUrlProvider {
        // Resolution fails here, before any construction, if no RemoteConfigRepository can be
        // resolved.
        val remoteConfigRepository = scope.get<RemoteConfigRepository>()

        return RemoteConfigUrlProvider(remoteConfigRepository)
    }
}
