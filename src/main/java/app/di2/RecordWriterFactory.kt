/*
 * Builds a GetFavoriteStatusUseCase from a repository resolved from the scope, and leaves the
 * parameters holder unread.
 */
package app.di2

import favorites.repository.GetFavoriteStatusUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RecordWriterFactory private constructor() : Lambda<GetFavoriteStatusUseCase>(2),
    Function2<Scope, ParametersHolder, GetFavoriteStatusUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetFavoriteStatusUseCase = GetFavoriteStatusUseCase(repository = p1.get())

    /**
     * The single factory instance; the private constructor prevents any other.
     */
    companion object {
        val instance: RecordWriterFactory = RecordWriterFactory()
    }
}
