package app.di2

import cart.service.LocaleRepository
import locale.LocaleSettings

/**
 * Stateless object whose invoke builds LocaleSettings from a LocaleRepository.
 */
internal object LocaleSettingsFactory : Function2<oe0.a_2, le0.a_2, LocaleSettings> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): LocaleSettings {
        // The second argument of invoke is never read.
        return LocaleSettings(
            _this.g(LocaleRepository::class, null, null),
        )
    }
}
