/*
 * Builds an UpdateFavoritesFlagsUseCase around a repository resolved from the scope; any lookup
 * parameters are ignored.
 */
package app.di2

import favorites.repository.UpdateFavoritesFlagsUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RecordReaderFactory private constructor() : Lambda<UpdateFavoritesFlagsUseCase>(2),
    Function2<Scope, ParametersHolder, UpdateFavoritesFlagsUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): UpdateFavoritesFlagsUseCase = UpdateFavoritesFlagsUseCase(repository = p1.get())

    /**
     * Holds the factory's only instance, created when the companion initializes, since the
     * constructor is private.
     */
    companion object {
        val instance: RecordReaderFactory = RecordReaderFactory()
    }
}
