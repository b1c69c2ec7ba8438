package app.di2

import app.experience.ExperienceRepository
import app.experience.LoadExperienceUseCase

/**
 * Stateless object whose invoke builds LoadExperienceUseCase from an ExperienceRepository.
 */
internal object LoadExperienceUseCaseFactory : Function2<oe0.a_2, le0.a_2, LoadExperienceUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): LoadExperienceUseCase {
        // Each call creates a new LoadExperienceUseCase instance.
        return LoadExperienceUseCase(
            _this.g(ExperienceRepository::class, null, null),
        )
    }
}
