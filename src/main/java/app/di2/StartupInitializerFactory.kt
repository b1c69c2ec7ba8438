package app.di2

import app.startup.StartupInitializer
import locale.LanguageManager
import session.BooleanFlowStore

/**
 * Stateless object whose invoke builds StartupInitializer from a LanguageManager and a
 * BooleanFlowStore.
 */
internal object StartupInitializerFactory : Function2<oe0.a_2, le0.a_2, StartupInitializer> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): StartupInitializer {
        // Arguments are positional and in constructor order.
        return StartupInitializer(
            _this.g(LanguageManager::class, null, null),
            _this.g(BooleanFlowStore::class, null, null),
        )
    }
}
