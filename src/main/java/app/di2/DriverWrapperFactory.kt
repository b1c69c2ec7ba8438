/*
 * Builds the imported SaveOnBoardingAsViewedUseCase, referred to here by the alias
 * SaveOnboardingViewedUseCase, from a settings repository resolved out of the Koin scope.
 */
package app.di2

import buyer.boxtype.SaveOnBoardingAsViewedUseCase as SaveOnboardingViewedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DriverWrapperFactory : Function2<Scope, ParametersHolder, SaveOnboardingViewedUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SaveOnboardingViewedUseCase {
        return SaveOnboardingViewedUseCase(
            settingsRepository = scope.get()
        )
    }
}
