/*
 * Builds UserRepositoryImpl from database, secret storage, secured preferences, cookie manager and
 * logger, all taken from the scope.
 */
package app.di8

import app.user2.UserRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The function's return type is the concrete implementation, not an interface.
 */
class SessionDefinition : (Scope, ParametersHolder) -> UserRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRepositoryImpl =
        UserRepositoryImpl(
            database = scope.get(),
            secretStorage = scope.get(),
            securedPreferenceStore = scope.get(),
            cookieManager = scope.get(),
            logger = scope.get()
        )
}
