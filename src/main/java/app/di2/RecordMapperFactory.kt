/*
 * Builds a HasFavoritesUseCase over a repository resolved from the scope by its declared type.
 */
package app.di2

import favorites.repository.HasFavoritesUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RecordMapperFactory private constructor() : Lambda<HasFavoritesUseCase>(2),
    Function2<Scope, ParametersHolder, HasFavoritesUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): HasFavoritesUseCase = HasFavoritesUseCase(repository = p1.get())

    /**
     * Single shared instance; code outside the class cannot call the private constructor.
     */
    companion object {
        val instance: RecordMapperFactory = RecordMapperFactory()
    }
}
