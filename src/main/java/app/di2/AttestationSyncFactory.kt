/*
 * Builds a RegisterUseCase for Koin from eight dependencies resolved out of the scope; nothing is
 * taken from the parameters holder.
 */
package app.di2

import account.RegisterUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AttestationSyncFactory : Lambda<RegisterUseCase>(2),
    Function2<Scope, ParametersHolder, RegisterUseCase> {
    /**
     * Arguments resolve in the order written, each by its declared type, and every call returns a
     * new RegisterUseCase.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): RegisterUseCase = RegisterUseCase(
        service = p1.get(),
        attestationService = p1.get(),
        unsubscribePushInfoUseCase = p1.get(),
        userRepository = p1.get(),
        loginPushInfoUseCase = p1.get(),
        analyticsHelper = p1.get(),
        languageManager = p1.get(),
        featureToggleUseCase = p1.get(),
    )
}
