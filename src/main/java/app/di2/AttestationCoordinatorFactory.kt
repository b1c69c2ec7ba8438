/*
 * Builds a LoginUseCase for Koin, pulling all nine of its dependencies from the scope it is
 * handed; the parameters holder is never read.
 */
package app.di2

import account.LoginUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AttestationCoordinatorFactory : Lambda<LoginUseCase>(2),
    Function2<Scope, ParametersHolder, LoginUseCase> {
    /**
     * Each get() resolves by the constructor parameter's declared type, so one type missing from
     * the scope stops the whole build.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): LoginUseCase = LoginUseCase(
        loginService = p1.get(),
        attestationService = p1.get(),
        unsubscribePushInfoUseCase = p1.get(),
        loginPushInfoUseCase = p1.get(),
        userRepository = p1.get(),
        analyticsHelper = p1.get(),
        languageManager = p1.get(),
        logNonFatalUseCase = p1.get(),
        featureToggleUseCase = p1.get(),
    )
}
