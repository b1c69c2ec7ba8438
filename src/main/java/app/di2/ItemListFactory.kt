/*
 * Builds a ClearSettingsUseCase around a settings repository resolved from the scope, and ignores
 * lookup parameters.
 */
package app.di2

import app.state2.ClearSettingsUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ItemListFactory private constructor() : Lambda<ClearSettingsUseCase>(2),
    Function2<Scope, ParametersHolder, ClearSettingsUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): ClearSettingsUseCase = ClearSettingsUseCase(settingsRepository = p1.get())

    /**
     * Sole instance of the factory; the private constructor rules out any others.
     */
    companion object {
        val instance: ItemListFactory = ItemListFactory()
    }
}
