/*
 * Koin definition object that builds a LoadExperienceUseCase from the ExperienceRepository in the
 * resolving scope. The ParametersHolder argument goes unused.
 */
package app.di2

import app.experience.ExperienceRepository
import app.experience.LoadExperienceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadExperienceUseCaseFactory : Function2<Scope, ParametersHolder, LoadExperienceUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): LoadExperienceUseCase {
        return LoadExperienceUseCase(
            _this.get(ExperienceRepository::class, null, null),
        )
    }
}
