package app.di2

import locale.AvailableLanguagesUseCase
import locale.LanguageManager

/**
 * Stateless object whose invoke builds an AvailableLanguagesUseCase from a LanguageManager.
 */
internal object AvailableLanguagesUseCaseFactory : Function2<oe0.a_2, le0.a_2, AvailableLanguagesUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): AvailableLanguagesUseCase {
        // The second argument of invoke is never read.
        return AvailableLanguagesUseCase(
            _this.g(LanguageManager::class, null, null),
        )
    }
}
