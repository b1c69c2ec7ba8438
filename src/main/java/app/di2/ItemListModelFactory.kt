/*
 * Builds a GetSettingValueUseCase over the settings repository found in the scope; lookup
 * parameters are not read.
 */
package app.di2

import app.state2.GetSettingValueUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ItemListModelFactory private constructor() : Lambda<GetSettingValueUseCase>(2),
    Function2<Scope, ParametersHolder, GetSettingValueUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetSettingValueUseCase = GetSettingValueUseCase(settingsRepository = p1.get())

    /**
     * Created once with the companion; the private constructor leaves this as the only instance.
     */
    companion object {
        val instance: ItemListModelFactory = ItemListModelFactory()
    }
}
