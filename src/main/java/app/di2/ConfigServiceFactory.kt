/*
 * Assembles a ConfigService from four scope lookups: the user repository, the login use case, the
 * config and the logger. If any of them has no definition in the scope, Koin throws and nothing is
 * built.
 */
package app.di2

import app.config.ConfigService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConfigServiceFactory : Function2<Scope, ParametersHolder, ConfigService> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ConfigService {
        return ConfigService(
            userRepository = scope.get(),
            loginUseCase = scope.get(),
            config = scope.get(),
            logger = scope.get()
        )
    }
}
