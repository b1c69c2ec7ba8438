/*
 * Koin definition that returns a BootstrapApplicationUseCase, despite the startup initializer
 * naming on the object.
 */
package app.di2

import app.startup.BootstrapApplicationUseCase
import locale2.LanguageManager
import session.BooleanFlowStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless object whose invoke builds BootstrapApplicationUseCase from a LanguageManager and a
 * BooleanFlowStore.
 */
internal object StartupInitializerFactory : Function2<Scope, ParametersHolder, BootstrapApplicationUseCase> {
    /**
     * LanguageManager is resolved before BooleanFlowStore, and both use unqualified default
     * lookups. Koin's get throws if either type has no matching definition.
     */
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): BootstrapApplicationUseCase {
        return BootstrapApplicationUseCase(
            _this.get(LanguageManager::class, null, null),
            _this.get(BooleanFlowStore::class, null, null),
        )
    }
}
