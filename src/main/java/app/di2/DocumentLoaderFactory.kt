/*
 * Builds a ClearFavoriteActivitiesUseCase around a favorite activity repository taken from the
 * scope.
 */
package app.di2

import booking.favorites3.ClearFavoriteActivitiesUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DocumentLoaderFactory : Lambda<ClearFavoriteActivitiesUseCase>(2),
    Function2<Scope, ParametersHolder, ClearFavoriteActivitiesUseCase> {
    /**
     * The parameters holder is ignored, and resolution fails if the scope holds no definition for
     * that repository type.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): ClearFavoriteActivitiesUseCase = ClearFavoriteActivitiesUseCase(favoriteActivityRepository = p1.get())
}
